/*
 * Finds the fragment's RecyclerView and title layout by id in the given root view, stores them in
 * its fields, and clears them on unbind.
 */
package com.seltevo.xemphim.newdesign.screen.menu.category;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;

public class MenuGenreFragment_ViewBinding implements Unbinder {
  private MenuGenreFragment target;

  @UiThread
  public MenuGenreFragment_ViewBinding(MenuGenreFragment target, View source) {
    this.target = target;

    // Each lookup must succeed, so a layout lacking the id fails here.
    target.rvGenre = Utils.findRequiredViewAsType(source, R.id.rvGenre, "field 'rvGenre'", RecyclerView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuGenreFragment target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGenre = null;
    target.llTitle = null;
  }
}
