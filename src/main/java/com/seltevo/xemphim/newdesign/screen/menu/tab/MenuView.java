/*
 * View contract through which the presenter hands over the menu entries to display.
 */
package com.seltevo.xemphim.newdesign.screen.menu.tab;

import com.seltevo.xemphim.mvp.base.MvpView;
import com.seltevo.xemphim.network.dto.Menu;

import java.util.List;

public interface MenuView extends MvpView<MenuPresenter> {
    void showMenus(List<Menu> menus);
}
