/*
 * Binds the selection fragment's RecyclerView field by id and clears it on unbind.
 */
package com.seltevo.xemphim.screen.setting.fragment.quality;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;

public class QualitySelectFragment_ViewBinding implements Unbinder {
  private QualitySelectFragment target;

  @UiThread
  public QualitySelectFragment_ViewBinding(QualitySelectFragment target, View source) {
    this.target = target;

    // Fails at once if the layout lacks this id or the view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.quality_select_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QualitySelectFragment target = this.target;
    // Unbinding twice throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
