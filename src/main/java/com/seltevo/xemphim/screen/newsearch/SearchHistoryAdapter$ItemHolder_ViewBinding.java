/*
 * Binds the five views of a search-history row into the fields of SearchHistoryAdapter.ItemHolder
 * by id, and clears them again in unbind. A missing id makes construction fail with the quoted
 * field description, and calling unbind a second time throws.
 */
package com.seltevo.xemphim.screen.newsearch;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontTextView;

public class SearchHistoryAdapter$ItemHolder_ViewBinding implements Unbinder {
  private SearchHistoryAdapter.ItemHolder target;

  @UiThread
  public SearchHistoryAdapter$ItemHolder_ViewBinding(SearchHistoryAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.item_trend_tv, "field 'tvContent'", FontTextView.class);
    target.ivHistory = Utils.findRequiredViewAsType(source, R.id.iv_history, "field 'ivHistory'", ImageView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.ivDeletehHistory = Utils.findRequiredViewAsType(source, R.id.iv_delete_history, "field 'ivDeletehHistory'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.tvContent = null;
    target.ivHistory = null;
    target.ivArrow = null;
    target.ivDeletehHistory = null;
  }
}
