/*
 * Contract for setting the category, loading the first films and appending later pages to an
 * adapter.
 */
package com.seltevo.xemphim.newdesign.screen.newfilm;

import com.seltevo.xemphim.base.Presenter;
import com.seltevo.xemphim.screen.common.adapter.FilmAdapter;

public interface NewFilmPresenter extends Presenter {
    void setCategory(String category);
    void loadFilms(int start, int offset);
    void loadMoreFilms(FilmAdapter filmAdapter, int pageSize);
}
