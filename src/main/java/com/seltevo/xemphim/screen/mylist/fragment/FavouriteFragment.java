/*
 * Shows the user's saved list in a grid, with swipe-to-refresh and paging at the end of the list.
 * onResume, a swipe refresh and the presenter's retry through getItems all run loadFavourites.
 * That method re-arms paging, resets the presenter's offset to 0 and requests the list for the id
 * stored in the arguments. The presenter answers through the MyListView callbacks, such as
 * setAdapter, onListEnd and showMessage. A static instance is set in initViews and cleared in
 * onDestroyView, so getInstance returns null outside that window.
 */
package com.seltevo.xemphim.screen.mylist.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.log.Logger2;
import com.seltevo.xemphim.common.util.BoxSizer;
import com.seltevo.xemphim.common.view.RecyclerScrollListener;
import com.seltevo.xemphim.screen.bundle.BundleFragment;
import com.seltevo.xemphim.screen.common.CommonPresenterImpl;
import com.seltevo.xemphim.screen.common.adapter.GridSpacingDecoration2;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;
import com.seltevo.xemphim.screen.mylist.MyListPresenter;
import com.seltevo.xemphim.screen.mylist.MyListPresenterImpl;
import com.seltevo.xemphim.screen.mylist.MyListView;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class FavouriteFragment extends CommonPresenterImpl<MyListPresenter, HomeBoxActivity> implements MyListView,
        SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    private static FavouriteFragment instance;
    private static final String TAG = BundleFragment.class.getSimpleName();

    @BindView(R.id.bundle_recycler_view)
    SuperRecyclerView mRecyclerView;

    public static FavouriteFragment getInstance() {
        return instance;
    }

    private static synchronized void setInstance(FavouriteFragment inst) {
        instance = inst;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bundle;
    }

    /**
     * The id is stored with putSerializable; because it is a String, loadFavourites can still read
     * it back with getString.
     */
    public static FavouriteFragment newInstance(String categoryID) {
        FavouriteFragment fragment = new FavouriteFragment();
        Bundle args = new Bundle();
        args.putSerializable("id", categoryID);
        fragment.setArguments(args);

        fragment.setArguments(args);
        return fragment;
    }

    public void loadFavourites() {
        Bundle bundle = getArguments();
        String id = bundle.getString("id", null);
        // Without an id the activity is asked to navigate back.
        if (id == null) {
            getTypedActivity().navigateBack();
        }
        // The more listener is added again on every load because onListEnd removes it; the second
        // argument sets how close to the end paging fires.
        mRecyclerView.setupMoreListener(this, 1);
        mRecyclerView.setOnScrollListener(new RecyclerScrollListener(getActivity()));
        // Starting at offset 0 makes every load a full reload rather than the next page.
        getPresenter().setOffset(0);
        getPresenter().loadList(0, id);
    }

    /**
     * Set adapter on recycler view.
     */
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The base class margin is applied before the adapter is attached, so the first layout
        // already uses it.
        applyGridMargin();
        mRecyclerView.setAdapter(adapter);
    }

    public void showEmptyView() {

    }

    @Override
    public void setOffset(int offset) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showProgress() {

    }

    public void onLoadFinished() {

    }

    @Override
    public void onRequestFailed() {

    }

    @Override
    public void onListEnd() {
        // Hides the paging spinner and stops further onMoreAsked calls until the next
        // loadFavourites adds the listener again.
        mRecyclerView.hideMoreProgress();
        mRecyclerView.removeMoreListener();
    }

    @Override
    public void initViews() {
        setInstance(this);
        // The column count comes from the screen, and the spacing decoration gets the same count
        // so the gaps match the grid.
        int columns = BoxSizer.getMaxColumns(getActivity());
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), columns);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // With clipping off, items can scroll through the list's padding area.
        mRecyclerView.getRecyclerView().setClipToPadding(false);
        mRecyclerView.getRecyclerView().setHasFixedSize(true);
        mRecyclerView.addItemDecoration(GridSpacingDecoration2.forContext(getBaseActivity(), columns, false));
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        // The empty view starts hidden so it does not appear before the first answer.
        mRecyclerView.getEmptyView().setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setInstance(null);
    }

    @Override
    public void onTokenRefreshed() {
    }

    @Override
    public void onRefresh() {
        loadFavourites();
    }

    /**
     * Asked again by the presenter when a token refresh failed.
     */
    @Override
    public void getItems() {
        loadFavourites();
    }

    /**
     * The presenter got no list back.
     */
    @Override
    public void loadMore() {
        showEmptyView();
    }

    @Override
    public void showMessage(String title, String message) {
        // Both spinners are stopped so an error does not leave loading indicators running.
        super.showMessage(title, message);
        mRecyclerView.hideMoreProgress();
        mRecyclerView.hideProgress();
        Logger2.logTaggedWarning(TAG, "Error " + message);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFavourites();
    }

    @Override
    public void showNoNetwork() {
        super.showNoNetwork();
        // Ends a swipe refresh that could not reach the network.
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public MyListPresenter createPresenter() {
        return new MyListPresenterImpl(this);
    }

    @Override
    public void hideKeyboard() {
        super.hideKeyboard();
        mRecyclerView.hideMoreProgress();
        Logger2.logDebug("");
        mRecyclerView.hideProgress();
        onPlayingChanged(true);
    }

    @Override
    public void onMoreAsked(int itemsCount, int maxLastVisiblePosition, int maxItemPosition) {
        // Fires when the list nears its end; the request itself is left to the presenter.
        getPresenter().loadMore();
    }
}
