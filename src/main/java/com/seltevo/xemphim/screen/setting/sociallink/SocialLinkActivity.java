/*
 * Runs a two-step phone-linking screen. The first panel (mAuthenLl) takes a captcha and a phone
 * number, and the second (mConfirmLl) takes the OTP sent to that phone. User actions are validated
 * here and handed to the presenter, which calls back through the SocialLinkView methods to swap
 * panels, show errors or finish. The phoneNumber field is the state the two steps share:
 * clickGetOtp sets it, and resend, linking, the confirmation text and the saved session all read
 * it. The OTP panel therefore only appears after a get-OTP request succeeds. A successful link
 * returns RESULT_OK to the caller and closes the screen.
 */
package com.seltevo.xemphim.screen.setting.sociallink;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.BaseActivity;
import com.seltevo.xemphim.common.util.AppUtils;
import com.seltevo.xemphim.common.util.DialogUtils;
import com.seltevo.xemphim.common.util.NetworkUtils;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.view.FontEditText;
import com.seltevo.xemphim.common.view.FontTextView;

public class SocialLinkActivity extends BaseActivity<SocialLinkPresenter> implements SocialLinkView {

    @BindView(R.id.captcha_clear_iv)
    ImageView mClearCaptchaIv;
    @BindView(R.id.captcha_et)
    FontEditText mCaptchaEt;

    @BindView(R.id.captcha_iv)
    ImageView mCaptchaIv;

    @BindView(R.id.link_authen_ll)
    View mAuthenLl;

    @BindView(R.id.link_phone_et)
    FontEditText mPhoneEt;

    @BindView(R.id.link_clear_phone_number_iv)
    ImageView mClearPhoneIv;

    @BindView(R.id.link_close_iv)
    View mCloseIv;

    @BindView(R.id.link_confirm_ll)
    View mConfirmLl;

    @BindView(R.id.link_otp_et)
    FontEditText mOtpEt;

    @BindView(R.id.link_otp_et_clear_iv)
    ImageView mClearOtpIv;

    @BindView(R.id.link_back_iv)
    View mBackIv;

    @BindView(R.id.link_parent_view)
    View mParentView;

    @BindView(R.id.link_content_phone)
    FontTextView mLinkContentPhoneTv;

    /**
     * Phone taken at the last get-OTP click, and null until then. Resend and linking reuse it, so
     * edits made to the phone field after that click are not picked up.
     */
    private String phoneNumber;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_facebook_link;
    }

    @Override
    public void showCaptcha(Bitmap bitmap) {
        mCaptchaIv.setImageBitmap(bitmap);
    }

    @OnClick(R.id.link_contact_tv)
    public void callCenter() {
        // ACTION_DIAL only opens the dialer with the fixed number filled in and does not place the
        // call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel: 555"));
        startActivity(intent);
    }

    @OnClick(R.id.captcha_clear_iv)
    void clearCaptcha() {
        mCaptchaEt.setText("");
    }

    @OnClick(R.id.link_otp_et_clear_iv)
    void clearOtp() {
        mOtpEt.setText("");
    }

    @OnClick(R.id.link_clear_phone_number_iv)
    void clearPhoneNumber() {
        mPhoneEt.setText("");
    }

    @OnClick(R.id.link_get_otp)
    public void clickGetOtp() {
        hideKeyboard();

        if (!NetworkUtils.isNetworkAvailable(this))
            return;
        hideKeyboard();

        // The checks run in order, captcha then phone. The first failure shows its toast, focuses
        // its field and stops, so a blank captcha means the phone is never read or stored.
        if (!validateCaptcha())
            return;

        // The value is stored before it is validated, so even a rejected entry replaces the
        // previous phone.
        phoneNumber = mPhoneEt.getText().toString().trim();
        if (!validatePhone(phoneNumber))
            return;

        // The presenter answers through showOtpSent or showOtpError.
        getPresenter().requestOtp(phoneNumber);
    }

    @OnClick(R.id.link_account_ll)
    public void clickMapAccount() {
        hideKeyboard();
        if (!NetworkUtils.isNetworkAvailable(this))
            return;

        String otp = mOtpEt.getText().toString().trim();
        if (!validateOtp(otp))
            return;
        // Sends the phone stored by the earlier get-OTP click, not whatever is in the phone field
        // now.
        getPresenter().linkAccount(phoneNumber, otp);
    }

    @Override
    public void showAccountError(String message) {
        showError(message);
    }

    @Override
    public void initViews() {
        super.initViews();
        setHideKeyboard(mParentView);
        // The captcha request starts as soon as the views are bound, and the image arrives later
        // through showCaptcha.
        getPresenter().loadCaptcha();
        // ADJUST_PAN moves the window up rather than resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }


    // From the OTP step, back returns to the phone/captcha step instead of leaving.
    @Override
    public void onBackPressed() {
        // These four visibilities mirror those set in showOtpSent, so the two methods must change
        // together.
        if (mAuthenLl.getVisibility() != View.VISIBLE) {
            mAuthenLl.setVisibility(View.VISIBLE);
            mCloseIv.setVisibility(View.VISIBLE);
            mConfirmLl.setVisibility(View.GONE);
            mBackIv.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @OnTextChanged(R.id.captcha_et)
    public void onCaptchaTextChanged() {
        // The clear button shows only while the field is non-blank. This runs on every edit,
        // including the setText("") from clearCaptcha, which hides the button again.
        if (AppUtils.isBlank(mCaptchaEt.getText().toString())) {
            mClearCaptchaIv.setVisibility(View.GONE);
        } else
            mClearCaptchaIv.setVisibility(View.VISIBLE);
    }

    /**
     * The back and close icons share the back-press logic. Close on the first panel leaves the
     * screen, and back on the OTP panel returns to the first panel.
     */
    @OnClick(R.id.link_back_iv)
    void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.link_close_iv)
    void onClickClose() {
        onBackPressed();
    }

    @OnTextChanged(R.id.link_otp_et)
    public void onOtpTextChanged() {
        // Same rule as the captcha field: the clear button is visible only while the OTP text is
        // non-blank.
        if (AppUtils.isBlank(mOtpEt.getText().toString())) {
            mClearOtpIv.setVisibility(View.GONE);
        } else
            mClearOtpIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @OnTextChanged(R.id.link_phone_et)
    public void onPhoneTextChanged() {
        // Same rule for the phone field's clear button.
        if (AppUtils.isBlank(mPhoneEt.getText().toString())) {
            mClearPhoneIv.setVisibility(View.GONE);
        } else
            mClearPhoneIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOtpSent() {
        mCloseIv.setVisibility(View.GONE);
        mAuthenLl.setVisibility(View.GONE);
        mBackIv.setVisibility(View.VISIBLE);
        mConfirmLl.setVisibility(View.VISIBLE);
        // Shows the link_content2 string, then a space, then the stored phone.
        mLinkContentPhoneTv.setText(getString(R.string.link_content2) + " " + phoneNumber);
    }


    @OnClick(R.id.link_resent_otp_tv)
    public void reSendOtp() {
        // Resends to the stored phone without checking the captcha or phone fields again.
        if (!NetworkUtils.isNetworkAvailable(this))
            return;

        hideKeyboard();
        getPresenter().requestOtp(phoneNumber);
    }

    @OnClick(R.id.captcha_refresh_ll)
    void retryGetCaptcha() {
        getPresenter().loadCaptcha();
    }


    private boolean validateCaptcha() {
        String captcha = mCaptchaEt.getText().toString();

        // Only blank input is rejected here.
        if (AppUtils.isBlank(captcha)) {
            showError(getString(R.string.error_capcha_empty));
            mCaptchaEt.requestFocus();
            return false;
        }
        return true;
    }

    private boolean validateOtp(String otp) {
        if (AppUtils.isBlank(otp)) {
            showError(getString(R.string.message_error_otpRequired));
            mOtpEt.requestFocus();
            return false;
        }
        return true;
    }

    private boolean validatePhone(String phone) {
        if (AppUtils.isBlank(phone)) {
            showError(getString(R.string.message_error_phoneRequired));
            mPhoneEt.requestFocus();
            return false;
        } else if ((phone.length() < 10) || phone.length() > 11) {
            showError(getString(R.string.message_error_invalidPhone));
            mPhoneEt.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Every error path goes through here, so any progress indicator is hidden before the toast
     * appears.
     */
    private void showError(String s) {
        hideProgress();
        DialogUtils.showLongToast(this, s);
    }

    @Override
    public void showOtpError(String message) {
        showError(message);
    }

    @Override
    public void onAccountLinked() {
        // Saves the linked phone first. setResult has to come before finish for the caller to
        // receive RESULT_OK.
        savePhoneSession();
        hideProgress();
        hideProgress();
        DialogUtils.showLongToast(SocialLinkActivity.this, getString(R.string.link_account_success));
        setResult(RESULT_OK);
        finish();
    }

    private void savePhoneSession() {
        AppPreferences.saveMsisdnAccount(this, phoneNumber, 0);
    }

    @Override
    public SocialLinkPresenter createPresenter() {
        // The presenter gets this activity as its view, so its callbacks land on the methods
        // above.
        return new SocialLinkPresenterImpl(this);
    }
}
