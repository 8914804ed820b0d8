/*
 * Control settings view contract; adds nothing beyond MvpView's presenter binding.
 */
package com.seltevo.xemphim.screen.setting.fragment.control;

import com.seltevo.xemphim.base.MvpView;

public interface ControlView extends MvpView<ControlPresenter> {

}
