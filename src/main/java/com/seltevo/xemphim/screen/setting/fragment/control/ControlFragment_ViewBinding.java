/*
 * Binds ControlFragment's view fields to their ids in the inflated layout. Clicks on the setting,
 * save and cancel buttons and on states 2 to 5 are routed to the fragment's methods. The
 * constructor must run before the fields are used. unbind reverses it, nulling each field and
 * removing each listener it set. Each clickable view is also kept in a private field so unbind can
 * still reach it.
 */
package com.seltevo.xemphim.screen.setting.fragment.control;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontTextView;

public class ControlFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null marks the bindings as released.
   */
  private ControlFragment target;

  /**
   * This field and the six below hold the clickable views only so unbind can detach their
   * listeners, one per listener set.
   */
  private View view2131361899;

  private View view2131361902;

  private View view2131361900;

  private View view2131362580;

  private View view2131362581;

  private View view2131362582;

  private View view2131362583;

  @UiThread
  public ControlFragment_ViewBinding(final ControlFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in source, so a layout missing any of these views
    // fails at bind time instead of leaving a null field.
    target.mParentView = Utils.findRequiredView(source, R.id.control_parent_view, "field 'mParentView'");
    target.mControlOpacityFl = Utils.findRequiredViewAsType(source, R.id.control_opacity_fl, "field 'mControlOpacityFl'", FrameLayout.class);
    // The description names both the field and the method, so an error for a missing view says
    // what needed it.
    view = Utils.findRequiredView(source, R.id.bt_account_setting, "field 'mAccSettingBt' and method 'showPin'");
    target.mAccSettingBt = view;
    view2131361899 = view;
    // DebouncingOnClickListener passes clicks on to doClick while filtering out taps that repeat
    // in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPin();
      }
    });
    target.mPinOffTv = Utils.findRequiredViewAsType(source, R.id.tv_pin_off, "field 'mPinOffTv'", FontTextView.class);
    target.mPinOnTv = Utils.findRequiredViewAsType(source, R.id.tv_pin_on, "field 'mPinOnTv'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'mSaveBt' and method 'save'");
    target.mSaveBt = view;
    view2131361902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'mCancelBt' and method 'cancel'");
    target.mCancelBt = view;
    view2131361900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    target.kidTv = Utils.findRequiredViewAsType(source, R.id.tv_kid, "field 'kidTv'", FontTextView.class);
    target.youthTv = Utils.findRequiredViewAsType(source, R.id.tv_youth, "field 'youthTv'", FontTextView.class);
    target.teenTv = Utils.findRequiredViewAsType(source, R.id.tv_teens, "field 'teenTv'", FontTextView.class);
    target.manTv = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'manTv'", FontTextView.class);
    target.mPinEntryTv = Utils.findRequiredViewAsType(source, R.id.txt_pin_entry, "field 'mPinEntryTv'", PinEntryEditText.class);
    // state_1 gets no listener, unlike states 2 to 5, so tapping it never changes the level.
    target.mStateIv1 = Utils.findRequiredViewAsType(source, R.id.state_1, "field 'mStateIv1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.state_2, "field 'mStateIv2' and method 'onClickState2'");
    // castView checks the type of the view already found, because that same view also receives a
    // listener below. A wrong type throws.
    target.mStateIv2 = Utils.castView(view, R.id.state_2, "field 'mStateIv2'", ImageView.class);
    view2131362580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickState2();
      }
    });
    view = Utils.findRequiredView(source, R.id.state_3, "field 'mStateIv3' and method 'onClickState3'");
    target.mStateIv3 = Utils.castView(view, R.id.state_3, "field 'mStateIv3'", ImageView.class);
    view2131362581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickState3();
      }
    });
    view = Utils.findRequiredView(source, R.id.state_4, "field 'mStateIv4' and method 'onClickState4'");
    target.mStateIv4 = Utils.castView(view, R.id.state_4, "field 'mStateIv4'", ImageView.class);
    view2131362582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickState4();
      }
    });
    view = Utils.findRequiredView(source, R.id.state_5, "field 'mStateIv5' and method 'onClickState5'");
    target.mStateIv5 = Utils.castView(view, R.id.state_5, "field 'mStateIv5'", ImageView.class);
    view2131362583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickState5();
      }
    });
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.my_progress, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlFragment target = this.target;
    // Unbinding twice throws because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to this view tree.
    target.mParentView = null;
    target.mControlOpacityFl = null;
    target.mAccSettingBt = null;
    target.mPinOffTv = null;
    target.mPinOnTv = null;
    target.mSaveBt = null;
    target.mCancelBt = null;
    target.kidTv = null;
    target.youthTv = null;
    target.teenTv = null;
    target.manTv = null;
    target.mPinEntryTv = null;
    target.mStateIv1 = null;
    target.mStateIv2 = null;
    target.mStateIv3 = null;
    target.mStateIv4 = null;
    target.mStateIv5 = null;
    target.mProgress = null;

    // Each listener is detached before its reference is dropped, so these views stop calling back
    // into the fragment after unbind.
    view2131361899.setOnClickListener(null);
    view2131361899 = null;
    view2131361902.setOnClickListener(null);
    view2131361902 = null;
    view2131361900.setOnClickListener(null);
    view2131361900 = null;
    view2131362580.setOnClickListener(null);
    view2131362580 = null;
    view2131362581.setOnClickListener(null);
    view2131362581 = null;
    view2131362582.setOnClickListener(null);
    view2131362582 = null;
    view2131362583.setOnClickListener(null);
    view2131362583 = null;
  }
}
