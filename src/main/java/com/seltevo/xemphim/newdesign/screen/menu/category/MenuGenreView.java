/*
 * Display calls the genre presenter makes: show a category list or the empty state.
 */
package com.seltevo.xemphim.newdesign.screen.menu.category;

import com.seltevo.xemphim.mvp.base.MvpView;
import com.seltevo.xemphim.network.dto.AppSettings;

import java.util.List;

public interface MenuGenreView extends MvpView<MenuGenreContract> {
    void showCategories(List<AppSettings.Categories> categoriesList);
    void showEmptyState();
}
