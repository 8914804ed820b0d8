/*
 * Callbacks the change-password presenter uses to show a captcha, an error, or success.
 */
package com.seltevo.xemphim.screen.changepassword;

import android.graphics.Bitmap;

import com.seltevo.xemphim.base.MvpView;

public interface ChangePasswordView extends MvpView<ChangePasswordPresenter> {
    void showCaptcha(Bitmap bitmap);

    void showError(String error);

    void onPasswordChanged();

}
