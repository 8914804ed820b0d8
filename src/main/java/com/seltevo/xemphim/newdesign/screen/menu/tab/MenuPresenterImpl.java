/*
 * Relays between model and view: loadMenus goes to the model, and onMenusLoaded hands the list to
 * showMenus. createView and createModel supply a MenuFragment and a MenuModelImpl tied back to
 * this presenter.
 */
package com.seltevo.xemphim.newdesign.screen.menu.tab;

import com.seltevo.xemphim.mvp.base.BasePresenter;
import com.seltevo.xemphim.network.dto.Menu;

import java.util.List;

public class MenuPresenterImpl extends BasePresenter<MenuView, MenuModel> implements
        MenuPresenter {

    @Override
    public void loadMenus() {
        getModel().loadMenus();
    }

    @Override
    public void onMenusLoaded(List<Menu> menus) {
        getView().showMenus(menus);
    }

    @Override
    public MenuView createView() {
        return new MenuFragment();
    }

    @Override
    public MenuModel createModel() {
        return new MenuModelImpl(this);
    }
}
