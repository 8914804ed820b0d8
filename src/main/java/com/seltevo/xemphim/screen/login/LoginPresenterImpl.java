/*
 * Login presenter that only hands its LoginView to BasePresenter and adds no behaviour.
 */
package com.seltevo.xemphim.screen.login;

import com.seltevo.xemphim.base.BasePresenter;

public class LoginPresenterImpl
extends BasePresenter<LoginView>
implements LoginPresenter {
    public LoginPresenterImpl(LoginView loginView) {
        super(loginView);
    }
}
