/*
 * Butter Knife binding for HomeBoxAdapter.ViewHolder. The constructor looks up each view by id in
 * the inflated item_box_home view and stores it in the matching holder field, and unbind clears
 * those fields again. ButterKnife.bind in the holder's constructor locates this class by its name.
 * The ids used here must stay in step with the @BindView annotations on the holder.
 */
package com.seltevo.xemphim.screen.common.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lightsky.infiniteindicator.InfiniteIndicator;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontTextView;

public class HomeBoxAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeBoxAdapter.ViewHolder target;

  @UiThread
  public HomeBoxAdapter$ViewHolder_ViewBinding(HomeBoxAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws, naming the field in its message, when the id is absent from the
    // layout, so a removed or renamed view fails as soon as the holder is created.
    target.mSeeAllView = Utils.findRequiredView(source, R.id.box_common_see_all, "field 'mSeeAllView'");
    // The AsType variant also casts, so a view of a different class under this id throws instead
    // of being stored.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.box_common_title_tv, "field 'mTitleTv'", FontTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.box_common_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewPagerLayout = Utils.findRequiredViewAsType(source, R.id.box_common_pager_rl, "field 'mViewPagerLayout'", RelativeLayout.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.item_banner_pager_indicator, "field 'mIndicator'", InfiniteIndicator.class);
    target.mRecyclerViewContainer = Utils.findRequiredViewAsType(source, R.id.item_box_home_recycler_view_container, "field 'mRecyclerViewContainer'", LinearLayout.class);
    target.rlItemBox = Utils.findRequiredViewAsType(source, R.id.rlItemBox, "field 'rlItemBox'", RelativeLayout.class);
    target.footerView = Utils.findRequiredView(source, R.id.box_common_footer, "field 'footerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBoxAdapter.ViewHolder target = this.target;
    // A second unbind is rejected instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the item views.
    target.mSeeAllView = null;
    target.mTitleTv = null;
    target.mRecyclerView = null;
    target.mViewPagerLayout = null;
    target.mIndicator = null;
    target.mRecyclerViewContainer = null;
    target.rlItemBox = null;
    target.footerView = null;
  }
}
