/*
 * Wires a LanguageAdapter.ViewHolder to its row views. The constructor finds each required view in
 * the row and stores it in the holder's field, and unbind later sets those fields to null. unbind
 * also clears the stored target, so the binding can be released only once.
 */
package com.seltevo.xemphim.screen.home.language;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontTextView;

public class LanguageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LanguageAdapter.ViewHolder target;

  @UiThread
  public LanguageAdapter$ViewHolder_ViewBinding(LanguageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.item_quality_name, "field 'mNameTv'", FontTextView.class);
    target.mImageView = Utils.findRequiredView(source, R.id.item_quality_iv, "field 'mImageView'");
    target.mDividerView = Utils.findRequiredView(source, R.id.item_quality_divider, "field 'mDividerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mImageView = null;
    target.mDividerView = null;
  }
}
