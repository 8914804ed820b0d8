/*
 * Password login screen. loginClicked checks the network and validates the phone, the password
 * and, once shown, the captcha; login then sends an authorize request. That request's bearer token
 * comes from a random session id, which also authorizes captcha downloads. The callback ends in
 * onLoginSuccess, in a toast on error, or in showing and loading a captcha. The two OTP links open
 * LoginOTPActivity with request code 333, and its result re-enters onLoginSuccess through
 * onActivityResult. onLoginSuccess saves the session, registers for push, broadcasts reload
 * actions, posts an EventBus event and closes with RESULT_OK.
 */
package com.seltevo.xemphim.screen.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.android.volley.toolbox.Volley;
import com.seltevo.xemphim.R;
import com.seltevo.xemphim.auth.PushRegistrar;
import com.seltevo.xemphim.base.BaseActivity;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.DeviceUtils;
import com.seltevo.xemphim.common.util.DialogUtils;
import com.seltevo.xemphim.common.util.NetworkUtils;
import com.seltevo.xemphim.common.util.AppUtils;
import com.seltevo.xemphim.common.view.FontEditText;
import com.seltevo.xemphim.media.util.TaggedValue;
import com.seltevo.xemphim.network.MobitvService;
import com.seltevo.xemphim.network.ServiceBuilder;
import com.seltevo.xemphim.network.callback.BaseCallback;
import com.seltevo.xemphim.network.dto.AuthenData;
import com.seltevo.xemphim.network.dto.ResponseDTO;
import com.seltevo.xemphim.newdesign.screen.loginOTP.LoginOTPActivity;
import com.seltevo.xemphim.screen.register.RegisterActivity;
import com.seltevo.xemphim.screen.home.language.LanguageManager;
import com.facebook.CallbackManager;

import java.io.InputStream;
import java.util.Arrays;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView {
    @BindView(R.id.login_parent_view)
    View mParentView;

    @BindView(R.id.login_phone_et)
    FontEditText mPhoneEt;

    @BindView(R.id.login_password_et)
    FontEditText mPasswordEt;

    @BindView(R.id.captcha_et)
    FontEditText mCaptchaEt;

    @BindView(R.id.login_clear_phone_number_iv)
    ImageView mClearPhoneIv;

    @BindView(R.id.login_clear_pass_iv)
    ImageView mClearPassIv;

    @BindView(R.id.captcha_clear_iv)
    ImageView mClearCaptchaIv;

    @BindView(R.id.captcha_layout)
    View mCaptchaLayout;

    @BindView(R.id.captcha_iv)
    ImageView mCaptchaIv;

    private CallbackManager callbackManager;

    /**
     * One random id per activity instance, sent as the bearer token by both login and loadCaptcha
     * so the two requests share a session.
     */
    private UUID sessionId = UUID.randomUUID();

    public LoginActivity() {
        Arrays.asList("public_profile", "email");
    }

    /**
     * Expects input already checked by validateInput; it reads the captcha itself because only the
     * layout's visibility decides whether one is sent.
     */
    private void login(String phoneNumber, String password) {
        // The captcha stays null, and is sent as null, unless an earlier response has revealed the
        // captcha layout.
        String captcha = null;
        if (mCaptchaLayout.getVisibility() == View.VISIBLE) {
            captcha = mCaptchaEt.getText().toString();
        }

        // When offline, returns before the progress dialog is shown.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            return;
        }

        DialogUtils.showProgressDialog(this);
        MobitvService service = ServiceBuilder.getService();

        // The header reads "Bearer " followed by the UUID's 36-character text.
        String token = "Bearer " + sessionId.toString();

        getBaseActivity();
        // Besides the phone number, password, captcha, device id and current language code, the
        // call passes the fixed strings "login" and "Android", several nulls and an empty string.
        Call<ResponseDTO<AuthenData>> call = service.authorize(token, "login", null,
                phoneNumber, password, null, captcha, null, null, "Android", DeviceUtils.getDeviceId(this), LanguageManager.getCurrentLanguage().getCode(), "");

        call.enqueue(new BaseCallback<AuthenData>() {
            @Override
            public void onResponse(AuthenData data) {
                // Each callback path dismisses the progress dialog shown before the request.
                DialogUtils.dismissProgressDialog(LoginActivity.this);
                onLoginSuccess(data);
            }

            @Override
            protected void getAndShowCaptcha(String message) {
                DialogUtils.dismissProgressDialog(LoginActivity.this);
                showMessage(message);
                // Revealing the captcha layout makes the next loginClicked validate the captcha
                // and makes login send it.
                mCaptchaLayout.setVisibility(View.VISIBLE);
                loadCaptcha();
            }

            @Override
            public void onError(String errorCode, String message) {
                DialogUtils.dismissProgressDialog(LoginActivity.this);
                DialogUtils.showLongToast(LoginActivity.this, message);
            }
        });
    }

    private void showMessage(String message) {
        DialogUtils.showShortToast(this, message);
    }

    private void loadCaptcha() {
        MobitvService service = ServiceBuilder.getService();

        String token = "Bearer " + sessionId.toString();
        // Sends the current language code with the same bearer token as login.
        Call<ResponseBody> call = service.getCaptcha(token, LanguageManager.getCurrentLanguage().getCode());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A response without a body, such as an error status, shows a message and leaves
                // the old image in place.
                if (response.body() == null) {
                    showMessage(getString(R.string.msg_get_captcha_error));
                    return;
                }
                InputStream is = response.body().byteStream();
                // decodeStream returns null for data it cannot decode, which clears the image
                // view.
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                mCaptchaIv.setImageBitmap(bitmap);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showMessage(getString(R.string.msg_get_captcha_error));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_login;
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenterImpl(this);
    }

    @Override
    public void initViews() {
        super.initViews();

        setHideKeyboard(mParentView);
        findViewById(R.id.login_register_tv).setOnClickListener(v -> startActivity(new Intent(this, RegisterActivity.class)));

        Volley.newRequestQueue(this).stop();

        NetworkUtils.isNetworkAvailable(LoginActivity.this);
    }

    private boolean validateInput(String phoneNumber, String password, int captchaVisibility) {

        // Checks run in the order phone, password, captcha; the first blank one shows its message,
        // takes focus and makes the method return false.
        if (AppUtils.isBlank(phoneNumber)) {
            showMessage(getString(R.string.message_error_phoneRequired));
            mPhoneEt.requestFocus();

        } else if (AppUtils.isBlank(password)) {
            showMessage(getString(R.string.message_error_passwordRequired));
            mPasswordEt.requestFocus();

        } else if (captchaVisibility == View.VISIBLE && AppUtils.isBlank(mCaptchaEt.getText().toString())) {
            showMessage(getString(R.string.error_capcha_empty));
            mCaptchaEt.requestFocus();

        } else {
           return true;
        }
        return false;
    }

    @OnClick(R.id.login_close_bt)
    public void doClose() {
        finish();
    }

    @OnClick(R.id.login_forgot_password_tv)
    public void doLoginWithSMS() {
        Intent intent = new Intent(this, LoginOTPActivity.class);
        intent.putExtra("title", getString(R.string.login_via_sms));
        // Both OTP entries share request code 333, so onActivityResult treats their results alike.
        startActivityForResult(intent, 333);
    }

    @OnClick(R.id.change_forgot_password_tv)
    public void doForgotPassword() {
        Intent intent = new Intent(this, LoginOTPActivity.class);
        intent.putExtra("title", getString(R.string.get_password));
        startActivityForResult(intent, 333);
    }

    @OnClick(R.id.login_login_bt)
    public void loginClicked() {
        if (!NetworkUtils.isNetworkAvailable(LoginActivity.this))
            return;


        // Only the phone number is trimmed; the password is sent as typed.
        String phoneNumber = mPhoneEt.getText().toString().trim();
        String password = mPasswordEt.getText().toString();
        if (validateInput(phoneNumber, password, mCaptchaLayout.getVisibility())) {
            login(phoneNumber, password);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful OTP flow returns its AuthenData as a serializable extra and completes login
        // the same way as the password path.
        if (requestCode == 333 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                AuthenData authenData = (AuthenData) data.getSerializableExtra("AUTHEN_DATA");
                onLoginSuccess(authenData);
            }
        }

        // With no callback manager the result goes to the superclass; otherwise the manager gets
        // the result first.
        if (callbackManager == null) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (callbackManager.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
    }

    @OnTextChanged(R.id.captcha_et)
    public void onCaptchaTextChanged() {
        // Each text watcher shows a field's clear icon only while the field is non-blank.
        if (AppUtils.isBlank(mCaptchaEt.getText().toString())) {
            mClearCaptchaIv.setVisibility(View.GONE);
        } else {
            mClearCaptchaIv.setVisibility(View.VISIBLE);
        }
    }

    @OnTextChanged(R.id.login_password_et)
    public void onPassTextChanged() {
        if (AppUtils.isBlank(mPasswordEt.getText().toString())) {
            mClearPassIv.setVisibility(View.GONE);
        } else {
            mClearPassIv.setVisibility(View.VISIBLE);
        }
    }

    @OnTextChanged(R.id.login_phone_et)
    public void onPhoneTextChanged() {
        if (AppUtils.isBlank(mPhoneEt.getText().toString())) {
            mClearPhoneIv.setVisibility(View.GONE);
        } else {
            mClearPhoneIv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.login_clear_pass_iv)
    void clearPass() {
        mPasswordEt.setText("");
    }

    @OnClick(R.id.login_clear_phone_number_iv)
    void clearPhoneNumber() {
        mPhoneEt.setText("");
    }

    @OnClick(R.id.captcha_clear_iv)
    void clearCaptcha() {
        mCaptchaEt.setText("");
    }

    @OnClick(R.id.captcha_refresh_ll)
    void retryGetCaptcha() {
        // Requests a fresh image using the same session token.
        loadCaptcha();
    }

    private void onLoginSuccess(AuthenData authenData) {

        // Calling equalsIgnoreCase on the literal means a null flag simply counts as not "1",
        // which turns the free-month registration preference off.
        if (!"1".equalsIgnoreCase( authenData.getmIsShowPromotionAPP())) {
            AppPreferences.setRegisterMonthFree(this, false);
        }

        //Save Login Session
        AppPreferences.saveLoginSession(this,
                authenData.getAccessToken(),
                authenData.getRefressToken(),
                authenData.getFullName(),
                authenData.getUserId(),
                authenData.getMsisdn(),
                authenData.getExpiredTime(),
                authenData.getNeedShowMapAccount(),
                authenData.getIsUpdateAPP(),
                authenData.getIsForceUpdateAPP());

        // Dismisses here as well because the OTP path reaches this method without going through
        // the request callback.
        DialogUtils.dismissProgressDialog(this);

        PushRegistrar.registerDevice(this);

        //send broadcast to reload home data
        Intent intent = new Intent("HOME_RELOAD_ACTION");
        getBaseActivity();
        sendBroadcast(intent);

        //send broadcast to reload detail
        Intent detailData = new Intent("DETAIL_RELOAD_DATA");
        getBaseActivity();
        sendBroadcast(detailData);
        // RESULT_OK must be set before finish for the caller to receive it.
        setResult(Activity.RESULT_OK);

        // Posts the event to subscribers on the default EventBus before the activity closes.
        EventBus.getDefault().post(new TaggedValue(1003));

        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        saveDraft();
    }

    /**
     * This empty handler gives the class a subscriber method, which EventBus requires before
     * register in onResume can succeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginLogoutListener(TaggedValue tagged) {
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The isRegistered check avoids the exception EventBus throws on a second register when
        // onResume runs again without an onStop in between.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering in onStop pairs with registering in onResume, so the activity receives no
        // events while stopped.
        EventBus.getDefault().unregister(this);
    }
}
