/*
 * Lets a user change a password, either inside HomeBoxActivity or inside another BaseActivity such
 * as LoginOTPActivity. newInstance stores the isTemporaryPassword flag in the arguments Bundle,
 * and onViewCreated reads it back to switch the first field's hint and to show an underlined terms
 * notice. initViews and the refresh control ask the presenter for a captcha; showCaptcha displays
 * a bitmap. The submit handler checks the four fields locally before calling the presenter's
 * changePassword. onPasswordChanged and showError are the success and failure callbacks. Resume
 * and pause lock and unlock the HomeBoxActivity drawer.
 */
package com.seltevo.xemphim.screen.changepassword;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.BaseActivity;
import com.seltevo.xemphim.base.BaseFragment;
import com.seltevo.xemphim.base.log.Logger2;
import com.seltevo.xemphim.common.util.AppUtils;
import com.seltevo.xemphim.common.util.DialogUtils;
import com.seltevo.xemphim.common.util.NetworkUtils;
import com.seltevo.xemphim.common.view.FontEditText;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.common.view.customDialogs.TermConditionsDialog;
import com.seltevo.xemphim.newdesign.screen.loginOTP.LoginOTPActivity;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;

import java.util.UUID;

public class ChangePasswordFragment extends BaseFragment<ChangePasswordPresenter, BaseActivity>
        implements ChangePasswordView {

    /**
     * Holds the current password, or the temporary one in temporary-password mode (onViewCreated
     * changes the hint to match).
     */
    @BindView(R.id.change_password_old_et)
    FontEditText mOldPasswordEt;
    @BindView(R.id.change_password_new_et)
    FontEditText mNewPasswordEt;
    @BindView(R.id.change_password_retype_et)
    FontEditText mRetypePasswordEt;
    @BindView(R.id.captcha_iv)
    ImageView mCaptchaIv;
    @BindView(R.id.captcha_et)
    FontEditText mCaptchaEt;

    //clear all
    @BindView(R.id.change_password_clear_pass_iv)
    ImageView mClearOldPassIv;
    @BindView(R.id.change_password_clear_new_pass_iv)
    ImageView mClearNewPassIv;
    @BindView(R.id.change_password_clear_retype_pass_iv)
    ImageView mClearRetypePassIv;
    @BindView(R.id.captcha_clear_iv)
    ImageView mClearCaptchaIv;
    /**
     * Visible only when hosted by HomeBoxActivity (set in initViews); a click opens
     * LoginOTPActivity.
     */
    @BindView(R.id.change_forgot_password_tv)
    FontTextView mForgotPassword;

    /**
     * Passed to the activity's setHideKeyboard in initViews, only under HomeBoxActivity.
     */
    @BindView(R.id.change_pass_parent_view)
    View mParentView;

    @BindView(R.id.txt_term_conditions)
    FontTextView mTermConditions;

    /**
     * newInstance sets this directly, and onViewCreated sets it again from the arguments. The
     * arguments copy is what survives when the system recreates the fragment through the
     * no-argument constructor; the field alone would then be false.
     */
    public boolean isTemporaryPassword;

    public ChangePasswordFragment() {
        UUID.randomUUID();
    }

    /**
     * Underlines the terms phrase inside the full formatted sentence. Example: if the phrase has
     * 12 characters and starts at index 20, the span covers 20 to 32. The formatted sentence must
     * contain the phrase verbatim; otherwise indexOf gives -1 and setSpan rejects the negative
     * start.
     */
    private void underlineTermConditions() {
        String termAndConditions = getString(R.string.text_term_and_conditions);

        String completeConfirmation = getString(R.string.login_confirm_term_and_conditions, termAndConditions);

        int underlineIndex = completeConfirmation.indexOf(termAndConditions);
        int length = termAndConditions.length();

        SpannableString spanString = new SpannableString(completeConfirmation);
        spanString.setSpan(new UnderlineSpan(), underlineIndex, underlineIndex + length, 0);

        mTermConditions.setText(spanString);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_password;
    }

    @Override
    public ChangePasswordPresenter createPresenter() {
        return new ChangePasswordPresenterImpl(this);
    }

    /**
     * Writes the flag both on the instance and under the is_temporary_password key, which is the
     * key onViewCreated reads back.
     */
    public static ChangePasswordFragment newInstance(boolean isTemporaryPassword) {
        ChangePasswordFragment changePasswordFragment = new ChangePasswordFragment();
        changePasswordFragment.isTemporaryPassword = isTemporaryPassword;
        Bundle args = new Bundle();
        args.putBoolean("is_temporary_password", isTemporaryPassword);
        changePasswordFragment.setArguments(args);
        return changePasswordFragment;
    }

    @Override
    public void initViews() {
        Logger2.logDebug("");
        // getTypedActivity is typed as BaseActivity, so this host check decides whether keyboard
        // hiding, pan mode and the forgot-password link apply. ADJUST_PAN shifts the window to
        // keep the focused field visible instead of resizing it.
        if (getTypedActivity() instanceof HomeBoxActivity) {
            getTypedActivity().setHideKeyboard(mParentView);
            getTypedActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            mForgotPassword.setVisibility(View.VISIBLE);
        } else {
            mForgotPassword.setVisibility(View.GONE);
        }
        // A captcha is fetched on every view init, and the refresh control fetches a new one.
        getPresenter().loadCaptcha();
    }

    @Override
    public void showCaptcha(Bitmap bitmap) {
        mCaptchaIv.setImageBitmap(bitmap);
    }

    /**
     * Success path: shows a long toast, then leaves the screen. Under HomeBoxActivity it pops the
     * content back stack; any other host gets its normal back handling.
     */
    @Override
    public void onPasswordChanged() {
        DialogUtils.showLongToast(getBaseActivity(),
                getBaseActivity().getString(R.string.change_password_successful));
        if (getTypedActivity() instanceof HomeBoxActivity) {
            ((HomeBoxActivity) getTypedActivity()).getContentFragmentManager().popBackStack();
        } else {
            getTypedActivity().onBackPressed();
        }
    }

    /**
     * Besides hiding the keyboard, this empties all three password fields and the captcha text,
     * and clears the captcha image (resource 0 removes it).
     */
    @Override
    public void hideKeyboard() {
        super.hideKeyboard();
        mOldPasswordEt.setText("");
        mNewPasswordEt.setText("");
        mCaptchaEt.setText("");
        mCaptchaIv.setImageResource(0);
        mRetypePasswordEt.setText("");
    }

    @Override
    public void showProgress() {
        Logger2.logDebug("");
    }

    @Override
    public void hideProgress() {
        Logger2.logDebug("");
    }

    @Override
    public void showMessage(String title, String message) {
        super.showMessage(title, message);
    }

    /**
     * Errors arriving through the view interface use a long toast. Local validation messages in
     * changePassword use showError2, a short toast.
     */
    @Override
    public void showError(String errorMsg) {
        DialogUtils.showLongToast(getBaseActivity(), errorMsg);
    }

    /**
     * When the arguments hold the key, their value overrides the field, so a recreated fragment
     * keeps temporary-password mode.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("is_temporary_password")) {
            isTemporaryPassword = getArguments().getBoolean("is_temporary_password");
        }
        // Temporary mode shows the terms notice with its underline and asks for the temporary
        // password. Normal mode hides the notice and asks for the old password.
        if (isTemporaryPassword) {
            mTermConditions.setVisibility(View.VISIBLE);
            mOldPasswordEt.setHint(getString(R.string.hint_temporary_password));
            underlineTermConditions();
        } else {
            mTermConditions.setVisibility(View.GONE);
            mOldPasswordEt.setHint(getString(R.string.hint_old_password));
        }
    }

    /**
     * Returns silently when NetworkUtils reports no network. Otherwise it checks the fields in a
     * fixed order: old, new, retype, new equals retype, then captcha. It stops at the first
     * failure, toasts that message and focuses that field. Example: old filled, new "abc" and
     * retype "abd" fail the equality check, so the retype field is focused and the captcha is not
     * examined.
     */
    @OnClick(R.id.change_password_bt)
    void changePassword() {
        if (!NetworkUtils.isNetworkAvailable(getBaseActivity())) {
            return;
        }

        boolean checkFull = true;
        String oldPassword = mOldPasswordEt.getText().toString();
        String newPassword = mNewPasswordEt.getText().toString();
        String reNewPassword = mRetypePasswordEt.getText().toString();
        String captcha = mCaptchaEt.getText().toString();

        String messageError = getActivity().getResources().getString(R.string.error_old_pass_empty);
        String messageError1 = getActivity().getResources().getString(R.string.error_new_pass_empty);
        String messageError2 = getActivity().getResources().getString(R.string.error_renew_pass_empty);
        String messageError3 = getActivity().getResources().getString(R.string.error_capcha_empty);
        String messageError4 = getActivity().getResources().getString(R.string.error_new_renew_not_consisten);

        if (oldPassword.isEmpty()) {
            checkFull = false;
            showError2(messageError);
            mOldPasswordEt.requestFocus();
        } else if (newPassword.isEmpty()) {
            checkFull = false;
            showError2(messageError1);
            mNewPasswordEt.requestFocus();
        } else if (reNewPassword.isEmpty()) {
            checkFull = false;
            showError2(messageError2);
            mRetypePasswordEt.requestFocus();
        } else if (!newPassword.equals(reNewPassword)) {
            checkFull = false;
            showError2(messageError4);
            mRetypePasswordEt.requestFocus();
        } else if (captcha.isEmpty()) {
            checkFull = false;
            showError2(messageError3);
            mCaptchaEt.requestFocus();
        }


        // The last argument is true only when the host is LoginOTPActivity; the presenter decides
        // what that flag changes.
        if (checkFull && getTypedActivity() instanceof LoginOTPActivity){
            getPresenter().changePassword(oldPassword, newPassword, mCaptchaEt.getText().toString(), true);
        } else if (checkFull) {
            getPresenter().changePassword(oldPassword, newPassword, mCaptchaEt.getText().toString(), false);
        }
    }

    /**
     * Each text-change handler shows the matching clear icon while its field is non-blank
     * according to AppUtils.isBlank, and hides the icon otherwise.
     */
    @OnTextChanged(R.id.captcha_et)
    public void onCaptchaTextChanged() {
        if (AppUtils.isBlank(mCaptchaEt.getText().toString())) {
            // text empty
            mClearCaptchaIv.setVisibility(View.GONE);
        } else {
            // not empty
            mClearCaptchaIv.setVisibility(View.VISIBLE);
        }
    }

    @OnTextChanged(R.id.change_password_old_et)
    public void onOldPassTextChanged() {
        if (AppUtils.isBlank(mOldPasswordEt.getText().toString())) {
            // text empty
            mClearOldPassIv.setVisibility(View.GONE);
        } else {
            // not empty
            mClearOldPassIv.setVisibility(View.VISIBLE);
        }
    }

    @OnTextChanged(R.id.change_password_new_et)
    public void onNewPassTextChanged() {
        if (AppUtils.isBlank(mNewPasswordEt.getText().toString())) {
            // text empty
            mClearNewPassIv.setVisibility(View.GONE);
        } else {
            // not empty
            mClearNewPassIv.setVisibility(View.VISIBLE);
        }
    }

    @OnTextChanged(R.id.change_password_retype_et)
    public void onRetypePassTextChanged() {
        if (AppUtils.isBlank(mRetypePasswordEt.getText().toString())) {
            // text empty
            mClearRetypePassIv.setVisibility(View.GONE);
        } else {
            // not empty
            mClearRetypePassIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Emptying a field with setText also fires that field's text-change handler, which then hides
     * this icon.
     */
    @OnClick(R.id.captcha_clear_iv)
    void clearCaptcha() {
        mCaptchaEt.setText("");
    }

    @OnClick(R.id.change_password_clear_pass_iv)
    void clearPass() {
        mOldPasswordEt.setText("");
    }

    @OnClick(R.id.change_password_clear_new_pass_iv)
    void clearNewPass() {
        mNewPasswordEt.setText("");
    }

    @OnClick(R.id.change_password_clear_retype_pass_iv)
    void clearRetypePass() {
        mRetypePasswordEt.setText("");
    }

    /**
     * Asks the presenter for a new captcha; showCaptcha is the callback that puts a bitmap into
     * the captcha image.
     */
    @OnClick(R.id.captcha_refresh_ll)
    void retryGetCaptcha() {
        getPresenter().loadCaptcha();
    }

    /**
     * onPause and onResume act only under HomeBoxActivity. Resume locks the drawer and, unless the
     * fragment is hidden, sets the action bar title. Pause hides the keyboard and unlocks the
     * drawer, so each lock is paired with an unlock.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (!(getTypedActivity() instanceof HomeBoxActivity)) {
            return;
        }

        getTypedActivity().hideKeyboard();
        ((HomeBoxActivity) getTypedActivity()).unlockDrawer();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!(getTypedActivity() instanceof HomeBoxActivity)) {
            return;
        }

        if (!isHidden()) {
            ((HomeBoxActivity) getTypedActivity()).setActionBarTitle(getString(R.string.change_password));
        }
        ((HomeBoxActivity) getTypedActivity()).lockDrawer();
    }

    /**
     * Short toast for the local validation errors raised in changePassword.
     */
    private void showError2(String message) {
        DialogUtils.showShortToast(getTypedActivity(), message);
    }

    /**
     * Starts LoginOTPActivity with a "title" extra holding the get-password string.
     */
    @OnClick(R.id.change_forgot_password_tv)
    public void doForgotPassword() {
        Intent intent = new Intent(getTypedActivity(), LoginOTPActivity.class);
        intent.putExtra("title", getString(R.string.get_password));
        startActivity(intent);
    }

    /**
     * Shows the terms dialog through the fragment manager without a tag; the link is visible only
     * in temporary-password mode.
     */
    @OnClick(R.id.txt_term_conditions)
    public void termConditionsClick() {
        new TermConditionsDialog().show(getFragmentManager(), null);
    }
}
