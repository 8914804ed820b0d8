/*
 * Connects ContentFragment's WebView field to the policy_content_wv view in the inflated layout.
 * It throws if that view is missing or is not a WebView, and clears the field again on unbind.
 */
package com.seltevo.xemphim.screen.setting.fragment.content;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;

public class ContentFragment_ViewBinding implements Unbinder {
  private ContentFragment target;

  @UiThread
  public ContentFragment_ViewBinding(ContentFragment target, View source) {
    this.target = target;

    target.mContentWv = Utils.findRequiredViewAsType(source, R.id.policy_content_wv, "field 'mContentWv'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentFragment target = this.target;
    // A second unbind throws because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentWv = null;
  }
}
