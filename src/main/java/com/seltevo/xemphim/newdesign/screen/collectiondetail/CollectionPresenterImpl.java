/*
 * Fetches the contents of one box from the network service, 12 items per request, and hands them
 * to a CollectionView. loadContentPage loads a page for the view to display and remembers the box
 * id. loadMoreAdapter then fetches the next page of that same box and appends it into the given
 * FilmAdapter. In both methods, the menu type chooses one of three service calls that take the
 * same arguments: bearer token from preferences, box id, offset, 12, and current language code.
 */
package com.seltevo.xemphim.newdesign.screen.collectiondetail;

import com.seltevo.xemphim.base.BasePresenter;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.NetworkUtils;
import com.seltevo.xemphim.network.MobitvService;
import com.seltevo.xemphim.network.ServiceBuilder;
import com.seltevo.xemphim.network.callback.BaseCallback;
import com.seltevo.xemphim.network.dto.Box;
import com.seltevo.xemphim.network.dto.Content;
import com.seltevo.xemphim.screen.common.adapter.FilmAdapter;
import com.seltevo.xemphim.screen.home.language.LanguageManager;

import java.util.List;

public class CollectionPresenterImpl extends BasePresenter<CollectionView> implements CollectionPresenter {
    /**
     * The box last passed to loadContentPage, which loadMoreAdapter requests from; it is null
     * until the first load.
     */
    private String boxId;


    public CollectionPresenterImpl(CollectionView view) {
        super(view);
    }


    @Override
    public void loadContentPage(String boxId, int page, int size, String menuType) {
        this.boxId = boxId;
        if (!NetworkUtils.isNetworkAvailable(getBaseActivity())) {
            return;
        }
        // menuType must not be null, since switching on a null String throws; any value other than
        // the three cases sends no request.
        switch (menuType) {
            case "MENU_HOME":
                MobitvService service = ServiceBuilder.getService();
                String bearerToken = AppPreferences.getBearerToken(getBaseActivity());
                CollectionView view = this.view;
                // A null or empty list in the response leaves the view as it was; otherwise the
                // view shows the list under the box name.
                service.loadMoreContent(bearerToken, boxId, page, 12, LanguageManager.getCurrentLanguage().getCode()).enqueue(new BaseCallback<Box>() {
                    @Override
                    public void onResponse(Box box) {
                        List<Content> contents = box.getContents();
                        if (contents != null && !contents.isEmpty()) {
                            getView().showContents(contents, box.getName());
                        }
                    }

                    // In the fragment, showError hides the progress indicator and shows the
                    // message as a toast.
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        getView().showError(errorMessage);
                    }
                });
                break;
            case "MENU_SERIES":
                MobitvService service2 = ServiceBuilder.getService();
                String bearerToken2 = AppPreferences.getBearerToken(getBaseActivity());
                CollectionView view2 = this.view;
                // Same handling as MENU_HOME, sent to loadMoreContentSeries.
                service2.loadMoreContentSeries(bearerToken2, boxId, page, 12, LanguageManager.getCurrentLanguage().getCode()).enqueue(new BaseCallback<Box>() {
                    @Override
                    public void onResponse(Box box) {
                        List<Content> contents = box.getContents();
                        if (contents != null && !contents.isEmpty()) {
                            getView().showContents(contents, box.getName());
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        getView().showError(errorMessage);
                    }
                });
                break;
            case "MENU_ODD":
                MobitvService service3 = ServiceBuilder.getService();
                String bearerToken3 = AppPreferences.getBearerToken(getBaseActivity());
                CollectionView view3 = this.view;
                // Same handling as MENU_HOME, sent to loadMoreContentMovies.
                service3.loadMoreContentMovies(bearerToken3, boxId, page, 12, LanguageManager.getCurrentLanguage().getCode()).enqueue(new BaseCallback<Box>() {
                    @Override
                    public void onResponse(Box box) {
                        List<Content> contents = box.getContents();
                        if (contents != null && !contents.isEmpty()) {
                            getView().showContents(contents, box.getName());
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        getView().showError(errorMessage);
                    }
                });
                break;
        }
    }

    @Override
    public void loadMoreAdapter(FilmAdapter adapter, int size, String menuType) {
        if (!NetworkUtils.isNetworkAvailable(getBaseActivity())) {
            return;
        }
        CollectionView view = this.view;
        // The first load-more continues right after the initial page of 12 items
        int totalCount = 0;
        // On the first call the adapter is flagged as expanded and the offset is 12, right after
        // items 0 to 11. Later calls use the adapter's item count; for example, an adapter that
        // reports 24 items gives offset 24.
        if (!adapter.isExpanded()) {
            adapter.setExpanded(true);
            totalCount = 12;
        } else {
            totalCount = adapter.getItemCount();
        }
        // Same menu-type rules as in loadContentPage: null throws, and unknown values send
        // nothing.
        switch (menuType) {
            case "MENU_HOME":
                MobitvService service4 = ServiceBuilder.getService();
                String bearerToken4 = AppPreferences.getBearerToken(getBaseActivity());
                String boxId = this.boxId;
                CollectionView view4 = this.view;
                // stopLoadMore runs first on every response; a non-empty page is appended, and a
                // null or empty page calls setHasMore(false) on the adapter.
                service4.loadMoreContent(bearerToken4, boxId, totalCount, 12, LanguageManager.getCurrentLanguage().getCode()).enqueue(new BaseCallback<Box>() {
                    @Override
                    public void onResponse(Box box) {
                        getView().stopLoadMore();
                        List<Content> contents = box.getContents();
                        if (contents != null && !contents.isEmpty()) {
                            adapter.appendItems(contents);
                        } else {
                            adapter.setHasMore(false);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        getView().stopLoadMore();
                        getView().showError(errorMessage);
                    }
                });
                break;
            case "MENU_SERIES":
                MobitvService service5 = ServiceBuilder.getService();
                String bearerToken5 = AppPreferences.getBearerToken(getBaseActivity());
                String boxId2 = this.boxId;
                CollectionView view5 = this.view;
                // Same handling as MENU_HOME, sent to loadMoreContentSeries.
                service5.loadMoreContentSeries(bearerToken5, boxId2, totalCount, 12, LanguageManager.getCurrentLanguage().getCode()).enqueue(new BaseCallback<Box>() {
                    @Override
                    public void onResponse(Box box) {
                        getView().stopLoadMore();
                        List<Content> contents = box.getContents();
                        if (contents != null && !contents.isEmpty()) {
                            adapter.appendItems(contents);
                        } else {
                            adapter.setHasMore(false);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        getView().stopLoadMore();
                        getView().showError(errorMessage);
                    }
                });
                break;
            case "MENU_ODD":
                MobitvService service6 = ServiceBuilder.getService();
                String bearerToken6 = AppPreferences.getBearerToken(getBaseActivity());
                String boxId3 = this.boxId;
                CollectionView view6 = this.view;
                // Same handling as MENU_HOME, sent to loadMoreContentMovies.
                service6.loadMoreContentMovies(bearerToken6, boxId3, totalCount, 12, LanguageManager.getCurrentLanguage().getCode()).enqueue(new BaseCallback<Box>() {
                    @Override
                    public void onResponse(Box box) {
                        getView().stopLoadMore();
                        List<Content> contents = box.getContents();
                        if (contents != null && !contents.isEmpty()) {
                            adapter.appendItems(contents);
                        } else {
                            adapter.setHasMore(false);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        getView().stopLoadMore();
                        getView().showError(errorMessage);
                    }
                });
                break;
        }
    }
}
