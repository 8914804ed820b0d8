/*
 * Attaches a quality row holder's three fields to their views by id, and detaches them again on
 * unbind.
 */
package com.seltevo.xemphim.screen.setting.fragment.quality;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontTextView;

public class QualityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QualityAdapter.ViewHolder target;

  @UiThread
  public QualityAdapter$ViewHolder_ViewBinding(QualityAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the row layout, and the name view must
    // also be a FontTextView.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.item_quality_name, "field 'mNameTv'", FontTextView.class);
    target.mImageView = Utils.findRequiredView(source, R.id.item_quality_iv, "field 'mImageView'");
    target.mDividerView = Utils.findRequiredView(source, R.id.item_quality_divider, "field 'mDividerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    QualityAdapter.ViewHolder target = this.target;
    // Unbinding twice is an error, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mImageView = null;
    target.mDividerView = null;
  }
}
