/*
 * Connects the fragment's grid and empty-state text fields to views found in the inflated layout,
 * and nulls them on unbind. Lookups fail when a view is missing or has another type, and unbind
 * throws IllegalStateException if called again after the bindings were cleared.
 */
package com.seltevo.xemphim.newdesign.screen.categorycontent;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontTextView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class CategoryContentFragment_ViewBinding implements Unbinder {
  private CategoryContentFragment target;

  @UiThread
  public CategoryContentFragment_ViewBinding(CategoryContentFragment target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.box_recycler_view, "field 'rvContent'", SuperRecyclerView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tvNoContent, "field 'tvNoContent'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.tvNoContent = null;
  }
}
