/*
 * Connects a LoginActivity to the views of its inflated layout and later undoes that connection.
 * The constructor looks up each required view by id, stores the typed ones in the activity's
 * fields, and attaches listeners. Three text watchers on the phone, password and captcha inputs
 * forward every change to the matching activity method. Debounced click listeners on eight views
 * call the activity's handlers. References to the listened-to views and to the watchers stay in
 * this object, so unbind can detach exactly those listeners and clear the activity's fields; the
 * constructor runs on the UI thread and unbind may run only once.
 */
package com.seltevo.xemphim.screen.login;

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

public class LoginActivity_ViewBinding
implements Unbinder {
    /**
     * Activity receiving the bindings; unbind sets it to null, and that is how a second unbind
     * call is detected.
     */
    private LoginActivity target;
    /**
     * Views that get a text watcher are kept with their watcher instance, because
     * removeTextChangedListener only removes the exact object that was added, so unbind needs
     * both.
     */
    private View phoneEtView;
    private TextWatcher phoneEtTextWatcher;
    private View passwordEtView;
    private TextWatcher passwordEtTextWatcher;
    private View captchaEtView;
    private TextWatcher captchaEtTextWatcher;
    /**
     * Click targets kept only so unbind can clear their listeners; the three clear icons are also
     * activity fields, while the views from loginButtonView down exist only here.
     */
    private View clearPhoneView;
    private View clearPassView;
    private View clearCaptchaView;
    private View loginButtonView;
    private View forgotPasswordView;
    private View captchaRefreshView;
    private View closeButtonView;
    private View loginWithSmsView;

    /**
     * Each lookup fails with ButterKnife's IllegalStateException, quoting the field or method text
     * given, when the id is missing from the layout, so a layout without any one of these ids
     * stops binding entirely.
     */
    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity loginActivity, View view) {
        this.target = loginActivity;
        loginActivity.mParentView = Utils.findRequiredView(view, R.id.login_parent_view, "field 'mParentView'");
        View phoneEt = Utils.findRequiredView(view, R.id.login_phone_et, "field 'mPhoneEt' and method 'onPhoneTextChanged'");
        // castView checks that the found view is a FontEditText and reports the quoted field on
        // mismatch; the watcher is attached to the same view object.
        loginActivity.mPhoneEt = Utils.castView(phoneEt, R.id.login_phone_et, "field 'mPhoneEt'", FontEditText.class);
        this.phoneEtView = phoneEt;
        // Only onTextChanged forwards, and the handler gets no arguments, so onPhoneTextChanged
        // must read the text from mPhoneEt itself; it also fires for text set from code, not just
        // for typing.
        this.phoneEtTextWatcher = new TextWatcher(){

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                loginActivity.onPhoneTextChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
        };
        ((TextView)phoneEt).addTextChangedListener(this.phoneEtTextWatcher);
        // Same pattern as the phone input: this watcher forwards every password change to
        // onPassTextChanged.
        View passwordEt = Utils.findRequiredView(view, R.id.login_password_et, "field 'mPasswordEt' and method 'onPassTextChanged'");
        loginActivity.mPasswordEt = Utils.castView(passwordEt, R.id.login_password_et, "field 'mPasswordEt'", FontEditText.class);
        this.passwordEtView = passwordEt;
        this.passwordEtTextWatcher = new TextWatcher(){

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                loginActivity.onPassTextChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
        };
        ((TextView)passwordEt).addTextChangedListener(this.passwordEtTextWatcher);
        View captchaEt = Utils.findRequiredView(view, R.id.captcha_et, "field 'mCaptchaEt' and method 'onCaptchaTextChanged'");
        loginActivity.mCaptchaEt = Utils.castView(captchaEt, R.id.captcha_et, "field 'mCaptchaEt'", FontEditText.class);
        this.captchaEtView = captchaEt;
        this.captchaEtTextWatcher = new TextWatcher(){

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                loginActivity.onCaptchaTextChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
        };
        ((TextView)captchaEt).addTextChangedListener(this.captchaEtTextWatcher);
        // The captcha image and its container get no listeners, so unbind only nulls these two
        // fields.
        loginActivity.mCaptchaIv = Utils.findRequiredViewAsType(view, R.id.captcha_iv, "field 'mCaptchaIv'", ImageView.class);
        loginActivity.mCaptchaLayout = Utils.findRequiredView(view, R.id.captcha_layout, "field 'mCaptchaLayout'");
        View clearPhone = Utils.findRequiredView(view, R.id.login_clear_phone_number_iv, "field 'mClearPhoneIv' and method 'clearPhoneNumber'");
        loginActivity.mClearPhoneIv = Utils.castView(clearPhone, R.id.login_clear_phone_number_iv, "field 'mClearPhoneIv'", ImageView.class);
        this.clearPhoneView = clearPhone;
        // DebouncingOnClickListener drops taps that arrive before the main thread has handled the
        // previous debounced tap, across all such views, so a quick double tap runs
        // clearPhoneNumber once.
        clearPhone.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View v) {
                loginActivity.clearPhoneNumber();
            }
        });
        View clearPass = Utils.findRequiredView(view, R.id.login_clear_pass_iv, "field 'mClearPassIv' and method 'clearPass'");
        loginActivity.mClearPassIv = Utils.castView(clearPass, R.id.login_clear_pass_iv, "field 'mClearPassIv'", ImageView.class);
        this.clearPassView = clearPass;
        clearPass.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View v) {
                loginActivity.clearPass();
            }
        });
        View clearCaptcha = Utils.findRequiredView(view, R.id.captcha_clear_iv, "field 'mClearCaptchaIv' and method 'clearCaptcha'");
        loginActivity.mClearCaptchaIv = Utils.castView(clearCaptcha, R.id.captcha_clear_iv, "field 'mClearCaptchaIv'", ImageView.class);
        this.clearCaptchaView = clearCaptcha;
        clearCaptcha.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View v) {
                loginActivity.clearCaptcha();
            }
        });
        (this.loginButtonView = Utils.findRequiredView(view, R.id.login_login_bt, "method 'loginClicked'"))
                .setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View v) {
                // A double tap on the login button therefore starts loginClicked once, not twice.
                loginActivity.loginClicked();
            }
        });
        (this.forgotPasswordView = Utils.findRequiredView(view, R.id.change_forgot_password_tv, "method 'doForgotPassword'"))
                .setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View v) {
                loginActivity.doForgotPassword();
            }
        });
        (this.captchaRefreshView = Utils.findRequiredView(view, R.id.captcha_refresh_ll, "method 'retryGetCaptcha'"))
                .setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View v) {
                loginActivity.retryGetCaptcha();
            }
        });
        (this.closeButtonView = Utils.findRequiredView(view, R.id.login_close_bt, "method 'doClose'"))
                .setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View v) {
                loginActivity.doClose();
            }
        });
        (this.loginWithSmsView = Utils.findRequiredView(view, R.id.login_forgot_password_tv, "method 'doLoginWithSMS'"))
                .setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View v) {
                // This handler is attached to the view with id login_forgot_password_tv, while
                // doForgotPassword above uses change_forgot_password_tv.
                loginActivity.doLoginWithSMS();
            }
        });
    }

    /**
     * Undoes everything the constructor set up; overrides must call through, as CallSuper marks.
     */
    @Override
    @CallSuper
    public void unbind() {
        LoginActivity loginActivity = this.target;
        // A null target means unbind already ran; a second call throws instead of dereferencing
        // the view fields that were nulled below.
        if (loginActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared first, so a repeat call is rejected even if a later step throws.
        this.target = null;
        // After this the activity's view fields read null, so any activity code that touches them
        // after unbind must handle that.
        loginActivity.mParentView = null;
        loginActivity.mPhoneEt = null;
        loginActivity.mPasswordEt = null;
        loginActivity.mCaptchaEt = null;
        loginActivity.mCaptchaIv = null;
        loginActivity.mCaptchaLayout = null;
        loginActivity.mClearPhoneIv = null;
        loginActivity.mClearPassIv = null;
        loginActivity.mClearCaptchaIv = null;
        ((TextView)this.phoneEtView).removeTextChangedListener(this.phoneEtTextWatcher);
        // The watcher is removed from its own view before both references are dropped; dropping
        // them first would leave it attached and still calling onPhoneTextChanged.
        this.phoneEtTextWatcher = null;
        this.phoneEtView = null;
        ((TextView)this.passwordEtView).removeTextChangedListener(this.passwordEtTextWatcher);
        this.passwordEtTextWatcher = null;
        this.passwordEtView = null;
        ((TextView)this.captchaEtView).removeTextChangedListener(this.captchaEtTextWatcher);
        this.captchaEtTextWatcher = null;
        this.captchaEtView = null;
        // Passing null detaches the debounced listener, which otherwise keeps a reference to the
        // activity through its captured variable.
        this.clearPhoneView.setOnClickListener(null);
        this.clearPhoneView = null;
        this.clearPassView.setOnClickListener(null);
        this.clearPassView = null;
        this.clearCaptchaView.setOnClickListener(null);
        this.clearCaptchaView = null;
        this.loginButtonView.setOnClickListener(null);
        this.loginButtonView = null;
        this.forgotPasswordView.setOnClickListener(null);
        this.forgotPasswordView = null;
        this.captchaRefreshView.setOnClickListener(null);
        this.captchaRefreshView = null;
        this.closeButtonView.setOnClickListener(null);
        this.closeButtonView = null;
        this.loginWithSmsView.setOnClickListener(null);
        this.loginWithSmsView = null;
    }

}
