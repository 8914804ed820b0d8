/*
 * Butter Knife binding: it fills RelatedFragment's grid and no-content fields from the inflated
 * layout, and clears them again on unbind.
 */
package com.seltevo.xemphim.newdesign.screen.detail.realated;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontTextView;

public class RelatedFragment_ViewBinding implements Unbinder {
  private RelatedFragment target;

  @UiThread
  public RelatedFragment_ViewBinding(RelatedFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no view with this id, or if the view has a
    // different type, so a mismatch fails when the view is bound.
    target.rvRelatedMovie = Utils.findRequiredViewAsType(source, R.id.rvRelatedMovie, "field 'rvRelatedMovie'", RecyclerView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tvNoContent, "field 'tvNoContent'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelatedFragment target = this.target;
    // The target is set to null before the fields are cleared, so a second unbind is caught and
    // throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRelatedMovie = null;
    target.tvNoContent = null;
  }
}
