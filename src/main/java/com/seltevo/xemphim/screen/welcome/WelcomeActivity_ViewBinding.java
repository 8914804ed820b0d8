/*
 * Connects WelcomeActivity's view fields and click handlers to the inflated layout, and undoes
 * that connection. The constructor looks up each required view by id, assigns it to the activity's
 * field, and routes clicks on the start and cancel views to doStart and doCancel. It keeps its own
 * references to those two clickable views so that unbind can detach their listeners. Unbind then
 * nulls the activity's fields, and it may run only once.
 */
package com.seltevo.xemphim.screen.welcome;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontTextView;
import com.viewpagerindicator.CirclePageIndicator;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  private View startView;

  private View cancelView;

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type, so a layout change fails at bind time rather than later.
    target.mContentViewPager = Utils.findRequiredViewAsType(source, R.id.welcome_content_vp, "field 'mContentViewPager'", ViewPager.class);
    target.mVpIndicator = Utils.findRequiredViewAsType(source, R.id.welcome_pager_indicator, "field 'mVpIndicator'", CirclePageIndicator.class);
    // The start view is both a field and a click target, so it is looked up once, cast for the
    // field, and its raw reference is kept for clearing its listener later.
    view = Utils.findRequiredView(source, R.id.welcome_start_tv, "field 'mStartTv' and method 'doStart'");
    target.mStartTv = Utils.castView(view, R.id.welcome_start_tv, "field 'mStartTv'", FontTextView.class);
    startView = view;
    // The debouncing listener drops rapid repeated clicks, so doStart does not fire several
    // registration requests from one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doStart();
      }
    });
    // The cancel view has no field on the activity; this binding holds the only reference to it.
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'doCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // Nulling target below makes a second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentViewPager = null;
    target.mVpIndicator = null;
    target.mStartTv = null;

    startView.setOnClickListener(null);
    startView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
