/*
 * Connects ControlPoup's empty-pin and error text views to their ids, throwing if either is
 * missing or is not a FontTextView. unbind nulls both fields.
 */
package com.seltevo.xemphim.screen.setting.fragment.control;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontTextView;

public class ControlPoup_ViewBinding implements Unbinder {
  private ControlPoup target;

  @UiThread
  public ControlPoup_ViewBinding(ControlPoup target, View source) {
    this.target = target;

    target.mPinEmptyTv = Utils.findRequiredViewAsType(source, R.id.pin_empty, "field 'mPinEmptyTv'", FontTextView.class);
    target.mPinErrorTv = Utils.findRequiredViewAsType(source, R.id.pin_error, "field 'mPinErrorTv'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlPoup target = this.target;
    // A second unbind throws because the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPinEmptyTv = null;
    target.mPinErrorTv = null;
  }
}
