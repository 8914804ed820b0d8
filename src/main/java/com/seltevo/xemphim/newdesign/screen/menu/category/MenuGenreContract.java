/*
 * Presenter calls for the genre menu: the view triggers loading, and the model reports loaded
 * categories or none.
 */
package com.seltevo.xemphim.newdesign.screen.menu.category;

import com.seltevo.xemphim.mvp.base.Presenter;
import com.seltevo.xemphim.network.dto.AppSettings;

import java.util.List;

public interface MenuGenreContract extends Presenter<MenuGenreView, MenuGenrePresenter> {
    void loadCategories();
    void onCategoriesLoaded(List<AppSettings.Categories> categoriesList);
    void onEmptyCategories();
}
