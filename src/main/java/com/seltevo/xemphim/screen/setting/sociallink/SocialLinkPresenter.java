/*
 * Actions the link screen asks of its presenter: captcha, OTP request, account linking.
 */
package com.seltevo.xemphim.screen.setting.sociallink;

import com.seltevo.xemphim.base.Presenter;

public interface SocialLinkPresenter extends Presenter {
    void requestOtp(String phone);

    void linkAccount(String phone, String otp);

    void loadCaptcha();
}
