/*
 * Loads genre categories from the cached app settings and, only when the cache yields none on the
 * first try, refreshes the settings from the server once before reading the cache again.
 */
package com.seltevo.xemphim.newdesign.screen.menu.category;

import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.mvp.base.BaseModel;
import com.seltevo.xemphim.network.ServiceBuilder;
import com.seltevo.xemphim.network.callback.BaseCallback;
import com.seltevo.xemphim.network.dto.AppSettings;
import com.seltevo.xemphim.screen.home.language.LanguageManager;

import java.util.List;

public class MenuGenrePresenterImpl extends BaseModel<MenuGenreContract> implements MenuGenrePresenter {

    /**
     * Limits the server refresh to one per instance, because the reload after saving re-enters
     * fetchCategories and must not request again.
     */
    private boolean firstLoad = true;

    public MenuGenrePresenterImpl(MenuGenreContract presenter) {
        super(presenter);
    }

    @Override
    public void fetchCategories() {
        AppSettings settings = AppPreferences.getAppSettings(getPresenter().getContext());
        if (settings != null) {
            List<AppSettings.Categories> categories = settings.mCategories;
            if (categories != null && !categories.isEmpty()) {
                getPresenter().onCategoriesLoaded(categories);
            } else if (firstLoad) {
                // settings cached without categories: reload them once from the server
                firstLoad = false;
                fetchSettings();
            }
        } else if (firstLoad) {
            // Cleared before the request, so when onResponse re-enters fetchCategories and the
            // saved settings are still null, the call falls through to onEmptyCategories.
            firstLoad = false;
            fetchSettings();
        } else {
            getPresenter().onEmptyCategories();
        }
    }


    /**
     * Fetches settings with the stored bearer token and current language code; a response is saved
     * to preferences and read back through fetchCategories, while an error reports empty
     * categories.
     */
    private void fetchSettings() {
        String token = AppPreferences.getBearerToken(getPresenter().getContext());
        ServiceBuilder.getService()
                .getSettings(token, LanguageManager.getCurrentLanguage().getCode())
                .enqueue(new BaseCallback<AppSettings>(){
                    @Override
                    public void onResponse(final AppSettings object) {
                        AppPreferences.saveAppSettings(getPresenter().getContext(), object);
                        fetchCategories();
                    }
                    @Override
                    public void onError(final String code, final String message) {
                        getPresenter().onEmptyCategories();
                    }
                });
    }
}
