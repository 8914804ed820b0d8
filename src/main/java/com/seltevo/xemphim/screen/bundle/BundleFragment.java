package com.seltevo.xemphim.screen.bundle;

import butterknife.BindView;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.BaseFragment;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

/**
 * Base of a bundle's grid screen: its list is bound from bundle_recycler_view. Nothing in the app
 * opens a bundle screen.
 */
public abstract class BundleFragment extends BaseFragment<BundlePresenter, HomeBoxActivity> implements BundleView {

    @BindView(R.id.bundle_recycler_view)
    SuperRecyclerView mRecyclerView;
}
