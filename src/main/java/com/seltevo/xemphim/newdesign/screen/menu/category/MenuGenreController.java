/*
 * Acts as the genre menu's presenter, relaying a load request from the view to the model and the
 * model's categories or empty outcome back to the view.
 */
package com.seltevo.xemphim.newdesign.screen.menu.category;

import com.seltevo.xemphim.mvp.base.BasePresenter;
import com.seltevo.xemphim.network.dto.AppSettings;

import java.util.List;

public class MenuGenreController extends BasePresenter<MenuGenreView, MenuGenrePresenter> implements MenuGenreContract {
    @Override
    public void loadCategories() {
        getModel().fetchCategories();
    }

    @Override
    public void onCategoriesLoaded(List<AppSettings.Categories> categoriesList) {
        getView().showCategories(categoriesList);
    }

    @Override
    public void onEmptyCategories() {
        getView().showEmptyState();
    }

    @Override
    public MenuGenreView createView() {
        return new MenuGenreFragment();
    }

    @Override
    public MenuGenrePresenter createModel() {
        // Passing this lets the model report back through the two callbacks above.
        return new MenuGenrePresenterImpl(this);
    }
}
