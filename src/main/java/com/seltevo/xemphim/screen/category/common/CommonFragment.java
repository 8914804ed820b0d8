/*
 * Abstract list screen for HomeBoxActivity, built on CommonPresenterImpl with a BundlePresenter.
 * It inflates bundle_fragment and gets its SuperRecyclerView injected by
 * CommonFragment_ViewBinding. It implements the bundle-view, swipe-refresh and FilmAdapter
 * load-more callback interfaces for subclasses.
 */
package com.seltevo.xemphim.screen.category.common;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.screen.bundle.BundlePresenter;
import com.seltevo.xemphim.screen.bundle.BundleView;
import com.seltevo.xemphim.screen.common.CommonPresenterImpl;
import com.seltevo.xemphim.screen.common.adapter.FilmAdapter;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public abstract class CommonFragment extends CommonPresenterImpl<BundlePresenter, HomeBoxActivity>
        implements BundleView, SwipeRefreshLayout.OnRefreshListener, FilmAdapter.OnLoadMoreListener {

    /**
     * This field is non-null only between binding and unbind.
     */
    @BindView(R.id.bundle_recycler_view)
    SuperRecyclerView mRecyclerView;

    @Override
    protected int getLayoutResId() {
        return R.layout.bundle_fragment;
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
    }
}
