/*
 * Connects CollectionContentFragment's two view fields to views in an inflated layout. The
 * constructor looks each view up by id and fails if the view is missing or has the wrong type.
 * unbind sets both fields back to null.
 */
package com.seltevo.xemphim.newdesign.screen.collectiondetail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontTextView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class CollectionContentFragment_ViewBinding implements Unbinder {
  private CollectionContentFragment target;

  @UiThread
  public CollectionContentFragment_ViewBinding(CollectionContentFragment target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.box_recycler_view, "field 'rvContent'", SuperRecyclerView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tvNoContent, "field 'tvNoContent'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionContentFragment target = this.target;
    // Unbinding works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.tvNoContent = null;
  }
}
