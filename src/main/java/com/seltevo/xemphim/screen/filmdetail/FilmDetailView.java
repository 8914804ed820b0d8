/*
 * Lists what the presenter asks of the film detail screen: render a film with a selected part,
 * show favorite state and show a typed message.
 */
package com.seltevo.xemphim.screen.filmdetail;

import com.seltevo.xemphim.network.dto.FilmDetail;
import com.seltevo.xemphim.screen.common.ContentPresenter;

public interface FilmDetailView extends ContentPresenter<FilmDetailPresenter> {

    void showDetail(FilmDetail filmDetail, int selectedIndex);

    void setFavorite(boolean like);

    void showMessage2(String typeMessage);
}
