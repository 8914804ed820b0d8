/*
 * Butter Knife binding for RateAdapter$ViewHolder. The constructor finds the cancel and OK buttons
 * by id in the item view and stores them in the holder, and unbind nulls them again.
 */
package com.seltevo.xemphim.screen.common.adapter;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;

public class RateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RateAdapter$ViewHolder target;

  @UiThread
  public RateAdapter$ViewHolder_ViewBinding(RateAdapter$ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from the layout or the view
    // found is not a Button.
    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.rate_calcel_btn, "field 'mCancelBtn'", Button.class);
    target.mOkBtn = Utils.findRequiredViewAsType(source, R.id.rate_ok_btn, "field 'mOkBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RateAdapter$ViewHolder target = this.target;
    // Calling unbind a second time is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelBtn = null;
    target.mOkBtn = null;
  }
}
