/*
 * View contract shared by both quality fragments; adds no methods.
 */
package com.seltevo.xemphim.screen.setting.fragment.quality;

import com.seltevo.xemphim.base.MvpView;

public interface QualityView extends MvpView<QualityPresenter> {
}
