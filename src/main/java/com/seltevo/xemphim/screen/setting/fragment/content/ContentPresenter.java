/*
 * Presenter contract for the content screen, adding nothing to Presenter.
 */
package com.seltevo.xemphim.screen.setting.fragment.content;

import com.seltevo.xemphim.base.Presenter;

public interface ContentPresenter extends Presenter {
}
