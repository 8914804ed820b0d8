/*
 * Model contract whose loadMenus builds the menu list and hands it to the presenter.
 */
package com.seltevo.xemphim.newdesign.screen.menu.tab;

import com.seltevo.xemphim.mvp.base.Model;

public interface MenuModel extends Model<MenuPresenter> {
    void loadMenus();
}
