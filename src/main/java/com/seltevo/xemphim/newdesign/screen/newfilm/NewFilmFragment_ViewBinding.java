/*
 * Binds NewFilmFragment's grid and no-content text fields by id, failing with the quoted field
 * name if a view is missing or has another type. unbind nulls both fields and the target, so a
 * second call throws IllegalStateException.
 */
package com.seltevo.xemphim.newdesign.screen.newfilm;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontTextView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class NewFilmFragment_ViewBinding implements Unbinder {
  private NewFilmFragment target;

  @UiThread
  public NewFilmFragment_ViewBinding(NewFilmFragment target, View source) {
    this.target = target;

    target.rvNewFilm = Utils.findRequiredViewAsType(source, R.id.box_recycler_view, "field 'rvNewFilm'", SuperRecyclerView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tvNoContent, "field 'tvNoContent'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFilmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNewFilm = null;
    target.tvNoContent = null;
  }
}
