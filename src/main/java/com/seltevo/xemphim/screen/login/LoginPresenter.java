/*
 * Login-screen presenter contract, adding nothing to the base Presenter.
 */
package com.seltevo.xemphim.screen.login;

import com.seltevo.xemphim.base.Presenter;

public interface LoginPresenter
extends Presenter {
}
