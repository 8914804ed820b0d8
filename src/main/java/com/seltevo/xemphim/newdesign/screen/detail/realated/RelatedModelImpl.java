/*
 * Holds the related movie list and creates the related screen's fragment and its
 * RelatedPresenterImpl.
 */
package com.seltevo.xemphim.newdesign.screen.detail.realated;

import com.seltevo.xemphim.mvp.base.BasePresenter;
import com.seltevo.xemphim.network.dto.Content;

import java.util.List;

public class RelatedModelImpl extends BasePresenter<RelatedView, RelatedPresenter> implements RelatedModel {

    /**
     * Stays null until setMovies is called; RelatedFragment then shows its no-content text.
     */
    private List<Content> movies;

    public RelatedModelImpl() {

    }

    /**
     * Must be called before the fragment's view is created, because the list is read only in
     * onViewCreated.
     */
    public void setMovies(List<Content> movies) {
        this.movies = movies;
    }

    @Override
    public List<Content> getMovies() {
        return movies;
    }

    @Override
    public RelatedView createView() {
        return new RelatedFragment();
    }

    @Override
    public RelatedPresenter createModel() {
        return new RelatedPresenterImpl(this);
    }
}
