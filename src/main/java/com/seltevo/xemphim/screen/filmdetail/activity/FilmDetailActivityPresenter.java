/*
 * Presenter contract for the film detail activity; it adds nothing to the base presenter.
 */
package com.seltevo.xemphim.screen.filmdetail.activity;

import com.seltevo.xemphim.base.Presenter;

public interface FilmDetailActivityPresenter extends Presenter {
}
