/*
 * Binds MenuFragment's three view fields from an inflated layout and clears them again. The
 * constructor looks each view up by id and casts it to its field type, and unbind nulls the fields
 * and drops the target, so a second unbind throws IllegalStateException.
 */
package com.seltevo.xemphim.newdesign.screen.menu.tab;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;

public class MenuFragment_ViewBinding implements Unbinder {
  private MenuFragment target;

  @UiThread
  public MenuFragment_ViewBinding(MenuFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when the id is absent or the view has
    // another type.
    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rvMenu, "field 'rvMenu'", RecyclerView.class);
    target.accountContainer = Utils.findRequiredViewAsType(source, R.id.accountCotainer, "field 'accountContainer'", FrameLayout.class);
    target.notificationContainer = Utils.findRequiredViewAsType(source, R.id.notificationContainer, "field 'notificationContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMenu = null;
    target.accountContainer = null;
    target.notificationContainer = null;
  }
}
