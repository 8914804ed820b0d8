/*
 * Binds the bundle screen's recycler view, found by its id, to its field, and sets it back to null
 * on unbind. A second unbind call throws.
 */
package com.seltevo.xemphim.screen.bundle;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class BundleFragment_ViewBinding implements Unbinder {
  private BundleFragment target;

  @UiThread
  public BundleFragment_ViewBinding(BundleFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.bundle_recycler_view, "field 'mRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BundleFragment target = this.target;
    // Setting target to null here makes any later unbind call fail with the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
