/*
 * Connects QualityFragment's label field and row click to views in its layout, and undoes both on
 * unbind.
 */
package com.seltevo.xemphim.screen.setting.fragment.quality;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontTextView;

public class QualityFragment_ViewBinding implements Unbinder {
  private QualityFragment target;

  private View qualitySettingView;

  @UiThread
  public QualityFragment_ViewBinding(final QualityFragment target, View source) {
    this.target = target;

    View view;
    target.mQualityTv = Utils.findRequiredViewAsType(source, R.id.setting_quality_info_tv, "field 'mQualityTv'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.setting_quality_ll, "method 'manageQuality'");
    // The row view is kept so that unbind can remove its listener.
    qualitySettingView = view;
    // The debouncing listener drops rapid repeat taps, which helps stop one burst of taps from
    // adding the selection screen more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.manageQuality();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QualityFragment target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQualityTv = null;

    qualitySettingView.setOnClickListener(null);
    qualitySettingView = null;
  }
}
