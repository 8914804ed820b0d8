/*
 * Looks up the five child views of a history row and assigns them to the matching fields of a
 * HistoryAdapter.ViewHolder, and unbind later sets those same fields to null. The constructor must
 * run on the UI thread with the row's root view, and unbind may run only once per instance.
 */
package com.seltevo.xemphim.screen.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontTextView;

public class HistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.ViewHolder target;

  @UiThread
  public HistoryAdapter$ViewHolder_ViewBinding(HistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the row layout must contain all five ids with these view types.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.item_history_iv, "field 'mImageView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_history_title_tv, "field 'mTitleTextView'", FontTextView.class);
    target.mDurationTextView = Utils.findRequiredViewAsType(source, R.id.item_history_duration_tv, "field 'mDurationTextView'", FontTextView.class);
    target.mInfoIv = Utils.findRequiredViewAsType(source, R.id.item_history_info_iv, "field 'mInfoIv'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.item_history_progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.ViewHolder target = this.target;
    // A second unbind on the same instance fails here because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTitleTextView = null;
    target.mDurationTextView = null;
    target.mInfoIv = null;
    target.mProgressBar = null;
  }
}
