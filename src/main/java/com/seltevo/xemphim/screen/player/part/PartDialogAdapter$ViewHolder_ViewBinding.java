/*
 * Connects a PartDialogAdapter.ViewHolder to the views of one inflated item. The constructor looks
 * up four required child views in the source view by id and assigns them to the holder's public
 * fields, and unbind clears them again. The holder reference is the only state, so unbind can
 * succeed once; a second call finds it null and throws.
 */
package com.seltevo.xemphim.screen.player.part;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontTextView;

public class PartDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PartDialogAdapter.ViewHolder target;

  @UiThread
  public PartDialogAdapter$ViewHolder_ViewBinding(PartDialogAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field when the id is absent, so the
    // item layout must contain all four ids.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.item_film_iv, "field 'mImageView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_film_title_tv, "field 'mTitleTextView'", FontTextView.class);
    target.mDurationTextView = Utils.findRequiredViewAsType(source, R.id.item_film_duration_tv, "field 'mDurationTextView'", FontTextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.item_film_progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartDialogAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any later unbind call fail at the check
    // above.
    this.target = null;

    target.mImageView = null;
    target.mTitleTextView = null;
    target.mDurationTextView = null;
    target.mProgressBar = null;
  }
}
