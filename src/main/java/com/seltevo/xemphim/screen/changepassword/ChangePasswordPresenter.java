/*
 * Contract for starting a password change, optionally OTP-verified, and for loading a captcha
 * image.
 */
package com.seltevo.xemphim.screen.changepassword;

import com.seltevo.xemphim.base.Presenter;

public interface ChangePasswordPresenter extends Presenter {
    void changePassword(String oldPass, String newPass, String authCode, boolean isOTPVerify);

    void loadCaptcha();

}
