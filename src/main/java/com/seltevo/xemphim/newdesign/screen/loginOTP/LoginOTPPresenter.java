package com.seltevo.xemphim.newdesign.screen.loginOTP;

import com.seltevo.xemphim.base.Presenter;

/**
 * Called in order checkNewUser2, requestOtp, verifyOtp; isNewUser reflects the last check.
 */
public interface LoginOTPPresenter extends Presenter {
  void checkNewUser2(String phoneNumber);
  void requestOtp(String phoneNumber);
  void verifyOtp(String phoneNumber, String otp);
  boolean isNewUser();

}
