/*
 * Contract for the episode screen's view; it adds nothing to MvpView.
 */
package com.seltevo.xemphim.newdesign.screen.detail.episode;

import com.seltevo.xemphim.mvp.base.MvpView;

public interface EpisodeView extends MvpView<EpisodeModel> {
}
