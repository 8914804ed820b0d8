/*
 * View contract through which the presenter delivers a film list or an error message.
 */
package com.seltevo.xemphim.newdesign.screen.newfilm;

import com.seltevo.xemphim.base.MvpView;
import com.seltevo.xemphim.network.dto.Content;

import java.util.List;

public interface NewFilmView extends MvpView<NewFilmPresenter> {
    void showError(String message);
    void showFilms(List<Content> films);
}
