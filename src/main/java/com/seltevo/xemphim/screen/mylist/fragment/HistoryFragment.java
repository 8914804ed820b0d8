/*
 * Shows the user's watch history as a vertical list, with swipe-to-refresh, paging and an edit
 * mode for deleting rows. Each onResume sets up the activity's toolbar state, re-arms paging and
 * reloads from offset 0 through loadHistory. Swipe refresh, the presenter's retry and
 * onTokenRefreshed call loadHistory too. The presenter answers through the MyListView callbacks:
 * setAdapter installs the adapter that toggleEditMode later updates, and setOffset removes one row
 * from the presenter's list. onPause and onDestroyView undo the toolbar changes.
 */
package com.seltevo.xemphim.screen.mylist.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.log.Logger2;
import com.seltevo.xemphim.common.view.RecyclerScrollListener;
import com.seltevo.xemphim.network.dto.Content;
import com.seltevo.xemphim.screen.common.CommonPresenterImpl;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;
import com.seltevo.xemphim.screen.mylist.MyListPresenter;
import com.seltevo.xemphim.screen.mylist.MyListPresenterImpl;
import com.seltevo.xemphim.screen.mylist.MyListView;
import com.seltevo.xemphim.screen.mylist.adapter.MyHistoryAdapter;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.List;

public class HistoryFragment extends CommonPresenterImpl<MyListPresenter, HomeBoxActivity> implements MyListView,
        SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    private static HistoryFragment instance;
    private static final String TAG = HistoryFragment.class.getName();
    @BindView(R.id.bundle_recycler_view)
    SuperRecyclerView mRecyclerView;

    /**
     * Guards the activity updates in attachPresenter, onPause and onDestroyView; none of them run
     * while it is false.
     */
    private boolean isReady;
    private String boxId;
    /**
     * Kept so that edit mode and row removal can redraw the list; it stays null until the
     * presenter calls setAdapter.
     */
    private RecyclerView.Adapter adapter;
    private boolean editMode;
    /**
     * newInstance sets this directly, but a fragment the system recreates loses it and gets it
     * back from the arguments.
     */
    private String categoryId;

    public static HistoryFragment getInstance() {
        return instance;
    }

    public static HistoryFragment newInstance(String categoryId) {
        HistoryFragment fragment = new HistoryFragment();
        fragment.categoryId = categoryId;
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    private static synchronized void setInstance(HistoryFragment inst) {
        instance = inst;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bundle;
    }

    private void initData() {
        // Paging is re-armed on each resume because onListEnd removes the more listener.
        mRecyclerView.setupMoreListener(this, 1);
        mRecyclerView.setOnScrollListener(new RecyclerScrollListener(getActivity()));
        loadHistory();
    }

    private void loadHistory() {
        if (categoryId == null && getArguments() != null) {
            categoryId = getArguments().getString("categoryId");
        }
        // Without any category no request is sent, and the list stays as it is.
        if (categoryId == null) {
            return;
        }
        // Offset 0 makes every call a full reload; the first argument here is 1, where the
        // saved-list screen passes 0.
        getPresenter().setOffset(0);
        getPresenter().loadList(1, categoryId);
    }

    private void refreshAdapter() {
        // Before the presenter supplies an adapter there is nothing to redraw. The cast requires a
        // MyHistoryAdapter; any other adapter type throws ClassCastException.
        if (getAdapter() == null) return;
        ((MyHistoryAdapter) getAdapter()).setEditMode(editMode);
        getAdapter().notifyDataSetChanged();
    }

    private void attachPresenter() {
        // Skipped when no activity is attached, since every step changes the host activity's
        // toolbar and drawer.
        if (getTypedActivity() == null || !isReady) return;
        getTypedActivity().setActionBarTitle(boxId);
        getTypedActivity().setSearchVisible(false);
        getTypedActivity().setEditVisible(true);
        getTypedActivity().lockDrawer();
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void toggleEditMode() {
        // Each call flips the mode, so two calls restore it; the redraw shows or hides the delete
        // control on every row.
        editMode = !editMode;
        refreshAdapter();
    }

    /**
     * Set adapter on recycler view.
     */
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        applyGridMargin();
        this.adapter = adapter;
        mRecyclerView.setAdapter(adapter);
    }

    public void showEmptyView() {
        // Stops both spinners and any swipe refresh before the empty view appears, so no indicator
        // stays on top of it.
        hideProgress();
        mRecyclerView.setRefreshing(false);
        mRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
        onPlayingChanged(true);
    }

    public void onLoadFinished() {
        hideProgress();
    }

    @Override
    public void onListEnd() {
        mRecyclerView.hideMoreProgress();
        mRecyclerView.removeMoreListener();
    }

    @Override
    public void hideProgress() {
        mRecyclerView.hideMoreProgress();
        mRecyclerView.hideProgress();
    }

    @Override
    public void initViews() {
        setInstance(this);
        attachPresenter();
        // Search is hidden here even when attachPresenter returned early.
        getTypedActivity().setSearchVisible(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.getRecyclerView().setClipToPadding(false);
        mRecyclerView.getRecyclerView().setHasFixedSize(true);
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        // Hidden at start; only showEmptyView makes it visible.
        mRecyclerView.getEmptyView().setVisibility(View.GONE);
    }

    @Override
    public void hideKeyboard() {
        super.hideKeyboard();
        mRecyclerView.hideMoreProgress();
        mRecyclerView.hideProgress();
        onPlayingChanged(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Gives the activity its search back once the fragment is destroyed.
        getTypedActivity().setSearchVisible(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getTypedActivity() != null && isReady) {
            getTypedActivity().setSearchVisible(false);
            getTypedActivity().setEditVisible(false);
            setInstance(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getTypedActivity() != null && isReady) {
            getTypedActivity().setSearchVisible(false);
            getTypedActivity().setEditVisible(false);
            // Undoes attachPresenter's drawer lock so other screens can open the drawer.
            getTypedActivity().unlockDrawer();
        }
    }

    @Override
    public void onRefresh() {
        loadHistory();
    }

    /**
     * Asked again by the presenter when a token refresh failed.
     */
    @Override
    public void getItems() {
        loadHistory();
    }

    /**
     * The presenter got no list back.
     */
    @Override
    public void loadMore() {
        showEmptyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        attachPresenter();
        initData();
    }

    @Override
    public void showProgress() {
        mRecyclerView.showProgress();
    }

    @Override
    public void onRequestFailed() {
        hideProgress();
    }

    @Override
    public MyListPresenter createPresenter() {
        return new MyListPresenterImpl(this);
    }

    @Override
    public void onMoreAsked(int itemsCount, int maxLastVisiblePosition, int maxItemPosition) {
        getPresenter().loadMore();
    }

    @Override
    public void showMessage(String title, String message) {
        super.showMessage(title, message);
        hideProgress();
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onTokenRefreshed() {
        hideProgress();
        // After a new token, the list is loaded again from the start.
        loadHistory();
    }

    @Override
    public void setOffset(int offset) {
        // Spinners are hidden first, so they stop even when nothing is removed. The value is used
        // as an index into the presenter's list. With three items, offset 1 removes the middle one
        // and the adapter redraws two rows; offset 5 throws IndexOutOfBoundsException, which is
        // logged and leaves the list unchanged. A null or empty list returns at once.
        hideProgress();
        List<Content> result = getPresenter().getItems();
        if (result == null || result.size() == 0) {
            return;
        }

        try {
            result.remove(offset);
            getAdapter().notifyDataSetChanged();
        } catch (IndexOutOfBoundsException ex) {
            Logger2.logTaggedException(TAG, ex.toString() + "", ex);
        }
    }

    @Override
    public void showNoNetwork() {
        super.showNoNetwork();
        hideProgress();
        // Ends any swipe refresh so its spinner does not keep turning while offline.
        mRecyclerView.setRefreshing(false);
    }
}
