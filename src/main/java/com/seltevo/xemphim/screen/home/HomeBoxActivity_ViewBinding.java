/*
 * Looks up eleven views in HomeBoxActivity's layout by id, checks each against its expected class,
 * and stores it in the matching activity field, so those fields are filled before the activity
 * uses them. unbind sets the same eleven fields back to null. It works once; a second call throws
 * because the target reference is cleared first.
 */
package com.seltevo.xemphim.screen.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontTextView;
import com.github.pedrovgs.DraggablePanel;
import com.google.android.material.navigation.NavigationView;

public class HomeBoxActivity_ViewBinding implements Unbinder {
  private HomeBoxActivity target;

  @UiThread
  public HomeBoxActivity_ViewBinding(HomeBoxActivity target, View source) {
    // The target is kept so that unbind can clear its fields later, and a null target marks the
    // binding as released.
    this.target = target;

    // Each required lookup throws with the quoted field name if the id is absent from the layout
    // or the view is of another class. A layout change therefore shows up at bind time rather than
    // as a null field later.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
    target.animationActionbarView = Utils.findRequiredViewAsType(source, R.id.animation_actionbar, "field 'animationActionbarView'", RelativeLayout.class);
    target.mContainerDraggable = Utils.findRequiredViewAsType(source, R.id.container_draggable, "field 'mContainerDraggable'", DraggablePanel.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", FontTextView.class);
    target.llTopUser = Utils.findRequiredViewAsType(source, R.id.llTopUser, "field 'llTopUser'", LinearLayout.class);
    target.llTopBar = Utils.findRequiredViewAsType(source, R.id.llTopBar, "field 'llTopBar'", LinearLayout.class);
    target.llLoginButton = Utils.findRequiredViewAsType(source, R.id.header_login_bt, "field 'llLoginButton'", LinearLayout.class);
    target.firstMenuContainer = Utils.findRequiredViewAsType(source, R.id.firstMenuContainer, "field 'firstMenuContainer'", LinearLayout.class);
    target.genreContainer = Utils.findRequiredViewAsType(source, R.id.genreContainer, "field 'genreContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBoxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so they can be collected
    // once the layout is gone.
    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.mNavigationView = null;
    target.animationActionbarView = null;
    target.mContainerDraggable = null;
    target.tvPhone = null;
    target.llTopUser = null;
    target.llTopBar = null;
    target.llLoginButton = null;
    target.firstMenuContainer = null;
    target.genreContainer = null;
  }
}
