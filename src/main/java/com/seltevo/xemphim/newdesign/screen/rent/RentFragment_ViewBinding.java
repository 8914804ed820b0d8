/*
 * Binds the rent screen's recycler view to its field by id, and clears it on unbind. The two steps
 * run in that order, and unbind works only once for each binding.
 */
package com.seltevo.xemphim.newdesign.screen.rent;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class RentFragment_ViewBinding implements Unbinder {
  private RentFragment target;

  @UiThread
  public RentFragment_ViewBinding(RentFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.box_recycler_view, "field 'mRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RentFragment target = this.target;
    // Calling unbind again after the first call throws here, because target has already been set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
