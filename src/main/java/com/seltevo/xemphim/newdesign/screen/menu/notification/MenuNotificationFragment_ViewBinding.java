/*
 * Finds the notification fragment's six views by id in the given root view, stores them in its
 * fields, and clears them on unbind.
 */
package com.seltevo.xemphim.newdesign.screen.menu.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontTextView;

public class MenuNotificationFragment_ViewBinding implements Unbinder {
  private MenuNotificationFragment target;

  @UiThread
  public MenuNotificationFragment_ViewBinding(MenuNotificationFragment target, View source) {
    this.target = target;

    // Every lookup must succeed, so a layout missing any of these ids fails at binding time.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    target.llListHeader = Utils.findRequiredViewAsType(source, R.id.llListHeader, "field 'llListHeader'", LinearLayout.class);
    target.ivRoundMark = Utils.findRequiredViewAsType(source, R.id.ivRoundMark, "field 'ivRoundMark'", ImageView.class);
    // Resource ids and field names differ here: rv_notification fills rvNotification, and below
    // ivRectangleMark fills ivRecMark.
    target.rvNotification = Utils.findRequiredViewAsType(source, R.id.rv_notification, "field 'rvNotification'", RecyclerView.class);
    target.ivRecMark = Utils.findRequiredViewAsType(source, R.id.ivRectangleMark, "field 'ivRecMark'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuNotificationFragment target = this.target;
    // Unbinding twice throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind each bound field is null, so fragment code running later must not touch them.
    target.rootLayout = null;
    target.llListHeader = null;
    target.ivRoundMark = null;
    target.rvNotification = null;
    target.ivRecMark = null;
    target.tvTitle = null;
  }
}
