/*
 * Registration screen presenter type; declares nothing beyond Presenter.
 */
package com.seltevo.xemphim.screen.register;

import com.seltevo.xemphim.base.Presenter;

public interface RegisterPresenter extends Presenter {
}
