/*
 * Callbacks the presenter uses to send captcha images, OTP and linking results, and errors back to
 * the screen.
 */
package com.seltevo.xemphim.screen.setting.sociallink;

import android.graphics.Bitmap;

import com.seltevo.xemphim.base.MvpView;

public interface SocialLinkView extends MvpView<SocialLinkPresenter> {
    void showCaptcha(Bitmap captcha);

    void showAccountError(String msg);

    void showOtpError(String msg);

    void showOtpSent();

    void onAccountLinked();
}
