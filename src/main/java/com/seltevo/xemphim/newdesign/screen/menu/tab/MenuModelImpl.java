/*
 * Builds the menu entries from string resources and stored app settings, then passes them to the
 * presenter through onMenusLoaded within the same call. The logged-in flag picks which pair of
 * title and id arrays is read, each id decides an entry's type, icon or whether it appears, and
 * any menu collections in the settings become extra entries.
 */
package com.seltevo.xemphim.newdesign.screen.menu.tab;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.mvp.base.BaseModel;
import com.seltevo.xemphim.network.dto.AppSettings;
import com.seltevo.xemphim.network.dto.Menu;
import com.seltevo.xemphim.network.dto.MenuCollection;

import java.util.ArrayList;
import java.util.List;

public class MenuModelImpl extends BaseModel<MenuPresenter> implements MenuModel {

    public MenuModelImpl(MenuPresenter presenter) {
        super(presenter);
    }

    @Override
    public void loadMenus() {
        List<Menu> menus = new ArrayList<>();
        String[] title = null;
        String[] id = null;
        boolean isLogin = AppPreferences.isLoggedIn(getPresenter().getContext());
        if (isLogin) {
            title = getPresenter().getContext().getResources().getStringArray(R.array.home_left_menu_title_login);
            id = getPresenter().getContext().getResources().getStringArray(R.array.id_home_title_login);
        } else {
            title = getPresenter().getContext().getResources().getStringArray(R.array.home_left_menu_title_not_login);
            id = getPresenter().getContext().getResources().getStringArray(R.array.id_home_title_not_login);
        }

        // title and id are parallel arrays: id needs at least as many elements as title, and every
        // id must be non-null, since a switch on a null String throws NullPointerException.
        for (int i = 0; i < title.length; i++) {
            Menu menu = new Menu();
            menu.setName(title[i]);
            menu.setId(id[i]);
            switch (menu.getId()) {
                case "MENU_HOME":
                    menu.setType(Menu.TYPE_NO_ICON);
                    // The home entry starts selected, so a freshly loaded list shows it as the
                    // current one.
                    menu.setSelected(true);
                    break;
                case "MENU_WATCH_LATER":
                    menu.setType(Menu.TYPE_HAVE_ALL_REC_MARK);
                    menu.setIconResId(R.drawable.ic_check_white_24dp);
                    break;
                case "MENU_GAME":
                    // Only while the stored app settings turn the game on.
                    if (!AppPreferences.isShowGame(getPresenter().getContext())) {
                        // continue skips menus.add, so the game entry is left out and the next
                        // entry takes its place in the list.
                        continue;
                    }
                    menu.setType(Menu.TYPE_NO_ICON);
                    break;
                default:
                    menu.setType(Menu.TYPE_NO_ICON);
            }

            menus.add(menu);
        }

        AppSettings settings = AppPreferences.getAppSettings(getPresenter().getContext());
        if (settings != null) {
            List<MenuCollection> collections = settings.mMenuCollections;
            if (collections != null && !collections.isEmpty()) {
                List<Menu> _menus = new ArrayList<>();
                for (MenuCollection collection : collections) {
                    Menu menu = new Menu();
                    menu.setMenuCollectionId(collection.getId());
                    menu.setName(collection.getName());
                    menu.setType(Menu.TYPE_NO_ICON);
                    // All collection entries share this id; they are told apart by their menu
                    // collection id.
                    menu.setId("MENU_COLLECTION");
                    _menus.add(menu);
                }

                // collection entries go right after the first two menu entries
                menus.addAll(2, _menus);
            }
        }

        getPresenter().onMenusLoaded(menus);
    }
}
