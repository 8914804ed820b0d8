/*
 * Connects a history row's holder to its child views. The constructor finds each view in the row
 * by id, checks its type and stores it in the holder's public fields, and unbind later drops those
 * references. Binding must finish before any holder field is read, and unbind may run only once.
 */
package com.seltevo.xemphim.screen.mylist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontTextView;

public class MyHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind is detected.
   */
  private MyHistoryAdapter.ViewHolder target;

  @UiThread
  public MyHistoryAdapter$ViewHolder_ViewBinding(MyHistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.item_film_iv, "field 'mImageView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_film_title_tv, "field 'mTitleTextView'", FontTextView.class);
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.item_film_duration_tv, "field 'mDurationTv'", FontTextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.item_film_progress, "field 'mProgressBar'", ProgressBar.class);
    // The delete control is kept as a plain View, so no type check is done for it.
    target.mDeleteView = Utils.findRequiredView(source, R.id.item_film_delete_iv, "field 'mDeleteView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTitleTextView = null;
    target.mDurationTv = null;
    target.mProgressBar = null;
    target.mDeleteView = null;
  }
}
