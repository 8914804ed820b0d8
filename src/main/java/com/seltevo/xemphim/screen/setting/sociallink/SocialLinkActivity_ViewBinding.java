/*
 * Connects SocialLinkActivity to its layout using ButterKnife's runtime helpers. The constructor
 * finds each view under the given root, stores it in the activity's fields, and attaches click
 * listeners and text watchers that forward events to the activity's handler methods. Every view
 * that gets a listener is also kept in a private field, along with each TextWatcher, so unbind can
 * detach exactly those listeners and drop every reference. The layout must already contain all
 * these ids when the constructor runs. unbind may run only once.
 */
package com.seltevo.xemphim.screen.setting.sociallink;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontEditText;
import com.seltevo.xemphim.common.view.FontTextView;

public class SocialLinkActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind. A null value marks the binding as cleared and makes a second unbind
     * throw.
     */
    private SocialLinkActivity target;

    /**
     * Listener-bearing views and watcher instances are kept because removeTextChangedListener
     * needs the same instance that was added.
     */
    private View phoneEtView;
    private TextWatcher phoneEtTextWatcher;
    private View clearPhoneNumberView;
    private View clearCaptchaView;
    private View captchaEtView;
    private TextWatcher captchaEtTextWatcher;
    private View otpEtView;
    private TextWatcher otpEtTextWatcher;
    private View clearOtpView;
    private View getOtpView;
    private View resendOtpView;
    private View refreshCaptchaView;
    private View mapAccountView;
    private View contactView;
    private View backView;
    private View closeView;

    @UiThread
    public SocialLinkActivity_ViewBinding(final SocialLinkActivity target, View source) {
        this.target = target;

        View view;
        // Bound without a listener; the activity passes it to setHideKeyboard.
        target.mParentView = Utils.findRequiredView(source, R.id.link_parent_view, "field 'mParentView'");
        view = Utils.findRequiredView(source, R.id.link_back_iv, "field 'mBackIv' and method 'onClickBack'");
        target.mBackIv = view;
        backView = view;
        // A DebouncingOnClickListener drops clicks that arrive in quick succession before it
        // re-enables itself. A double tap therefore runs the handler once, which matters most for
        // the buttons that send requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.link_close_iv, "field 'mCloseIv' and method 'onClickClose'");
        target.mCloseIv = view;
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose();
            }
        });
        target.mAuthenLl = Utils.findRequiredView(source, R.id.link_authen_ll, "field 'mAuthenLl'");
        view = Utils.findRequiredView(source, R.id.link_phone_et,
                "field 'mPhoneEt' and method 'onPhoneTextChanged'");
        // castView throws, with the quoted description, if the view found is not a FontEditText.
        target.mPhoneEt = Utils.castView(view, R.id.link_phone_et, "field 'mPhoneEt'", FontEditText.class);
        phoneEtView = view;
        // Only onTextChanged forwards; the before and after callbacks are empty. The activity's
        // handler is called once per edit, with the new text already in place.
        phoneEtTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onPhoneTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(phoneEtTextWatcher);
        // Clear buttons call methods that setText(""). That fires the watcher above, which then
        // hides the button.
        view = Utils.findRequiredView(source, R.id.link_clear_phone_number_iv, "field 'mClearPhoneIv' and method 'clearPhoneNumber'");
        target.mClearPhoneIv = Utils.castView(view, R.id.link_clear_phone_number_iv, "field 'mClearPhoneIv'", ImageView.class);
        clearPhoneNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearPhoneNumber();
            }
        });
        view = Utils.findRequiredView(source, R.id.captcha_clear_iv, "field 'mClearCaptchaIv' and method 'clearCaptcha'");
        target.mClearCaptchaIv = Utils.castView(view, R.id.captcha_clear_iv, "field 'mClearCaptchaIv'", ImageView.class);
        clearCaptchaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearCaptcha();
            }
        });
        view = Utils.findRequiredView(source, R.id.captcha_et,
                "field 'mCaptchaEt' and method 'onCaptchaTextChanged'");
        // The captcha field gets the same cast check and the same forwarding-only watcher as the
        // phone field.
        target.mCaptchaEt = Utils.castView(view, R.id.captcha_et, "field 'mCaptchaEt'", FontEditText.class);
        captchaEtView = view;
        captchaEtTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onCaptchaTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(captchaEtTextWatcher);
        // The captcha image, confirm panel and phone label need no events. findRequiredViewAsType
        // finds and type-checks each in one step, and no view field is kept for them.
        target.mCaptchaIv = Utils.findRequiredViewAsType(source, R.id.captcha_iv, "field 'mCaptchaIv'", ImageView.class);
        target.mConfirmLl = Utils.findRequiredView(source, R.id.link_confirm_ll, "field 'mConfirmLl'");
        target.mLinkContentPhoneTv = Utils.findRequiredViewAsType(source, R.id.link_content_phone, "field 'mLinkContentPhoneTv'", FontTextView.class);
        view = Utils.findRequiredView(source, R.id.link_otp_et,
                "field 'mOtpEt' and method 'onOtpTextChanged'");
        // The OTP field is bound like the phone and captcha fields, with its own watcher instance.
        target.mOtpEt = Utils.castView(view, R.id.link_otp_et, "field 'mOtpEt'", FontEditText.class);
        otpEtView = view;
        otpEtTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onOtpTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(otpEtTextWatcher);
        view = Utils.findRequiredView(source, R.id.link_otp_et_clear_iv, "field 'mClearOtpIv' and method 'clearOtp'");
        target.mClearOtpIv = Utils.castView(view, R.id.link_otp_et_clear_iv, "field 'mClearOtpIv'", ImageView.class);
        clearOtpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearOtp();
            }
        });
        // From here on, views are bound only for clicks and the activity has no field for them.
        // The private view fields are the only references unbind uses to detach them.
        view = Utils.findRequiredView(source, R.id.link_get_otp, "method 'clickGetOtp'");
        getOtpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickGetOtp();
            }
        });
        view = Utils.findRequiredView(source, R.id.link_resent_otp_tv, "method 'reSendOtp'");
        resendOtpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reSendOtp();
            }
        });
        // The link button triggers clickMapAccount, which sends the OTP with the stored phone.
        view = Utils.findRequiredView(source, R.id.link_account_ll, "method 'clickMapAccount'");
        mapAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMapAccount();
            }
        });
        // Refresh asks the presenter for a new captcha image.
        view = Utils.findRequiredView(source, R.id.captcha_refresh_ll, "method 'retryGetCaptcha'");
        refreshCaptchaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.retryGetCaptcha();
            }
        });
        view = Utils.findRequiredView(source, R.id.link_contact_tv, "method 'callCenter'");
        contactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.callCenter();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SocialLinkActivity target = this.target;
        // Copying target into a local lets the guard run before the field is cleared. A second
        // call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind the activity's view fields read null, so later code must not touch them.
        target.mParentView = null;
        target.mBackIv = null;
        target.mCloseIv = null;
        target.mAuthenLl = null;
        target.mPhoneEt = null;
        target.mClearPhoneIv = null;
        target.mClearCaptchaIv = null;
        target.mCaptchaEt = null;
        target.mCaptchaIv = null;
        target.mConfirmLl = null;
        target.mLinkContentPhoneTv = null;
        target.mOtpEt = null;
        target.mClearOtpIv = null;

        // Click listeners are set to null and watchers are removed by instance before the
        // references are dropped. The anonymous listeners capture target, so this also stops the
        // views from holding the activity.
        backView.setOnClickListener(null);
        backView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        ((TextView) phoneEtView).removeTextChangedListener(phoneEtTextWatcher);
        phoneEtTextWatcher = null;
        phoneEtView = null;
        clearPhoneNumberView.setOnClickListener(null);
        clearPhoneNumberView = null;
        clearCaptchaView.setOnClickListener(null);
        clearCaptchaView = null;
        ((TextView) captchaEtView).removeTextChangedListener(captchaEtTextWatcher);
        captchaEtTextWatcher = null;
        captchaEtView = null;
        ((TextView) otpEtView).removeTextChangedListener(otpEtTextWatcher);
        otpEtTextWatcher = null;
        otpEtView = null;
        clearOtpView.setOnClickListener(null);
        clearOtpView = null;
        getOtpView.setOnClickListener(null);
        getOtpView = null;
        resendOtpView.setOnClickListener(null);
        resendOtpView = null;
        mapAccountView.setOnClickListener(null);
        mapAccountView = null;
        refreshCaptchaView.setOnClickListener(null);
        refreshCaptchaView = null;
        contactView.setOnClickListener(null);
        contactView = null;
    }
}
