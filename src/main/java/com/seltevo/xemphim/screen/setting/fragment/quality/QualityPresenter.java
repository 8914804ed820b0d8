/*
 * Presenter contract for the quality screens; declares no methods.
 */
package com.seltevo.xemphim.screen.setting.fragment.quality;

import com.seltevo.xemphim.base.Presenter;

public interface QualityPresenter extends Presenter {
}
