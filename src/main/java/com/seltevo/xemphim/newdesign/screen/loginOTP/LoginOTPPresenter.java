package com.seltevo.xemphim.newdesign.screen.loginOTP;

import com.seltevo.xemphim.base.Presenter;

/**
 * Called in order checkNewUser, requestOtp, verifyOtp; isNewUser reflects the last check.
 */
public interface LoginOTPPresenter extends Presenter {
  void checkNewUser(String phoneNumber);
  void requestOtp(String phoneNumber);
  void verifyOtp(String phoneNumber, String otp);
  boolean isNewUser();

}
