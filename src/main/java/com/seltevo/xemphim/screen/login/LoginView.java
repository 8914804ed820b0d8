/*
 * Login-screen view contract, typed to LoginPresenter and adding no methods.
 */
package com.seltevo.xemphim.screen.login;

import com.seltevo.xemphim.base.MvpView;

public interface LoginView
extends MvpView<LoginPresenter> {
}
