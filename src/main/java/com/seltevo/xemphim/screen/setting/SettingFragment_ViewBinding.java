/*
 * Connects SettingFragment to its inflated layout. The constructor looks up each required view by
 * id, stores it in the fragment's fields, and attaches debounced listeners that call the
 * fragment's click methods. Views with a listener are also kept in this object's fields so that
 * unbind can later detach the listeners and drop every reference. After unbind the fragment's
 * bound fields are null again, and unbind may run only once per binding.
 */
package com.seltevo.xemphim.screen.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.view.FontTextView;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is null after unbind, which is how a second unbind is detected.
   */
  private SettingFragment target;

  /**
   * Views that carry click listeners, kept only so unbind can remove those listeners.
   */
  private View facebookLinkView;

  private View logoutView;

  private View packageView;

  private View changePassView;

  private View qualityView;

  private View controlView;

  private View privacyView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field or method in that error.
    target.mParentView = Utils.findRequiredView(source, R.id.setting_parent_view, "field 'mParentView'");
    target.mFullName = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'mFullName'", FontTextView.class);
    target.mUnregisterTv = Utils.findRequiredViewAsType(source, R.id.setting_unregister, "field 'mUnregisterTv'", FontTextView.class);
    target.mRegistedTv = Utils.findRequiredViewAsType(source, R.id.setting_registed, "field 'mRegistedTv'", FontTextView.class);
    // The social-link row is both a field, since its visibility and clickability change, and a
    // click target, so it is stored in both places.
    view = Utils.findRequiredView(source, R.id.setting_menu_facebook_link_ll, "field 'mFacebookView' and method 'linkFacebook'");
    target.mFacebookView = view;
    facebookLinkView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its pending
    // work, so a quick double tap opens a screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.linkFacebook();
      }
    });
    target.mLinkedStatusTv = Utils.findRequiredViewAsType(source, R.id.setting_menu_facebook_link_status, "field 'mLinkedStatusTv'", FontTextView.class);
    target.mAppInfoTv = Utils.findRequiredViewAsType(source, R.id.setting_menu_app_info_version_tv, "field 'mAppInfoTv'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.setting_menu_logout_ll, "field 'mLogoutView' and method 'onLogout'");
    target.mLogoutView = view;
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogout();
      }
    });
    // The package, password, quality, control and privacy rows are bound only for their clicks;
    // the fragment has no fields for them.
    view = Utils.findRequiredView(source, R.id.setting_menu_package_ll, "method 'managePackage'");
    packageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.managePackage();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_menu_change_pass_ll, "method 'changePass'");
    changePassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePass();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_menu_quality_ll, "method 'changeQuality'");
    qualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeQuality();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_menu_control_ll, "method 'controlInfo'");
    controlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.controlInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_menu_privacy_ll, "method 'gotoFeedback'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoFeedback();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A second call fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old view hierarchy be collected after the view is
    // destroyed while the fragment lives on.
    target.mParentView = null;
    target.mFullName = null;
    target.mUnregisterTv = null;
    target.mRegistedTv = null;
    target.mFacebookView = null;
    target.mLinkedStatusTv = null;
    target.mAppInfoTv = null;
    target.mLogoutView = null;

    // The listeners capture target, so detaching them stops the views from holding the fragment.
    facebookLinkView.setOnClickListener(null);
    facebookLinkView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    packageView.setOnClickListener(null);
    packageView = null;
    changePassView.setOnClickListener(null);
    changePassView = null;
    qualityView.setOnClickListener(null);
    qualityView = null;
    controlView.setOnClickListener(null);
    controlView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
  }
}
