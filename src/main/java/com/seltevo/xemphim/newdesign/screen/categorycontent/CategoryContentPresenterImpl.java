/*
 * Fetches a category's films from the network service in pages of 12 and hands them to
 * CategoryContentView. loadContent records the category id and asks for a page at a given offset;
 * loadMoreContent reuses that id, derives the next offset from the FilmAdapter and appends results
 * to the adapter directly. loadContent must run before loadMoreContent, or no category id is set.
 * Both return without calling the view when no network is available.
 */
package com.seltevo.xemphim.newdesign.screen.categorycontent;

import com.seltevo.xemphim.base.BasePresenter;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.NetworkUtils;
import com.seltevo.xemphim.network.ServiceBuilder;
import com.seltevo.xemphim.network.callback.BaseCallback;
import com.seltevo.xemphim.network.dto.Box;
import com.seltevo.xemphim.network.dto.Content;
import com.seltevo.xemphim.screen.common.adapter.FilmAdapter;
import com.seltevo.xemphim.screen.home.language.LanguageManager;

import java.util.List;

public class CategoryContentPresenterImpl extends BasePresenter<CategoryContentView>
        implements CategoryContentPresenter {
    /**
     * Set by loadContent and read by loadMoreContent.
     */
    private String categoryId;

    public CategoryContentPresenterImpl(CategoryContentView categoryContentView) {
        super(categoryContentView);
    }

    @Override
    public void loadContent(final String categoryId, int offset, int limit) {
        // Stored before the network check, so a later load-more targets this category even when
        // this request is skipped.
        this.categoryId = categoryId;

        if (!NetworkUtils.isNetworkAvailable(getBaseActivity()))
            return;

        // Each request sends the bearer token, the category id, the offset, a page size of 12 and
        // the current language code.
        ServiceBuilder.getService()
                .getMoreContent(AppPreferences.getBearerToken(getBaseActivity()),
                		categoryId,
                        offset, 12,
                        LanguageManager.getCurrentLanguage().getCode())
                .enqueue(new BaseCallback<Box>() {
                    @Override
                    public void onResponse(Box response) {
                        List<Content> contents = response.getContents();
                        // A null or empty list sends nothing to the view, which stays as it was.
                        if (contents != null && !contents.isEmpty()) {
                            getView().showContent(contents, response.getName());
                        }
                    }

                    @Override
                    public void onError(String code, String errorMessage) {
                        getView().showError(errorMessage);
                    }
                });
    }

    @Override
    public void loadMoreContent(final FilmAdapter filmAdapter, int limit) {
        if (!NetworkUtils.isNetworkAvailable(getBaseActivity()))
            return;

        // the first load-more continues right after the initial page
        int offset;
        // The first call marks the adapter expanded and starts at 12, just past the initial page;
        // later calls start at the adapter's item count, e.g. a count of 24 gives offset 24.
        if (!filmAdapter.isExpanded()) {
            filmAdapter.setExpanded(true);
            offset = 12;
        } else {
            offset = filmAdapter.getItemCount();
        }

        ServiceBuilder.getService()
                .getMoreContent(AppPreferences.getBearerToken(getBaseActivity()),
                        categoryId,
                        offset, 12,
                        LanguageManager.getCurrentLanguage().getCode())
                .enqueue(new BaseCallback<Box>() {
                    @Override
                    public void onResponse(Box response) {
                        // Load-more progress ends before the result is checked, so it stops
                        // whether items came back or not.
                        getView().hideLoadMore();

                        List<Content> contents = response.getContents();
                        if (contents != null && !contents.isEmpty()) {
                            filmAdapter.appendItems(contents);
                        } else {
                            // An empty page tells the adapter there is nothing more to load.
                            filmAdapter.setHasMore(false);
                        }
                    }

                    @Override
                    public void onError(String code, String errorMessage) {
                        getView().hideLoadMore();
                        getView().showError(errorMessage);
                    }
                });
    }
}
