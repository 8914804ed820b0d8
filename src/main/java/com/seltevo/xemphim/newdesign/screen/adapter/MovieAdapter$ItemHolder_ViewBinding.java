/*
 * Looks up the two views of a MovieAdapter.ItemHolder inside its item view and stores them in the
 * holder's fields, then clears those fields again in unbind. The constructor has to run before
 * bindMovie reads either field. A second unbind throws IllegalStateException, because the first
 * one drops the holder reference.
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

public class MovieAdapter$ItemHolder_ViewBinding implements Unbinder {
  private MovieAdapter.ItemHolder holder;

  @UiThread
  public MovieAdapter$ItemHolder_ViewBinding(MovieAdapter.ItemHolder holder, View view) {
    this.holder = holder;

    // Each lookup goes through Utils.findRequiredViewAsType, which fails when the id is missing
    // from the inflated item_film layout or the view has another type.
    holder.mImageView = Utils.findRequiredViewAsType(view, R.id.item_film_iv, "field 'mImageView'", ImageView.class);
    holder.mTitleTextView = Utils.findRequiredViewAsType(view, R.id.item_film_title_tv, "field 'mTitleTextView'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieAdapter.ItemHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // Nulling the fields means the holder no longer keeps the views reachable once it has been
    // unbound.
    holder.mImageView = null;
    holder.mTitleTextView = null;
  }
}
