/*
 * Loads the contents of one bundle page by page, in pages of 30 items, and shows them in a card
 * grid. loadBox sets the bundle and starts the first request, or a reload of everything loaded so
 * far, and loadMore asks for the next page. One shared callback handles both cases. The flags
 * loadingMore and requesting, together with offset, decide whether a response replaces the list or
 * is added to it, and how far the offset moves.
 */
package com.seltevo.xemphim.screen.bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.seltevo.xemphim.base.BasePresenter;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.BoxSizer;
import com.seltevo.xemphim.common.util.NetworkUtils;
import com.seltevo.xemphim.network.ServiceBuilder;
import com.seltevo.xemphim.network.callback.BaseCallback;
import com.seltevo.xemphim.network.dto.Box;
import com.seltevo.xemphim.network.dto.Content;
import com.seltevo.xemphim.screen.common.adapter.FilmAdapter;
import com.seltevo.xemphim.screen.home.language.LanguageManager;

import java.util.ArrayList;
import java.util.List;

public class BundlePresenterImpl extends BasePresenter<BundleView> implements BundlePresenter {
    private Box.Type boxType;
    private String boxId;
    private RecyclerView.Adapter adapter;
    private int offset = 0;
    private List<Content> contents = new ArrayList<>();
    private boolean loadingMore = false;
    private boolean requesting = false;

    public BundlePresenterImpl(BundleView view) {
        super(view);
    }
    /**
     * Marks a request as in flight before it is sent, so loadMore skips new calls until the
     * callback clears the flag.
     */
    private void requestContent(int offset, int take) {
        requesting = true;
        final String token = AppPreferences.getBearerToken(getBaseActivity());
        ServiceBuilder.getService().getMoreContent(token, boxId, offset, take, LanguageManager.getCurrentLanguage().getCode()).enqueue(contentCallback);
    }
    /**
     * Shared by every request. The adapter is built the first time any response arrives, even one
     * with no contents.
     */
    private BaseCallback<Box> contentCallback = new BaseCallback<Box>() {
        @Override
        public void onResponse(Box box) {
            requesting = false;
            view.hideKeyboard();

            if (adapter == null) {
                adapter = createAdapter(contents);
                view.setAdapter(adapter);
            }

            if (box != null && box.getContents() != null) {
                int take = box.getContents().size();
                // A page shorter than 30 items is taken as the end of the data.
                if(take < 30)
                    view.showNoMoreItems();
                // A fresh load or a reload replaces the list, while loadMore adds to it.
                if (!loadingMore)
                    contents.clear();
                contents.addAll(box.getContents());
                adapter.notifyDataSetChanged();

                // A reload from 0 with offset greater than 0 keeps the offset as it is. For
                // example, after two pages the offset is 60, the reload asks for 60 items, and the
                // offset stays at 60.
                if (loadingMore || offset == 0) {
                    offset += take;
                }
            }
            else {
                view.showError();
                view.showNoMoreItems();
            }
        }
        @Override
        public void onError(String message, String stackTrace) {
            requesting = false;
            view.showMessage(message, stackTrace);
        }
    };
    @Override
    public void loadMore() {
        // Drops a load-more call while a request is still in flight, so the same offset is not
        // requested twice.
        if (requesting)
            return;
        loadingMore = true;
        requestContent(offset, 30);
    }

    @Override
    public void loadBox(final Box.Type type, final String bundleId) {
        this.boxType = type;
        this.boxId = bundleId;

        if (!NetworkUtils.isNetworkAvailable(getBaseActivity())) {
            view.showNoNetwork();
            return;
        }

        loadingMore = false;
        // On the first load this fetches items 0 to 29. After that it fetches everything from 0 up
        // to the current offset, so all pages loaded so far come back in a single request.
        if(offset == 0)
            requestContent(offset, 30);
        else
            requestContent(0, offset);

    }
    private RecyclerView.Adapter createAdapter(List<Content> channels) {
        int width = BoxSizer.getCardWidth(getBaseActivity(), boxType);
        return new FilmAdapter(getBaseActivity(), channels, width, false);
    }
}
