/*
 * A base screen for rent content that holds one bound recycler view and handles swipe-to-refresh.
 * Subclasses supply the layout.
 */
package com.seltevo.xemphim.newdesign.screen.rent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.BaseFragment;
import com.seltevo.xemphim.base.Presenter;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public abstract class RentFragment extends BaseFragment<Presenter, HomeBoxActivity> implements RentView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.box_recycler_view)
    SuperRecyclerView mRecyclerView;

    /**
     * Throws AbstractMethodError, so every subclass that is used must override this and return its
     * layout id.
     */
    protected int getLayoutResId() {
        throw new AbstractMethodError();
    }
}
