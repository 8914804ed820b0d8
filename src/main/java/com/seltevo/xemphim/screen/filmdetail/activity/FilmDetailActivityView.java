/*
 * View contract for the film detail activity, typed to its presenter, with no extra methods.
 */
package com.seltevo.xemphim.screen.filmdetail.activity;

import com.seltevo.xemphim.base.MvpView;

public interface FilmDetailActivityView extends MvpView<FilmDetailActivityPresenter> {
}
