package com.seltevo.xemphim.screen.bundle;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.BaseFragment;
import com.seltevo.xemphim.common.util.BoxSizer;
import com.seltevo.xemphim.network.dto.Box;
import com.seltevo.xemphim.screen.common.adapter.GridSpacingDecoration2;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

/**
 * Grid of one bundle's contents. BundlePresenterImpl loads pages of 30; scrolling near the end asks
 * for the next page and a pull to refresh reloads what is shown.
 */
public class BundleFragment extends BaseFragment<BundlePresenter, HomeBoxActivity>
        implements BundleView, SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

    @BindView(R.id.bundle_recycler_view)
    SuperRecyclerView mRecyclerView;

    private Box.Type boxType;
    private String bundleId;
    private String title;

    /**
     * The type sets the card width of the grid.
     */
    public static BundleFragment newInstance(Box.Type type, String bundleId, String title) {
        BundleFragment fragment = new BundleFragment();
        fragment.boxType = type;
        fragment.bundleId = bundleId;
        fragment.title = title;
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.bundle_fragment;
    }

    @Override
    public BundlePresenter createPresenter() {
        return new BundlePresenterImpl(this);
    }

    @Override
    public void initViews() {
        int columns = BoxSizer.getMaxColumns(getActivity());
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), columns));
        mRecyclerView.getRecyclerView().setClipToPadding(false);
        mRecyclerView.a(GridSpacingDecoration2.forContext(getBaseActivity(), columns, false));
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.a(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        mRecyclerView.setupMoreListener(this, 1);
        updateToolbar();
        showProgress();
        getPresenter().loadBox(boxType, bundleId);
    }

    private void updateToolbar() {
        getTypedActivity().setActionBarTitle(title);
        getTypedActivity().setSearchVisible(false);
        getTypedActivity().setEditVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            updateToolbar();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateToolbar();
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        applyGridMargin();
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showProgress() {
        mRecyclerView.f();
    }

    @Override
    public void hideProgress() {
        mRecyclerView.a();
        mRecyclerView.b();
        mRecyclerView.setRefreshing(false);
    }

    /**
     * The presenter calls this first on every answer, so the progress ends here.
     */
    @Override
    public void hideKeyboard() {
        super.hideKeyboard();
        hideProgress();
    }

    @Override
    public void showMessage(String title, String message) {
        super.showMessage(title, message);
        hideProgress();
    }

    @Override
    public void showNoNetwork() {
        hideProgress();
    }

    @Override
    public void showError() {
        mRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoMoreItems() {
        mRecyclerView.a();
        mRecyclerView.d();
    }

    @Override
    public void onRefresh() {
        getPresenter().loadBox(boxType, bundleId);
    }

    @Override
    public void onMoreAsked(int itemsCount, int maxLastVisiblePosition, int maxItemPosition) {
        getPresenter().loadMore();
    }
}
