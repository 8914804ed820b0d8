/*
 * Fills HomeBoxFragment's six view fields from its layout by id. The required lookups fail at bind
 * time if a view is missing or of the wrong class. unbind nulls the same six fields and throws if
 * called a second time, because the target reference is cleared on the first call.
 */
package com.seltevo.xemphim.screen.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.mediarouter.app.MediaRouteButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class HomeBoxFragment_ViewBinding implements Unbinder {
  private HomeBoxFragment target;

  @UiThread
  public HomeBoxFragment_ViewBinding(HomeBoxFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.box_recycler_view, "field 'mRecyclerView'", SuperRecyclerView.class);
    // The notice bar and its close control are bound as plain View, so the layout may use any view
    // class for them. The other fields are checked against their own class.
    target.mHomeNotifyLayout = Utils.findRequiredView(source, R.id.home_notify_ll, "field 'mHomeNotifyLayout'");
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.home_notify_content, "field 'mContentTv'", TextView.class);
    target.mCloseView = Utils.findRequiredView(source, R.id.home_notify_close_iv, "field 'mCloseView'");
    target.btnChromeCast = Utils.findRequiredViewAsType(source, R.id.btnChromeCast, "field 'btnChromeCast'", FrameLayout.class);
    target.mMediaRouteButton = Utils.findRequiredViewAsType(source, R.id.media_route_button, "field 'mMediaRouteButton'", MediaRouteButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBoxFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the fragment's hold on views from a layout that is being torn
    // down.
    target.mRecyclerView = null;
    target.mHomeNotifyLayout = null;
    target.mContentTv = null;
    target.mCloseView = null;
    target.btnChromeCast = null;
    target.mMediaRouteButton = null;
  }
}
