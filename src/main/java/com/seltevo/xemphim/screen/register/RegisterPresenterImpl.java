/*
 * Registration presenter that only passes its view to BasePresenter and adds no behavior.
 */
package com.seltevo.xemphim.screen.register;

import com.seltevo.xemphim.base.BasePresenter;

public class RegisterPresenterImpl extends BasePresenter<RegisterView> implements RegisterPresenter {
    public RegisterPresenterImpl(RegisterView view) {
        super(view);
    }
}
