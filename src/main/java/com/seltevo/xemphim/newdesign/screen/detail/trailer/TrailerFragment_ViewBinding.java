/*
 * Butter Knife binding: it fills TrailerFragment's list and no-content fields from the inflated
 * layout, and clears them again on unbind.
 */
package com.seltevo.xemphim.newdesign.screen.detail.trailer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontTextView;

public class TrailerFragment_ViewBinding implements Unbinder {
  private TrailerFragment target;

  @UiThread
  public TrailerFragment_ViewBinding(TrailerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no view with this id, or if the view has a
    // different type, so a mismatch fails when the view is bound.
    target.rvTrailer = Utils.findRequiredViewAsType(source, R.id.rvRelatedMovie, "field 'rvTrailer'", RecyclerView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tvNoContent, "field 'tvNoContent'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrailerFragment target = this.target;
    // The target is set to null before the fields are cleared, so a second unbind is caught and
    // throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTrailer = null;
    target.tvNoContent = null;
  }
}
