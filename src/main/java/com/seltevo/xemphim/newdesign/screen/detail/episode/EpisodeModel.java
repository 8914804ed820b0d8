/*
 * Contract for the object the episode screen's fragment reads its episode list from.
 */
package com.seltevo.xemphim.newdesign.screen.detail.episode;

import com.seltevo.xemphim.mvp.base.Presenter;
import com.seltevo.xemphim.network.dto.PartOfFilm;

import java.util.List;

public interface EpisodeModel extends Presenter<EpisodeView, EpisodePresenter> {
    List<PartOfFilm> getEpisodes();
}
