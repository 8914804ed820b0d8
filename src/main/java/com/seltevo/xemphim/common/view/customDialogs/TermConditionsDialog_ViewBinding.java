/*
 * ButterKnife binding for TermConditionsDialog: the constructor finds the WebView in the inflated
 * view and stores it in the dialog's field, and unbind clears that field again.
 */
package com.seltevo.xemphim.common.view.customDialogs;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;

public class TermConditionsDialog_ViewBinding implements Unbinder {
  private TermConditionsDialog target;

  @UiThread
  public TermConditionsDialog_ViewBinding(TermConditionsDialog target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view is not a WebView.
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TermConditionsDialog target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvContent = null;
  }
}
