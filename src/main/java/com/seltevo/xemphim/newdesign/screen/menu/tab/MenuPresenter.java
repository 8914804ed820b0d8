/*
 * Presenter contract: loadMenus starts loading, and the model calls back onMenusLoaded with the
 * finished list.
 */
package com.seltevo.xemphim.newdesign.screen.menu.tab;

import com.seltevo.xemphim.mvp.base.Presenter;
import com.seltevo.xemphim.network.dto.Menu;

import java.util.List;

public interface MenuPresenter extends Presenter<MenuView, MenuModel> {
    void loadMenus();
    void onMenusLoaded(List<Menu> menus);
}
