/*
 * Binds LanguageSelectFragment's RecyclerView field to the quality_select_rv view in its layout,
 * failing if that view is missing or is not a RecyclerView. unbind nulls the field and the stored
 * target, and a second unbind throws.
 */
package com.seltevo.xemphim.screen.home.language;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;

public class LanguageSelectFragment_ViewBinding implements Unbinder {
  private LanguageSelectFragment target;

  @UiThread
  public LanguageSelectFragment_ViewBinding(LanguageSelectFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.quality_select_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageSelectFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
