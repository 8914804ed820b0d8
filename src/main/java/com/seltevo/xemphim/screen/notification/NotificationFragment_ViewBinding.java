/*
 * Connects NotificationFragment's mRecycleView to the notify_recycle_view view of its layout and
 * clears that link again on unbind.
 */
package com.seltevo.xemphim.screen.notification;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  @UiThread
  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    this.target = target;

    // The lookup throws when the id is absent or the view is not a SuperRecyclerView.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.notify_recycle_view, "field 'mRecycleView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationFragment target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
  }
}
