/*
 * Fetches film lists for NewFilmFragment from one of two endpoints, chosen by the category field.
 * A category of film_retail, in any letter case, sends the bearer token to getMoreContent or
 * loadMoreContent, which return a Box; any other value sends a menu collection id to
 * getListUpdated, which returns an UpdatedFilmDTO. loadFilms fills the view, and loadMoreFilms
 * appends to the adapter it is given, so on the second path loadFilms has to run first to store
 * the collection id that loadMoreFilms sends.
 */
package com.seltevo.xemphim.newdesign.screen.newfilm;

import android.text.TextUtils;

import com.seltevo.xemphim.base.BasePresenter;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.NetworkUtils;
import com.seltevo.xemphim.network.ServiceBuilder;
import com.seltevo.xemphim.network.callback.BaseCallback;
import com.seltevo.xemphim.network.dto.AppSettings;
import com.seltevo.xemphim.network.dto.Box;
import com.seltevo.xemphim.network.dto.Content;
import com.seltevo.xemphim.network.dto.MenuCollection;
import com.seltevo.xemphim.network.dto.UpdatedFilmDTO;
import com.seltevo.xemphim.screen.common.adapter.FilmAdapter;
import com.seltevo.xemphim.screen.home.language.LanguageManager;

import java.util.List;

public class NewFilmPresenterImpl extends BasePresenter<NewFilmView> implements NewFilmPresenter{
    /**
     * Set by setCategory, replaced with the first menu collection id by loadFilms whenever it is
     * not film_retail, and read by loadMoreFilms.
     */
    private String category;
    public NewFilmPresenterImpl(NewFilmView view) {
        super(view);
    }

    @Override
    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public void loadFilms(int start, int offset) {
        if (category != null && category.equalsIgnoreCase("film_retail")) {
            String userToken = AppPreferences.getBearerToken(getBaseActivity());
            ServiceBuilder.getService().getMoreContent(userToken, category, 0, 12, LanguageManager.getCurrentLanguage().getCode())
                    .enqueue(new BaseCallback<Box>() {
                        @Override
                        public void onResponse(Box response) {
                            // A null body is ignored; a non-null Box goes to showFilms, which
                            // copes with a null or empty content list.
                            if (response == null) return;
                            view.showFilms(response.getContents());
                        }

                        @Override
                        public void onError(String errorCode, String message) {
                            view.showError(message);
                        }
                    });
        } else {
            AppSettings settings = AppPreferences.getAppSettings(getBaseActivity());
            // Without stored settings there is no collection id to request, so the method returns
            // without calling the view.
            if (settings == null) return;
            List<MenuCollection> menuCollections = settings.mMenuCollections;
            if (menuCollections != null && !menuCollections.isEmpty()) {
                // without a category the first menu collection is used
                category = menuCollections.get(0).getId();
                if (!TextUtils.isEmpty(category)) {
                    ServiceBuilder.getService()
                            .getListUpdated(category, start, offset, LanguageManager.getCurrentLanguage().getCode()).enqueue(new BaseCallback<UpdatedFilmDTO>() {
                        @Override
                        public void onResponse(UpdatedFilmDTO response) {
                            view.showFilms(response.getPlaylist());
                        }

                        @Override
                        public void onError(String errorCode, String message) {
                            view.showError(message);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void loadMoreFilms(FilmAdapter adapter, int pageSize) {
        // With no connection the call returns at once and leaves the adapter untouched.
        if (!NetworkUtils.isConnected(getBaseActivity())) {
            return;
        }
        // The first call for an adapter starts at 12, just after the first page, and marks it
        // expanded; later calls start at getItemCount(), so an adapter reporting 24 items asks for
        // items from 24 on.
        int start = 12;
        if (adapter.isExpanded()) {
            start = adapter.getItemCount();
        } else {
            adapter.setExpanded(true);
        }

        if (category != null && category.equalsIgnoreCase("film_retail")) {
            String userToken = AppPreferences.getBearerToken(getBaseActivity());
            ServiceBuilder.getService()
                    .loadMoreContent(userToken, category, start, pageSize, LanguageManager.getCurrentLanguage().getCode())
                    .enqueue(new BaseCallback<Box>() {
                        @Override
                        public void onResponse(Box response) {
                            List<Content> contents = response.getContents();
                            if (contents == null || contents.isEmpty()) {
                                // An empty or missing page marks the adapter as having no more
                                // items; a non-empty page is appended.
                                adapter.setHasMore(false);
                            } else {
                                adapter.appendItems(contents);
                            }
                        }

                        @Override
                        public void onError(String errorCode, String message) {

                        }
                    });
        } else {
            // Sends the category stored by loadFilms; if loadFilms never reached its collection
            // branch, this is whatever setCategory left, possibly null.
            ServiceBuilder.getService()
                    .getListUpdated(category, start, pageSize, LanguageManager.getCurrentLanguage().getCode()).enqueue(new BaseCallback<UpdatedFilmDTO>() {
                @Override
                public void onResponse(UpdatedFilmDTO response) {
                    List<Content> contents = response.getPlaylist();
                    if (contents == null || contents.isEmpty()) {
                        adapter.setHasMore(false);
                    } else {
                        adapter.appendItems(contents);
                    }
                }

                @Override
                public void onError(String errorCode, String message) {

                }
            });
        }
    }
}
