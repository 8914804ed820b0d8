/*
 * Presenter for the film detail activity; it passes its view to the base presenter and adds no
 * behavior.
 */
package com.seltevo.xemphim.screen.filmdetail.activity;

import com.seltevo.xemphim.base.BasePresenter;

public class FilmDetailActivityPresenterImpl extends BasePresenter<FilmDetailActivityView> implements FilmDetailActivityPresenter {

    public FilmDetailActivityPresenterImpl(FilmDetailActivityView view) {
        super(view);
    }
}
