/*
 * Callbacks the category presenter uses to show a page of films with its title, report errors and
 * end load-more progress.
 */
package com.seltevo.xemphim.newdesign.screen.categorycontent;

import com.seltevo.xemphim.base.MvpView;
import com.seltevo.xemphim.network.dto.Content;

import java.util.List;

public interface CategoryContentView extends MvpView<CategoryContentPresenter> {
    void showError(String errorMessage);

    void showContent(List<Content> contents, String actionBarTitle);

    void hideLoadMore();
}
