/*
 * Loads a category's contents from the backend in pages of 30 and feeds them to one RecyclerView
 * adapter handed to the view. loadList and loadMore both call fetchContent from the current
 * offset, and every reply lands in responseCallback. That callback creates the adapter on the
 * first reply, replaces or appends items depending on loadingMore, and advances offset. A 403
 * triggers refreshToken, which stores the new session or hands a refused refresh to AuthFlow;
 * deleteHistory removes one history entry and reports its position through setOffset. All state is
 * in fields, so overlapping requests share one offset and item list.
 */
package com.seltevo.xemphim.screen.mylist;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.seltevo.xemphim.base.BasePresenter;
import com.seltevo.xemphim.base.log.Logger2;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.AuthFlow;
import com.seltevo.xemphim.common.util.BoxSizer;
import com.seltevo.xemphim.common.util.DeviceUtils;
import com.seltevo.xemphim.common.util.DialogUtils;
import com.seltevo.xemphim.common.util.NetworkUtils;
import com.seltevo.xemphim.network.ServiceBuilder;
import com.seltevo.xemphim.network.callback.BaseCallback;
import com.seltevo.xemphim.network.dto.AuthenData;
import com.seltevo.xemphim.network.dto.Box;
import com.seltevo.xemphim.network.dto.Content;
import com.seltevo.xemphim.screen.common.adapter.FilmAdapter;
import com.seltevo.xemphim.screen.home.language.LanguageManager;
import com.seltevo.xemphim.screen.mylist.adapter.MyHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyListPresenterImpl
extends BasePresenter<MyListView>
implements MyListPresenter {
    /**
     * Created on the first reply and then kept; createAdapter receives the items list that later
     * replies change before calling notifyDataSetChanged.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Count of items fetched so far, used as the start position of the next request.
     */
    private int offset = 0;
    private List<Content> items = new ArrayList<Content>();
    private int listType;
    private String categoryKey;
    /**
     * Set by loadMore, it makes a reply append instead of replace; only loadList or a page shorter
     * than 30 sets it back to false.
     */
    private boolean loadingMore = false;
    /**
     * One callback serves every list request, so replies from loadList and loadMore are told apart
     * only through loadingMore.
     */
    private BaseCallback<Box> responseCallback = new BaseCallback<Box>(){

        @Override
        public void onError(String code, String message) {
            // Code "999" asks the view to load more, and "403" starts a token refresh. Any other
            // code is reported to the view.
            if ("999".equalsIgnoreCase(code)) {
                view.loadMore();
                return;
            }
            if ("403".equalsIgnoreCase(code)) {
                MyListPresenterImpl.this.refreshToken();
                return;
            }
            view.showMessage(code, message);
            view.onRequestFailed();
        }

        @Override
        public void onResponse(Box box) {
            view.hideKeyboard();
            // The adapter type is fixed by listType and the box of this first reply; later
            // loadList calls with another listType reuse it.
            if (adapter == null) {
                adapter = MyListPresenterImpl.this.createAdapter(box, items);
                view.setAdapter(adapter);
            }
            if (box != null && box.getContents() != null) {
                Logger2.logTaggedWarning("devtag", "loadmore===" + loadingMore);
                Logger2.logTaggedWarning("devtag", "data size===" + box.getContents().size());
                int n = box.getContents().size();
                // A page shorter than 30 items means the end of the list.
                if (n < 30) {
                    view.onListEnd();
                }
                if (!loadingMore) {
                    items.clear();
                }
                items.addAll(box.getContents());
                adapter.notifyDataSetChanged();
                // Offset moves on appends and on the first page: a fresh load of 30 gives offset
                // 30, and a following loadMore returning 12 gives 42 and ends the list. A
                // replacing reload from a non-zero offset leaves offset unchanged.
                if (loadingMore || offset == 0) {
                    offset = offset + n;
                }
                if (n < 30) {
                    loadingMore = false;
                }
                return;
            }
            // A missing box or content list is treated both as a request for more and as the end
            // of the list.
            view.loadMore();
            view.onListEnd();
        }
    };

    public MyListPresenterImpl(MyListView myListView) {
        super(myListView);
    }

    /**
     * listType 0 gives a FilmAdapter sized by the FILM card width; any other type gives a
     * MyHistoryAdapter sized by the compact VOD width and given this presenter and the box.
     */
    private RecyclerView.Adapter createAdapter(Box box, List<Content> list) {
        int n = BoxSizer.getCardWidth(this.getBaseActivity(), Box.Type.FILM);
        Logger2.logTaggedWarning("devtag", "mlisttype===" + this.listType);
        if (this.listType == 0) {
            return new FilmAdapter(this.getBaseActivity(), list, n, false);
        }
        n = BoxSizer.getCompactCardWidth(this.getBaseActivity(), Box.Type.VOD);
        return new MyHistoryAdapter(this, box, list, n);
    }

    /**
     * Sends the bearer token, categoryKey, the start position and count from the caller, and the
     * current language code; the reply always goes to responseCallback.
     */
    private void fetchContent(int n, int n2) {
        String string = AppPreferences.getBearerToken(this.getBaseActivity());
        ServiceBuilder.getService().getMoreContent(string, this.categoryKey, n, n2, LanguageManager.getCurrentLanguage().getCode()).enqueue(this.responseCallback);
    }

    @Override
    public List<Content> getItems() {
        return this.items;
    }

    @Override
    public void loadList(int listType, String categoryKey) {
        this.listType = listType;
        this.categoryKey = categoryKey;
        // listType and categoryKey are stored before the network check, so a later loadMore uses
        // them even when this call stops at showNoNetwork.
        if (!NetworkUtils.isNetworkAvailable(this.getBaseActivity())) {
            view.showNoNetwork();
            return;
        }
        // Clearing loadingMore makes the reply replace items; both branches request 30 items from
        // the stored offset, which is 0 unless setOffset or an earlier reply moved it.
        this.loadingMore = false;
        int currentOffset = this.offset;
        if (currentOffset == 0) {
            this.fetchContent(0, 30);
        } else {
            this.fetchContent(currentOffset, 30);
        }
    }

    @Override
    public void loadMore() {
        // Reuses the categoryKey from the last loadList; without an earlier loadList it is null.
        this.loadingMore = true;
        this.fetchContent(this.offset, 30);
    }

    /**
     * Does nothing when no refresh token is stored, so the request that got the 403 then gets no
     * further reply.
     */
    public void refreshToken() {
        String token = AppPreferences.getRefreshToken(this.getBaseActivity());
        if (token != null && !token.isEmpty()) {
            // Only the refresh token, device id and language code vary in this call; the other
            // arguments are fixed strings or null.
            ServiceBuilder.getService().authorize(null, "refresh_token", null, null, null, token, null, null, null, "Android", DeviceUtils.getDeviceId((Context)this.getBaseActivity()), LanguageManager.getCurrentLanguage().getCode(), "").enqueue(new BaseCallback<AuthenData>(){

                @Override
                public void onError(String code, String message) {
                    // A 403 on refresh ends the session through AuthFlow and shows the server
                    // message; other failures ask the view for items again.
                    if ("403".equalsIgnoreCase(code)) {
                        AuthFlow.refreshHomeAfterLogout(view.getBaseActivity(), true);
                        DialogUtils.showLongToast(MyListPresenterImpl.this.getBaseActivity(), message);
                        return;
                    }
                    view.getItems();
                }

                @Override
                public void onResponse(AuthenData authenData) {
                    // The new tokens and user fields replace the stored session before the view is
                    // told the token was refreshed.
                    AppPreferences.saveLoginSession(MyListPresenterImpl.this.getBaseActivity(), authenData.getAccessToken(), authenData.getRefressToken(), authenData.getFullName(), authenData.getUserId(), authenData.getMsisdn(), Long.valueOf(authenData.getExpiredTime()), authenData.getNeedShowMapAccount(), authenData.getIsUpdateAPP(), authenData.getIsForceUpdateAPP());
                    view.onTokenRefreshed();
                }
            });
        }
    }

    @Override
    public void setOffset(int n) {
        this.offset = n;
    }

    /**
     * On success the view gets the given position through setOffset; a 403 starts a token refresh
     * but does not retry the delete.
     */
    public void deleteHistory(String id, final int position) {
        String token = AppPreferences.getBearerToken(this.getBaseActivity());
        ServiceBuilder.getService().deleteHistory(token, id, LanguageManager.getCurrentLanguage().getCode()).enqueue(new BaseCallback<Object>(){

            @Override
            public void onError(String code, String message) {
                if ("403".equalsIgnoreCase(code)) {
                    MyListPresenterImpl.this.refreshToken();
                    return;
                }
                view.showMessage(code, message);
                view.onRequestFailed();
            }

            @Override
            public void onResponse(Object object) {
                view.setOffset(position);
            }
        });
    }
}
