/*
 * Binds the activity's annotated view fields to views in the source tree and wires five clicks to
 * its handlers through debouncing listeners. It keeps each clicked view so unbind can detach its
 * listener. ButterKnife's required-view lookups throw when an id is absent, naming the field or
 * method in the message. The constructor must run before any handler or field is used. unbind
 * clears everything and may run only once.
 */
package com.seltevo.xemphim.newdesign.screen.loginOTP;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontEditText;
import com.seltevo.xemphim.common.view.FontTextView;

public class LoginOTPActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. null marks the bindings as already cleared.
   */
  private LoginOTPActivity target;

  /**
   * Each view field keeps one click target so unbind can remove its listener. The anonymous
   * listeners capture the activity.
   */
  private View viewContinue;

  private View viewLogin;

  private View viewClose;

  private View viewResendOtp;

  private View viewTermConditions;

  @UiThread
  public LoginOTPActivity_ViewBinding(final LoginOTPActivity target, View source) {
    this.target = target;

    View view;
    target.mParentView = Utils.findRequiredView(source, R.id.register_parent_view, "field 'mParentView'");
    target.mUserNameLn = Utils.findRequiredView(source, R.id.register_username_ln, "field 'mUserNameLn'");
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.register_phone_et, "field 'mPhoneEt'", FontEditText.class);
    target.mOtpEt = Utils.findRequiredViewAsType(source, R.id.register_otp_et, "field 'mOtpEt'", FontEditText.class);
    target.mClearPhoneIv = Utils.findRequiredViewAsType(source, R.id.register_clear_phone_number_iv, "field 'mClearPhoneIv'", ImageView.class);
    target.mClearOtpIv = Utils.findRequiredViewAsType(source, R.id.register_otp_et_clear_iv, "field 'mClearOtpIv'", ImageView.class);
    target.loginForm = Utils.findRequiredView(source, R.id.register_form_ll, "field 'loginForm'");
    target.mTitleHeader = Utils.findRequiredViewAsType(source, R.id.txt_title_login_with_sms, "field 'mTitleHeader'", FontTextView.class);
    // This id serves both as a field and as a click target. It is found once as a plain View, cast
    // to FontTextView for the field, and kept for its listener.
    view = Utils.findRequiredView(source, R.id.txt_term_conditions, "field 'mTermConditions' and method 'termConditionsClick'");
    target.mTermConditions = Utils.castView(view, R.id.txt_term_conditions, "field 'mTermConditions'", FontTextView.class);
    viewTermConditions = view;
    // ButterKnife's debouncing listener ignores further clicks until its reset runs on the main
    // thread, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.termConditionsClick();
      }
    });
    target.mCheckboxTermConditions = Utils.findRequiredViewAsType(source, R.id.checkbox_term_conditions, "field 'mCheckboxTermConditions'", CheckBox.class);
    target.mLoginContainer = Utils.findRequiredViewAsType(source, R.id.view_login, "field 'mLoginContainer'", LinearLayout.class);
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'mFragmentContainer'", FrameLayout.class);
    // The continue, login, close and resend views are looked up only for their listeners; the
    // activity has no fields for them. The two clear-icon ImageViews get no listener here.
    view = Utils.findRequiredView(source, R.id.register_continue_bt, "method 'onContinueClick'");
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_bt, "method 'onLoginClick'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_close_bt, "method 'onBackClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.resent_otp_tv, "method 'onResendOTPClick'");
    viewResendOtp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResendOTPClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginOTPActivity target = this.target;
    // A second unbind finds target null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentView = null;
    target.mUserNameLn = null;
    target.mPhoneEt = null;
    target.mOtpEt = null;
    target.mClearPhoneIv = null;
    target.mClearOtpIv = null;
    target.loginForm = null;
    target.mTitleHeader = null;
    target.mTermConditions = null;
    target.mCheckboxTermConditions = null;
    target.mLoginContainer = null;
    target.mFragmentContainer = null;

    // Removing the listeners drops their references to the activity, which each listener captured
    // as target.
    viewTermConditions.setOnClickListener(null);
    viewTermConditions = null;
    viewContinue.setOnClickListener(null);
    viewContinue = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewResendOtp.setOnClickListener(null);
    viewResendOtp = null;
  }
}
