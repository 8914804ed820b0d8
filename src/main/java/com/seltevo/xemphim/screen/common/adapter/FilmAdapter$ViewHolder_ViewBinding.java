/*
 * ButterKnife binding for FilmAdapter's holder. The constructor fills its image, title and price
 * views from the row by id, and each lookup fails if the id is missing or the type differs; unbind
 * clears the views again.
 */
package com.seltevo.xemphim.screen.common.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontTextView;

public class FilmAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilmAdapter.ViewHolder target;

  @UiThread
  public FilmAdapter$ViewHolder_ViewBinding(FilmAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.item_film_iv, "field 'mImageView'", ImageView.class);
    // The title and price must be FontTextView instances in the item layout.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_film_title_tv, "field 'mTitleTextView'", FontTextView.class);
    target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.item_film_price_tv, "field 'mPriceTextView'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilmAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already dropped and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTitleTextView = null;
    target.mPriceTextView = null;
  }
}
