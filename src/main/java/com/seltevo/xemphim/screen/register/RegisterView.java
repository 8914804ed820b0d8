/*
 * Registration view contract; declares nothing beyond MvpView typed to RegisterPresenter.
 */
package com.seltevo.xemphim.screen.register;

import com.seltevo.xemphim.base.MvpView;

public interface RegisterView extends MvpView<RegisterPresenter> {
}
