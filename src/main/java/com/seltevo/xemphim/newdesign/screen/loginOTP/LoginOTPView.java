/*
 * Callbacks through which the OTP login presenter delivers session data, messages and the OTP
 * form.
 */
package com.seltevo.xemphim.newdesign.screen.loginOTP;

import com.seltevo.xemphim.base.MvpView;
import com.seltevo.xemphim.network.dto.AuthenData;

public interface LoginOTPView extends MvpView<LoginOTPPresenter> {

  void onAuthenSuccess(AuthenData data);

  void showMessage(String message);
  void showLoginForm();
}
