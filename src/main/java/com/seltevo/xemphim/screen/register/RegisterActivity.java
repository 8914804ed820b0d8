/*
 * Runs a two-step phone sign-up. The phone step checks the number and requests an OTP; on success
 * it swaps the phone row for a form with the OTP, two password fields and an optional captcha. The
 * OTP can be typed, or parsed from SMS text delivered through OtpListener while the screen is
 * resumed. Submitting checks the form and posts the sign-up with the per-instance sessionId and
 * the current language code. A captcha hook on that request's callback can reveal the captcha row,
 * fetch the image under the same id and make the captcha required. Back returns from the form to
 * the phone step before it leaves the screen.
 */
package com.seltevo.xemphim.screen.register;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.BaseActivity;
import com.seltevo.xemphim.base.log.Logger2;
import com.seltevo.xemphim.broastcast.SmsReceiver;
import com.seltevo.xemphim.common.util.AppUtils;
import com.seltevo.xemphim.common.util.DialogUtils;
import com.seltevo.xemphim.common.util.NetworkUtils;
import com.seltevo.xemphim.common.view.FontEditText;
import com.seltevo.xemphim.network.ServiceBuilder;
import com.seltevo.xemphim.network.callback.BaseCallback;
import com.seltevo.xemphim.network.dto.ResponseDTO;
import com.seltevo.xemphim.screen.home.language.LanguageManager;

import java.io.InputStream;
import java.util.UUID;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterView, OtpListener {
    private static final String TAG = RegisterActivity.class.getSimpleName();

    @BindView(R.id.register_parent_view)
    View mParentView;

    @BindView(R.id.register_username_ln)
    View mUserNameLn;
    @BindView(R.id.register_form_ll)
    View mRegisterForm;

    @BindView(R.id.register_phone_et)
    FontEditText mPhoneEt;
    @BindView(R.id.register_otp_et)
    FontEditText mOtpEt;
    @BindView(R.id.register_password_et)
    FontEditText mPasswordEt;
    @BindView(R.id.register_password_again_et)
    FontEditText mPasswordAgainEt;
    @BindView(R.id.register_clear_phone_number_iv)
    ImageView mClearPhoneIv;
    @BindView(R.id.register_otp_et_clear_iv)
    ImageView mClearOtpIv;
    @BindView(R.id.register_clear_pass_iv)
    ImageView mClearPassIv;
    @BindView(R.id.register_clear_pass_again_iv)
    ImageView mClearPassAgainIv;
    @BindView(R.id.register_bt)
    View mRegisterBtn;


    @BindView(R.id.captcha_iv)
    ImageView mCaptchaIv;
    @BindView(R.id.captcha_layout)
    View mCaptchaLayout;
    @BindView(R.id.captcha_clear_iv)
    ImageView mClearCaptchaIv;
    @BindView(R.id.captcha_et)
    FontEditText mCaptchaEt;

    /**
     * Trimmed number saved by continueClicked. Both OTP requests and the sign-up send this saved
     * value and do not reread the field.
     */
    private String phoneNumber;
    /**
     * Last code parsed from an SMS. fillOtpField copies it into the OTP field only when it is
     * non-empty.
     */
    private String otpCode;
    /**
     * Created lazily by the first onSmsReceived call, on that call's thread, and reused for later
     * posts.
     */
    private Handler handler;
    /**
     * One id per activity instance, sent as the bearer value for the captcha image and the sign-up,
     * so each refresh reuses it until the activity is recreated.
     */
    private UUID sessionId = UUID.randomUUID();


    private void fillOtpField() {
        // The null check on mOtpEt matters because unbind nulls that field, and a posted fill can
        // run afterwards.
        if (mOtpEt != null && otpCode != null && otpCode.length() > 0) {
            mOtpEt.setText(otpCode);
        }
    }


    private void submitRegistration(String password, String otp) {
        // Returns without opening a dialog or sending a request when there is no network.
        if (!NetworkUtils.isNetworkAvailable(RegisterActivity.this)) {
            return;
        }

        String captcha = null;
        // The captcha is read only while its row is visible; otherwise null is passed for it.
        if (mCaptchaLayout.getVisibility() == View.VISIBLE) {
            captcha = mCaptchaEt.getText().toString();
        }

        // The dialog opened here is closed on all three callback paths below.
        DialogUtils.showProgressDialog(RegisterActivity.this);

        Call<ResponseDTO<Object>> request = ServiceBuilder.getService().signUp("Bearer " + sessionId.toString(),
                phoneNumber,
                password,
                otp,
                captcha,
                LanguageManager.getCurrentLanguage().getCode());

        request.enqueue(new BaseCallback<Object>() {
            @Override
            public void onError(String code, String message) {
                DialogUtils.dismissProgressDialog(RegisterActivity.this);
                DialogUtils.showLongToast(RegisterActivity.this,
                        getString(R.string.msg_register_fail));
            }

            @Override
            public void onResponse(Object response) {
                // onRegisterSuccess closes the dialog, sets RESULT_OK for the caller and finishes
                // the activity.
                onRegisterSuccess();
            }

            @Override
            protected void getAndShowCaptcha(String message) {
                DialogUtils.dismissProgressDialog(RegisterActivity.this);
                showMessage(message);
                mCaptchaLayout.setVisibility(View.VISIBLE);
                loadCaptcha();
            }
        });
    }

    /**
     * Accepts a non-blank value of 10 or 11 characters, counting length only. For example
     * "0912345678" (10) passes, while a 9-character entry shows the invalid-phone message and
     * refocuses the field.
     */
    private boolean validatePhone(String username) {
        if (AppUtils.isBlank(username)) {
            showMessage(getString(R.string.message_error_phoneRequired));
            mPhoneEt.requestFocus();
        } else if (username.length() < 10 || username.length() > 11) {
            showMessage(getString(R.string.message_error_invalidPhone));
            mPhoneEt.requestFocus();
        } else {
            return true;
        }

        return false;
    }

    private void showMessage(String msg) {
        DialogUtils.showShortToast(this, msg);
    }

    /**
     * Serves both the first send and the resend, and uses the saved phoneNumber.
     */
    private void requestOtp() {
        if (!NetworkUtils.isNetworkAvailable(RegisterActivity.this)) {
            return;
        }

        DialogUtils.showProgressDialog(this);
        Call<ResponseDTO<Object>> call = ServiceBuilder.getService().pushOtp(null, phoneNumber, LanguageManager.getCurrentLanguage().getCode());
        call.enqueue(new BaseCallback<Object>() {
            @Override
            public void onError(String code, String message) {
                DialogUtils.dismissProgressDialog(RegisterActivity.this);
                showMessage(message);
            }

            @Override
            public void onResponse(Object response) {
                // Success moves to step two by hiding the phone row and showing the form. A resend
                // from the form just applies the same visibility again.
                DialogUtils.dismissProgressDialog(RegisterActivity.this);
                mUserNameLn.setVisibility(View.GONE);
                mRegisterForm.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Runs without a progress dialog and replaces the image in place, so retryGetCaptcha can call
     * it repeatedly under the same sessionId.
     */
    private void loadCaptcha() {
        Call<ResponseBody> request = ServiceBuilder.getService().getCaptcha("Bearer " + sessionId.toString(), LanguageManager.getCurrentLanguage().getCode());
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showMessage(getString(R.string.msg_get_captcha_error));
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                // error responses carry no body
                if (body == null) {
                    showMessage(getString(R.string.msg_get_captcha_error));
                    return;
                }
                InputStream inputStream = body.byteStream();
                // decodeStream returns null for bytes it cannot decode, and passing that null
                // clears the image view.
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                mCaptchaIv.setImageBitmap(bitmap);
            }
        });
    }

    private void onRegisterSuccess() {
        DialogUtils.showLongToast(this, getString(R.string.msg_register_successful));
        DialogUtils.dismissProgressDialog(RegisterActivity.this);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Clear icons only empty their field; the matching text watcher then hides the icon.
     */
    @OnClick(R.id.captcha_clear_iv)
    void clearCaptcha() {
        mCaptchaEt.setText("");
    }

    @OnClick(R.id.register_otp_et_clear_iv)
    void clearOtp() {
        mOtpEt.setText("");
    }

    @OnClick(R.id.register_clear_pass_iv)
    void clearPass() {
        mPasswordEt.setText("");
    }

    @OnClick(R.id.register_clear_pass_again_iv)
    void clearPassAgain() {
        mPasswordAgainEt.setText("");
    }

    @OnClick(R.id.register_clear_phone_number_iv)
    void clearPhoneNumber() {
        mPhoneEt.setText("");
    }

    @OnClick(R.id.register_continue_bt)
    public void continueClicked() {
        hideKeyboard();
        // The trimmed value is kept for the later OTP and sign-up requests.
        phoneNumber = mPhoneEt.getText().toString().trim();
        if (validatePhone(phoneNumber)) {
            requestOtp();
        }
    }

    /**
     * Resends to the saved phoneNumber without checking the phone field again.
     */
    @OnClick(R.id.resent_otp_tv)
    public void reSendOtp() {
        hideKeyboard();
        requestOtp();
    }

    @Override
    public void onSmsReceived(String message) {
        // extract the OTP code from the received SMS text
        if (message != null && message.contains("+s")) {
            try {
                // Worked example: "Code +s 123456. Thanks" splits on "+s", and the last piece "
                // 123456. Thanks" is trimmed. Only the text before its first dot is kept, which
                // gives "123456". If "+s" ends the message, split drops the trailing empty piece,
                // so the text before "+s" is used.
                String[] msgArry = message.split("\\+s");
                if (msgArry.length > 0) {
                    otpCode = msgArry[msgArry.length - 1].trim();
                    // re explode
                    String[] tempArr = otpCode.split("\\.");
                    if (tempArr.length > 0) {
                        otpCode = tempArr[0].trim();
                    }

                    if (handler == null) {
                        handler = new Handler();
                    }
                    // The fill is posted instead of run inline, so it runs on the handler's looper
                    // after this call returns.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            fillOtpField();
                        }
                    });
                }
            } catch (Exception ex) {

            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenterImpl(this);
    }

    /**
     * Shows the clear icon only while the field holds non-blank text. The four text handlers below
     * follow the same rule for their own fields.
     */
    @OnTextChanged(R.id.register_phone_et)
    public void onPhoneTextChanged() {
        if (AppUtils.isBlank(mPhoneEt.getText().toString())) {
            mClearPhoneIv.setVisibility(View.GONE);
        } else {
            mClearPhoneIv.setVisibility(View.VISIBLE);
        }
    }

    @OnTextChanged(R.id.register_otp_et)
    public void onOtpTextChanged() {
        if (AppUtils.isBlank(mOtpEt.getText().toString())) {
            mClearOtpIv.setVisibility(View.GONE);
        } else {
            mClearOtpIv.setVisibility(View.VISIBLE);
        }
    }

    @OnTextChanged(R.id.register_password_et)
    public void onPassTextChanged() {
        if (AppUtils.isBlank(mPasswordEt.getText().toString())) {
            mClearPassIv.setVisibility(View.GONE);
        } else {
            mClearPassIv.setVisibility(View.VISIBLE);
        }
    }

    @OnTextChanged(R.id.register_password_again_et)
    public void onPassAgainTextChanged() {
        if (AppUtils.isBlank(mPasswordAgainEt.getText().toString())) {
            mClearPassAgainIv.setVisibility(View.GONE);
        } else {
            mClearPassAgainIv.setVisibility(View.VISIBLE);
        }
    }

    @OnTextChanged(R.id.captcha_et)
    public void onCaptchaTextChanged() {
        if (AppUtils.isBlank(mCaptchaEt.getText().toString())) {
            mClearCaptchaIv.setVisibility(View.GONE);
        } else {
            mClearCaptchaIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        setHideKeyboard(mParentView);
    }

    @OnClick(R.id.register_bt)
    public void registerClicked() {
        // Values are trimmed before they are checked and sent, so spaces around either password
        // are not compared or sent.
        String otp = mOtpEt.getText().toString().trim();
        String password = mPasswordEt.getText().toString().trim();
        String passwordAgain = mPasswordAgainEt.getText().toString().trim();

        // Passing the captcha row's visibility makes the captcha required only while that row is
        // shown.
        if (validateForm(password, passwordAgain, otp, mCaptchaLayout.getVisibility())) {
            submitRegistration(password, otp);
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the form step returns to the phone step; only from the phone step does it
        // leave the activity. doClose also routes here.
        if (mUserNameLn.getVisibility() != View.VISIBLE) {
            mUserNameLn.setVisibility(View.VISIBLE);
            mRegisterForm.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }

    }

    private boolean passwordsMatch(String pass1, String pass2) {
        // Case-sensitive exact comparison of the already trimmed values.
        return pass1.equals(pass2);
    }

    /**
     * Checks run in this order: OTP, password, repeat password, match, then captcha. The first
     * failure shows its message, focuses that field and returns false, so only one error is shown
     * per press.
     */
    private boolean validateForm(String password, String passwordAgain, String otp, int captchaVisibility) {
        if (AppUtils.isBlank(otp)) {
            showMessage(getString(R.string.message_error_otpRequired));
            mOtpEt.requestFocus();
        } else if (AppUtils.isBlank(password)) {
            showMessage(getString(R.string.message_error_passwordRequired));
            mPasswordEt.requestFocus();
        } else if (AppUtils.isBlank(passwordAgain)) {
            showMessage(getString(R.string.message_error_passwordRequired));
            mPasswordAgainEt.requestFocus();
        } else if (!passwordsMatch(password, passwordAgain)) {
            showMessage(getString(R.string.message_error_password_notMatch));
            mPasswordAgainEt.requestFocus();
        } else if (captchaVisibility == View.VISIBLE && AppUtils.isBlank(mCaptchaEt.getText().toString())) {
            showMessage(getString(R.string.error_capcha_empty));
            mCaptchaEt.requestFocus();
        } else {
            return true;
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The listener is registered only between resume and pause, so SMS arriving while the
            // screen is paused is not parsed here. Registration errors are logged rather than
            // thrown.
            SmsReceiver.addListener(this);
        } catch (Exception e) {
            Logger2.logTaggedException(TAG, "SmsReceiver", e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
        try {
            SmsReceiver.removeListener(this);
        } catch (Exception ex) {
            Logger2.logTaggedException(TAG, "SmsReceiver", ex);
        }
    }

    @OnClick(R.id.register_close_bt)
    public void doClose() {
        onBackPressed();
    }

    @OnClick(R.id.captcha_refresh_ll)
    void retryGetCaptcha() {
        // Fetches the captcha again under the unchanged sessionId.
        loadCaptcha();
    }
}
