/*
 * Performs the OTP login's network steps for the view. checkNewUser asks the server whether the
 * number is new, then either ends the flow or calls requestOtp. requestOtp asks for an SMS code
 * and, on success, tells the view to show the OTP form. verifyOtp sends the code; its refresh
 * token is then exchanged through authorize for session data handed to onAuthenSuccess. Each step
 * is enqueued, and its callback starts the next step. isNewUser is the only state kept between
 * calls.
 */
package com.seltevo.xemphim.newdesign.screen.loginOTP;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.BasePresenter;
import com.seltevo.xemphim.common.util.DeviceUtils;
import com.seltevo.xemphim.common.util.DialogUtils;
import com.seltevo.xemphim.common.util.NetworkUtils;
import com.seltevo.xemphim.network.ServiceBuilder;
import com.seltevo.xemphim.network.callback.BaseCallback;
import com.seltevo.xemphim.network.callback.NodataCallback;
import com.seltevo.xemphim.network.dto.AuthenData;
import com.seltevo.xemphim.network.dto.CheckNewUserModel;
import com.seltevo.xemphim.network.dto.NoDataDTO;
import com.seltevo.xemphim.network.dto.OTPVerification;
import com.seltevo.xemphim.screen.home.language.LanguageManager;

import java.util.List;

@SuppressLint("CheckResult")
public class LoginOTPPresenterImpl extends BasePresenter<LoginOTPView> implements LoginOTPPresenter {
  /**
   * Starts as true, so until checkNewUser answers, the view treats the user as new and requires
   * the terms checkbox.
   */
  private boolean isNewUser = true;
  /**
   * The view given to the constructor. The verify and authorize callbacks report through it
   * directly.
   */
  private final LoginOTPView mView;

  public LoginOTPPresenterImpl(LoginOTPView view) {
    super(view);
    mView = view;
  }

  // Exchanges the refresh token obtained from OTP verification for a full session.
  private void loginWithRefreshToken(String refreshToken) {
    // A null or empty refresh token never reaches the server; the view gets login_failure instead.
    if (!TextUtils.isEmpty(refreshToken)) {
      // Sends the grant string "refresh_token" with the token, "Android", the device id and the
      // current language code. The other arguments are null or empty.
      ServiceBuilder.getService().authorize(null, "refresh_token", null, null,
          null, refreshToken,
          null,
          null, null, "Android", DeviceUtils.getDeviceId((Context)
              getBaseActivity()), LanguageManager.getCurrentLanguage().getCode(), "")
          .enqueue(new BaseCallback<AuthenData>() {
            @Override
            public void onResponse(AuthenData data) {
              mView.onAuthenSuccess(data);
            }

            @Override
            public void onError(String statusCode, String message) {
              mView.showMessage(message);
            }
          });
    } else {
      getView().showMessage(mView.getBaseActivity().getString(R.string.login_failure));
    }
  }


  @Override
  public void checkNewUser(final String phoneNumber) {
    ServiceBuilder.getService()
        .checkNewUser(phoneNumber, LanguageManager.getCurrentLanguage().getCode())
        .enqueue(new BaseCallback<CheckNewUserModel>() {
          @Override
          public void onResponse(CheckNewUserModel data) {
            // Only a value of exactly 1 means new; for example, 0 or 2 both make isNewUser false.
            isNewUser = (data.getIsNewUser() == 1);
            // A new number on a screen titled get_password cannot continue: the user is told to
            // register, and the activity finishes on OK. Every other case goes straight to
            // requestOtp.
            if(isNewUser && getBaseActivity().getIntent().getStringExtra("title").equals(getBaseActivity().getString(R.string.get_password))){
              DialogUtils.showConfirmDialog(getBaseActivity(), null, getBaseActivity().getString(R.string.notice_new_user_register), "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                  getBaseActivity().finish();
                }
              });
            }else {
              requestOtp(phoneNumber);
            }
          }

          @Override
          public void onError(String code, String message) {
            // On error isNewUser keeps its previous value, which is true if no check has succeeded
            // yet.
            getView().showMessage(message);
          }
        });

  }

  @Override
  public void requestOtp(final String phoneNumber) {
    // Without a network it returns silently, showing no message and no progress dialog.
    if (!NetworkUtils.isNetworkAvailable(getBaseActivity())) {
      return;
    }
    // The dialog stays up until one of the callbacks dismisses it.
    DialogUtils.showProgressDialog((Activity) getBaseActivity());
    ServiceBuilder.getService().getOTP(phoneNumber, LanguageManager.getCurrentLanguage().getCode())
        .enqueue(new NodataCallback<List<NoDataDTO>>() {
          @Override
          public void onSuccess(String message, String userMessage) {
            DialogUtils.dismissProgressDialog((Activity) getBaseActivity());
            // Shows the server's message first, then reveals the form, which reads isNewUser to
            // decide on the terms checkbox.
            getView().showMessage(message);
            getView().showLoginForm();
          }

          @Override
          public void onError(String code, String message) {
            DialogUtils.dismissProgressDialog((Activity) getBaseActivity());
            getView().showMessage(message);
          }
        });
  }

  @Override
  public void verifyOtp(String phoneNumber, String otpCode) {
    // Same silent return without a network. No progress dialog is shown for this request.
    if (!NetworkUtils.isNetworkAvailable(getBaseActivity())) {
      return;
    }
    ServiceBuilder.getService()
        .verifyOTP(phoneNumber, otpCode, LanguageManager.getCurrentLanguage().getCode())
        .enqueue(new BaseCallback<OTPVerification>() {
          @Override
          public void onResponse(OTPVerification data) {
            // Verification yields only a refresh token. The login completes in a second request.
            loginWithRefreshToken(data.getRefreshToken());
          }

          @Override
          public void onError(String code, String message) {
            mView.showMessage(message);
          }
        });
  }

  @Override
  public boolean isNewUser() {
    // True until a checkNewUser response arrives, then the result of the latest one.
    return isNewUser;
  }
}
