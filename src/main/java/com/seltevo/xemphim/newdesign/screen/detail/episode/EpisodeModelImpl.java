/*
 * Holds the episode list for the episode screen and creates that screen's fragment and its
 * EpisodePresenterImpl.
 */
package com.seltevo.xemphim.newdesign.screen.detail.episode;

import com.seltevo.xemphim.mvp.base.BasePresenter;
import com.seltevo.xemphim.network.dto.PartOfFilm;

import java.util.List;

public class EpisodeModelImpl extends BasePresenter<EpisodeView, EpisodePresenter> implements EpisodeModel {

    /**
     * Stays null until setEpisodes is called; EpisodeFragment treats null like an empty list.
     */
    private List<PartOfFilm> episodes;

    public EpisodeModelImpl() {

    }

    /**
     * Must be called before the fragment's view is created, because the list is read only in
     * onViewCreated.
     */
    public void setEpisodes(List<PartOfFilm> episodes) {
        this.episodes = episodes;
    }

    @Override
    public List<PartOfFilm> getEpisodes() {
        return episodes;
    }

    @Override
    public EpisodeView createView() {
        return new EpisodeFragment();
    }

    @Override
    public EpisodePresenter createModel() {
        // Passes itself in, so the created object can reach back to this one.
        return new EpisodePresenterImpl(this);
    }
}
