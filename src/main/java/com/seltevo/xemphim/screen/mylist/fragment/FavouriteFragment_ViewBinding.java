/*
 * Fills the fragment's recycler view field from the inflated layout and clears it again on unbind.
 * Binding fails if the layout has no bundle_recycler_view of that type, and a second unbind
 * throws.
 */
package com.seltevo.xemphim.screen.mylist.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class FavouriteFragment_ViewBinding implements Unbinder {
  private FavouriteFragment target;

  @UiThread
  public FavouriteFragment_ViewBinding(FavouriteFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.bundle_recycler_view, "field 'mRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavouriteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the reference lets the destroyed view hierarchy be released.
    target.mRecyclerView = null;
  }
}
