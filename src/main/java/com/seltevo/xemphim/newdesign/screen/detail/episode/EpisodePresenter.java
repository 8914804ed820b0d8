/*
 * Contract for the episode screen's Model-side object; it adds nothing to Model.
 */
package com.seltevo.xemphim.newdesign.screen.detail.episode;

import com.seltevo.xemphim.mvp.base.Model;

public interface EpisodePresenter extends Model<EpisodeModel> {
}
