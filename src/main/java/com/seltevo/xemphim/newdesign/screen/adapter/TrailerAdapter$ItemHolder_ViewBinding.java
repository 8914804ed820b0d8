/*
 * Connects the three views of a trailer row to TrailerAdapter.ItemHolder's fields and clears them
 * again. The constructor looks each view up in source by ID and type, failing when one is missing
 * or of another type. unbind nulls the fields and may run only once, since a second call throws
 * IllegalStateException.
 */
package com.seltevo.xemphim.newdesign.screen.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.common.view.PlayerCoverImage;

public class TrailerAdapter$ItemHolder_ViewBinding implements Unbinder {
  private TrailerAdapter.ItemHolder target;

  @UiThread
  public TrailerAdapter$ItemHolder_ViewBinding(TrailerAdapter.ItemHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.trailerCover, "field 'mImageView'", PlayerCoverImage.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
    target.trailerTitle = Utils.findRequiredViewAsType(source, R.id.trailerTitle, "field 'trailerTitle'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrailerAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before clearing the fields makes any later unbind call fail at the check
    // above.
    this.target = null;

    target.mImageView = null;
    target.ivPlay = null;
    target.trailerTitle = null;
  }
}
