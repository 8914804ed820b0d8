/*
 * Declares the calls the film detail screen makes to mark a favorite and load film details.
 */
package com.seltevo.xemphim.screen.filmdetail;

import com.seltevo.xemphim.screen.common.ContentPlayerView;

public interface FilmDetailPresenter extends ContentPlayerView {

    void addFavorite(String itemId);

    void loadFilmDetail(int quality, String filmId, String partId, boolean needResumePlay, boolean isFromPush);
}
