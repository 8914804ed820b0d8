/*
 * Runs a two-step SMS login screen. Continue trims and checks the phone number, then asks the
 * presenter whether it belongs to a new user, and that check requests the OTP itself. The
 * presenter calls showLoginForm to reveal the OTP form, and Login sends the code for verification.
 * On success, onAuthenSuccess stores the session, broadcasts reload intents and offers a
 * change-password fragment. The phoneNumber field carries state between the handlers. The
 * presenter's isNewUser decides whether the terms checkbox must be ticked.
 */
package com.seltevo.xemphim.newdesign.screen.loginOTP;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.auth.PushRegistrar;
import com.seltevo.xemphim.base.BaseActivity;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.DialogUtils;
import com.seltevo.xemphim.common.view.FontEditText;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.common.view.customDialogs.TermConditionsDialog;
import com.seltevo.xemphim.media.util.TaggedValue;
import com.seltevo.xemphim.network.dto.AuthenData;
import com.seltevo.xemphim.screen.changepassword.ChangePasswordFragment;

import org.greenrobot.eventbus.EventBus;

public class LoginOTPActivity extends BaseActivity<LoginOTPPresenter> implements LoginOTPView {
    @BindView(R.id.register_phone_et)
    FontEditText mPhoneEt;

    @BindView(R.id.register_otp_et)
    FontEditText mOtpEt;
    @BindView(R.id.register_clear_phone_number_iv)
    ImageView mClearPhoneIv;
    @BindView(R.id.register_otp_et_clear_iv)
    ImageView mClearOtpIv;
    @BindView(R.id.register_form_ll)
    View loginForm;
    @BindView(R.id.register_parent_view)
    View mParentView;
    @BindView(R.id.register_username_ln)
    View mUserNameLn;
    @BindView(R.id.txt_title_login_with_sms)
    FontTextView mTitleHeader;
    @BindView(R.id.txt_term_conditions)
    FontTextView mTermConditions;
    @BindView(R.id.checkbox_term_conditions)
    CheckBox mCheckboxTermConditions;
    @BindView(R.id.view_login)
    LinearLayout mLoginContainer;
    @BindView(R.id.fragment)
    FrameLayout mFragmentContainer;
    /**
     * Set only by onContinueClick, so Login and Resend use the number last submitted with
     * Continue, not what the phone field holds now. It stays null until Continue first runs.
     */
    private String phoneNumber;
    /**
     * Refilled from the trimmed OTP field on each Login press and passed straight to verifyOtp.
     */
    private String otpCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_otp;
    }

    @Override
    public LoginOTPPresenter createPresenter() {
        return new LoginOTPPresenterImpl(this);
    }

    /**
     * Only emptiness is checked. The caller trims first, so a field holding only spaces fails here
     * too. On failure it toasts and moves focus back to the phone field.
     */
    private boolean validatePhone(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            getBaseActivity();
            DialogUtils.showShortToast(this, getString(R.string.message_error_phoneRequired));
            mPhoneEt.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Confirming swaps the screen to change-password mode: it hides the login container, shows the
     * fragment container, retitles the header and puts a ChangePasswordFragment built with true
     * into that container.
     */
    private void showTempPasswordNotice() {
        DialogInterface.OnClickListener onConfirm = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mLoginContainer.setVisibility(View.GONE);
                mFragmentContainer.setVisibility(View.VISIBLE);
                mTitleHeader.setText(getString(R.string.change_password));
                replaceFragment(R.id.fragment, ChangePasswordFragment.newInstance(true), false, ChangePasswordFragment.class.getSimpleName());
            }
        };
        DialogUtils.showConfirmDialog(this,
                getString(R.string.dialog_notice_title),
                getString(R.string.login_noticce_temporary_password),
                getString(R.string.aceptar), onConfirm);
    }

    /**
     * Underlines the first occurrence of the terms phrase inside the sentence that embeds it. For
     * example, a 20-character phrase found at index 15 gets an underline span over [15, 35).
     */
    private void setupTermConditions() {
        String string = getString(R.string.text_term_and_conditions);
        String content = getString(R.string.login_confirm_term_and_conditions, string);

        int termLocation = content.indexOf(string);
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new UnderlineSpan(), termLocation, termLocation + string.length(), 0);
        mTermConditions.setText(spannableString);
    }

    /**
     * The result intent is set before login finishes, so the caller gets RESULT_OK. A null data is
     * a failed login: it shows login_failure and leaves the screen as it is.
     */
    @Override
    public void onAuthenSuccess(AuthenData data) {
        if (data == null) {
            showMessage(getString(R.string.login_failure));
            return;
        }
        Intent result = new Intent();
        result.putExtra("AUTHEN_DATA", data);
        setResult(RESULT_OK, result);
        // The session is saved and reloads are announced before the notice appears, so the user
        // stays logged in even if the notice is never confirmed.
        finishLogin(data);
        showTempPasswordNotice();
    }

    @Override
    public void showMessage(String message) {
        DialogUtils.showShortToast(LoginOTPActivity.this, message);
    }

    @Override
    public void initViews() {
        super.initViews();
        setHideKeyboard(mParentView);
        setupTermConditions();
        // The header comes from the launching intent's "title" extra. The presenter compares this
        // same extra with get_password to decide whether a new number may continue.
        mTitleHeader.setText(getIntent().getStringExtra("title"));
        // The screen starts in login mode. Confirming the temp-password notice is what switches it
        // to the fragment container.
        mLoginContainer.setVisibility(View.VISIBLE);
        mFragmentContainer.setVisibility(View.GONE);
    }

    @Override
    public void showLoginForm() {
        // The presenter calls this after an OTP request succeeds. The terms checkbox and text are
        // shown only when the presenter's last new-user check said new.
        mUserNameLn.setVisibility(View.GONE);
        loginForm.setVisibility(View.VISIBLE);
        mTitleHeader.setText(getIntent().getStringExtra("title"));
        if (getPresenter().isNewUser()) {
            mCheckboxTermConditions.setVisibility(View.VISIBLE);
            mTermConditions.setVisibility(View.VISIBLE);
        } else {
            mCheckboxTermConditions.setVisibility(View.GONE);
            mTermConditions.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.register_close_bt)
    public void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.register_continue_bt)
    public void onContinueClick() {
        hideKeyboard();
        phoneNumber = mPhoneEt.getText().toString().trim();
        if (validatePhone(phoneNumber)) {
            // No OTP is requested here directly: checkNewUser requests it once the server answers,
            // unless it ends the flow for a new number.
            getPresenter().checkNewUser(phoneNumber);
        }
    }

    @OnClick(R.id.register_bt)
    public void onLoginClick() {
        hideKeyboard();
        // New users must pass two checks, reported in this order: a non-empty OTP, then a ticked
        // terms box. Existing users need only the OTP. Both branches verify against the stored
        // phoneNumber, not the current field text.
        if (getPresenter().isNewUser()) {
            otpCode = mOtpEt.getText().toString().trim();
            if (!TextUtils.isEmpty(otpCode)) {
                if (mCheckboxTermConditions.isChecked()) {
                    getPresenter().verifyOtp(phoneNumber, otpCode);
                } else {
                    getBaseActivity();
                    DialogUtils.showShortToast(this, getString(R.string.login_notice_accept_term_conditions));
                }
            } else {
                getBaseActivity();
                DialogUtils.showShortToast(this, getString(R.string.please_input_otp));
            }
        } else {
            otpCode = mOtpEt.getText().toString().trim();
            if (!TextUtils.isEmpty(otpCode)) {
                getPresenter().verifyOtp(phoneNumber, otpCode);
            } else {
                getBaseActivity();
                DialogUtils.showShortToast(this, getString(R.string.please_input_otp));
            }
        }

    }

    @OnClick(R.id.resent_otp_tv)
    public void onResendOTPClick() {
        // Resend does nothing until Continue has stored a number. It re-requests for that number
        // without repeating the new-user check.
        if (!TextUtils.isEmpty(phoneNumber)) {
            getPresenter().requestOtp(phoneNumber);
        }
    }

    @OnClick(R.id.txt_term_conditions)
    public void termConditionsClick() {
        new TermConditionsDialog().show(getSupportFragmentManager(), null);
    }

    private void finishLogin(AuthenData data) {
        // The free-month flag is cleared unless the promotion field equals "1", ignoring case. A
        // null field also clears it, because equalsIgnoreCase(null) returns false.
        if (!"1".equalsIgnoreCase(data.getmIsShowPromotionAPP()))
            AppPreferences.setRegisterMonthFree(this, false);
        DialogUtils.dismissProgressDialog(this);
        // After the progress dialog is dismissed and the device is registered for push, two reload
        // broadcasts and an EventBus event with tag 1003 are sent. Only then is the session saved.
        PushRegistrar.registerDevice(this);
        Intent intent = new Intent("HOME_RELOAD_ACTION");
        getBaseActivity();
        sendBroadcast(intent);

        Intent intent2 = new Intent("DETAIL_RELOAD_DATA");
        getBaseActivity();
        sendBroadcast(intent2);

        EventBus.getDefault().post(new TaggedValue(1003));

        // Stores the tokens, user details, expiry and update flags from the authorize response as
        // the current session.
        AppPreferences.saveLoginSession(this, data.getAccessToken(),
                data.getRefressToken(),
                data.getFullName(),
                data.getUserId(),
                data.getMsisdn(),
                data.getExpiredTime(),
                data.getNeedShowMapAccount(),
                data.getIsUpdateAPP(),
                data.getIsForceUpdateAPP());
    }
}
