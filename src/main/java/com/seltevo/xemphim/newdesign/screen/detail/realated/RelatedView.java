/*
 * Contract for the related screen's view; it adds nothing to MvpView.
 */
package com.seltevo.xemphim.newdesign.screen.detail.realated;

import com.seltevo.xemphim.mvp.base.MvpView;

public interface RelatedView extends MvpView<RelatedModel> {
}
