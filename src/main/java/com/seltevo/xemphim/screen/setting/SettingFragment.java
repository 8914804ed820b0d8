/*
 * Settings menu screen shown inside HomeBoxActivity. It first fills the name, app version and
 * social-link entry from stored preferences. It then asks the presenter for the user profile, and
 * the reply (showUserProfile) sets the link status and the registered-package label. Menu taps,
 * wired through the view binding, open content fragments on the activity, a PIN popup, another
 * activity or a logout dialog. The profile is reloaded in several cases: when the fragment is
 * shown again, when the social-link activity returns OK, after a token refresh, and on a
 * SETTING_RELOAD_ACTION broadcast. That broadcast's receiver is registered in onViewCreated and
 * unregistered in onDestroyView.
 */
package com.seltevo.xemphim.screen.setting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.BaseFragment;
import com.seltevo.xemphim.base.log.Logger2;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.NetworkUtils;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.media.util.TaggedValue;
import com.seltevo.xemphim.network.dto.UserProfile;
import com.seltevo.xemphim.screen.changepassword.ChangePasswordFragment;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;
import com.seltevo.xemphim.screen.packagedata.PackageFragment;
import com.seltevo.xemphim.screen.setting.fragment.content.ContentFragment;
import com.seltevo.xemphim.screen.setting.fragment.control.ControlFragment;
import com.seltevo.xemphim.screen.setting.fragment.control.ControlPoup;
import com.seltevo.xemphim.screen.setting.fragment.quality.QualityFragment;
import com.seltevo.xemphim.screen.setting.sociallink.SocialLinkActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SettingFragment extends BaseFragment<SettingPresenter, HomeBoxActivity>
    implements SettingView, ControlPoup.DismissListener {
  private static final String TAG = SettingFragment.class.getSimpleName();
  /**
   * Toolbar title. newInstance sets it, and initViews re-reads it from the arguments so it
   * survives recreation.
   */
  private String title;

  @BindView(R.id.setting_parent_view)
  View mParentView;

  @BindView(R.id.tvPhone)
  FontTextView mFullName;

  @BindView(R.id.setting_unregister)
  FontTextView mUnregisterTv;

  @BindView(R.id.setting_registed)
  FontTextView mRegistedTv;

  @BindView(R.id.setting_menu_facebook_link_ll)
  View mFacebookView;
  @BindView(R.id.setting_menu_facebook_link_status)
  FontTextView mLinkedStatusTv;

  @BindView(R.id.setting_menu_app_info_version_tv)
  FontTextView mAppInfoTv;

  @BindView(R.id.setting_menu_logout_ll)
  View mLogoutView;


  /**
   * Latest PIN popup opened by controlInfo; when it reports dismissal, onDismiss runs.
   */
  private ControlPoup controlPoup;

  /**
   * The title goes into both the field and the arguments Bundle. The framework recreates fragments
   * through the no-arg constructor, and only the arguments come back.
   */
  public static SettingFragment newInstance(String title) {
    SettingFragment fragment = new SettingFragment();
    fragment.title = title;
    Bundle args = new Bundle();
    args.putString("title", title);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_setting_menu;
  }

  @Override
  public void initViews() {
    if (getArguments() != null) {
      title = getArguments().getString("title");
    }
    setupToolbar();
  }

  @Override
  public SettingPresenter createPresenter() {
    return new SettingPresenterImpl(this);
  }

  private void showUserName() {
    String fullName = AppPreferences.getFullName(getBaseActivity());
    // With no stored social token the msisdn is shown; with one, the full name.
    String phoneOrUserName = AppPreferences.getSocialToken(getBaseActivity())==null ? AppPreferences.getMsisdn(getBaseActivity()) : fullName;
    mFullName.setText(phoneOrUserName);
  }

  private void showAppVersion() {
    try {

      // Flag 0 asks for no extra package data; only versionName is read.
      PackageInfo info = getTypedActivity().getPackageManager()
          .getPackageInfo(getTypedActivity().getPackageName(), 0);
      String versionName = info.versionName;
      mAppInfoTv.setText(versionName);
    } catch (PackageManager.NameNotFoundException e) {
      // If the app's own package cannot be found, the error is logged and the version text stays
      // as laid out.
      Logger2.logTaggedException(TAG, "getAppInfo--" + e.getMessage(), e);

    }
  }

  private void setupToolbar() {
    // Guards calls made before attachment or after detachment, when there is no activity.
    if (getTypedActivity() == null) return;
    getTypedActivity().setActionBarTitle(title);
    getTypedActivity().setEditVisible(false);
    getTypedActivity().setSearchVisible(false);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Drawer and toolbar are reset on every resume. The title is restored only when this fragment
    // is visible, so a content fragment shown on top keeps its own title.
    getTypedActivity().unlockDrawer();
    getTypedActivity().refreshToolbar();
    if (!isHidden()){
      setupToolbar();
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Set background color
    mParentView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.whiteTwo));
    showUserName();
    showAppVersion();
    updateFacebookLinkVisibility();
    // Local preferences fill the screen at once. The network profile then updates the link status
    // and package labels when it arrives.
    getPresenter().loadUserProfile();

    IntentFilter intentFilter = new IntentFilter("SETTING_RELOAD_ACTION");
    // Must stay paired with the unregister in onDestroyView, because unregistering a receiver that
    // is not registered throws IllegalArgumentException.
    getTypedActivity().registerReceiver(reloadReceiver, intentFilter);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    getTypedActivity().unregisterReceiver(reloadReceiver);
  }


  // the social link entry is only shown when a social token is stored
  private void updateFacebookLinkVisibility() {
    String socialToken = AppPreferences.getSocialToken(getBaseActivity());
    if (socialToken == null) {
      mFacebookView.setVisibility(View.GONE);
    } else {
      mFacebookView.setVisibility(View.VISIBLE);
    }
  }

  @OnClick(R.id.setting_menu_facebook_link_ll)
  public void linkFacebook() {
    // Offline taps are ignored without feedback, the same as in managePackage, changePass and
    // gotoFeedback.
    if (!NetworkUtils.isNetworkAvailable(getBaseActivity())) return;
    // onActivityResult matches request code 112 to reload the profile and broadcast a reload to
    // package screens.
    startActivityForResult(new Intent(getTypedActivity(), SocialLinkActivity.class), 112);
  }

  @OnClick(R.id.setting_menu_package_ll)
  public void managePackage() {
    if (!NetworkUtils.isNetworkAvailable(getBaseActivity())) return;
    getTypedActivity().addContentFragment(PackageFragment.newInstance(getString(R.string.title_postage_package)));
  }

  private void showFacebookLinkStatus(String status) {
    // An empty or missing status leaves the entry clickable and its text unchanged.
    if (!TextUtils.isEmpty(status)) {
      mLinkedStatusTv.setTextColor(getResources().getColor(R.color.darkSkyBlue));
      mLinkedStatusTv.setText(status);
      // Once a status is shown the entry stops accepting taps, so linking cannot be started from
      // it again.
      mFacebookView.setClickable(false);
    }
  }

  public void showControlScreen() {
    getTypedActivity().addContentFragment(ControlFragment.newInstance());
  }

  @OnClick(R.id.setting_menu_change_pass_ll)
  public void changePass() {
    if (!NetworkUtils.isNetworkAvailable(getBaseActivity())) return;
    getTypedActivity().addContentFragment(ChangePasswordFragment.newInstance(false));
  }

  @OnClick(R.id.setting_menu_control_ll)
  public void controlInfo() {
    String pinCode = AppPreferences.getControlPinCode(getBaseActivity());
    // An empty stored PIN opens the control screen directly. Otherwise a popup is built with the
    // PIN, and onDismiss opens the control screen when the popup reports dismissal.
    if (pinCode.isEmpty()) {
      showControlScreen();
      return;
    }
    controlPoup = new ControlPoup(getBaseActivity(), pinCode);
    controlPoup.setDismissListener(this);
    controlPoup.show();
  }

  @OnClick(R.id.setting_menu_privacy_ll)
  public void gotoFeedback() {
    if (!NetworkUtils.isNetworkAvailable(getBaseActivity())) return;
    // The title is set before the fragment is added; onHiddenChanged restores this screen's title
    // when it is shown again.
    getTypedActivity().setActionBarTitle(getString(R.string.setting_menu_privacy));
    getTypedActivity().addContentFragment(ContentFragment.newInstance("privacy",
        getString(R.string.setting_menu_privacy)));
  }

  /**
   * Unlike most entries, this one opens without a network check.
   */
  @OnClick(R.id.setting_menu_quality_ll)
  void changeQuality(){
    getTypedActivity().setActionBarTitle(getString(R.string.quality_title));
    getTypedActivity().addContentFragment(QualityFragment.createQualityFragment());

  }

  @OnClick(R.id.setting_menu_logout_ll)
  void onLogout() {
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getBaseActivity(), R.style.MyPoupTheme);
    alertDialogBuilder.setTitle("");
    alertDialogBuilder.setMessage(getString(R.string.msg_confirm_logout));
    // The confirming action is on the negative button and the cancel label on the positive one;
    // only the negative button does anything.
    alertDialogBuilder.setNegativeButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        // Clears the stored session and posts a TaggedValue of 1004 on the EventBus. It then
        // brings HomeBoxActivity forward with CLEAR_TOP, which finishes the activities above it in
        // the task.
        AppPreferences.logout(getTypedActivity().getApplicationContext(),
            true);
        EventBus.getDefault().post(new TaggedValue(1004));
        startActivity(new Intent(getTypedActivity(), HomeBoxActivity.class).addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP));
      }
    });
    alertDialogBuilder.setPositiveButton(getString(R.string.cancel_payment), new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        // nothing
      }
    });
    AlertDialog alertDialog = alertDialogBuilder.create();
    alertDialog.show();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed results are ignored for both request codes.
    if (resultCode != Activity.RESULT_OK) return;
    if (requestCode == 111){
      // Code 111 re-reads the title and restores the toolbar.
      initViews();
    }
    if (requestCode == 112) {
      // reload to get result facebook link
      getPresenter().loadUserProfile();
      Intent intent = new Intent("PACKAGE_RELOAD_ACTION");
      getBaseActivity().sendBroadcast(intent);
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      setupToolbar();
      // reload users
      getPresenter().loadUserProfile();
    }
  }

  @Override
  public void showUserProfile(UserProfile userProfile) {
    // A missing profile or user detail leaves the screen unchanged.
    if (userProfile == null || userProfile.getUserDetail() == null) return;
    String msisdn = AppPreferences.getMsisdn(getBaseActivity());
    // A stored msisdn takes precedence. Only when none is stored is the profile's msisdn taken and
    // saved, so later reads, showUserName included, find it.
    if (TextUtils.isEmpty(msisdn)){
      msisdn = userProfile.getUserDetail().getMsisdn();
      AppPreferences.saveMsisdnAccount(getBaseActivity(), msisdn, 0);
    }
    // The msisdn fills the link status, so a non-empty one turns the social-link entry into a
    // non-clickable status display.
    showFacebookLinkStatus(msisdn);

    // show packages
    List<com.seltevo.xemphim.network.dto.Package> packages = userProfile.getUserDetail().getPackageList();
    // Null and empty lists both count as unregistered. With several packages only the first name
    // is shown; for example, packages [A, B] shows A.
    if(packages == null || packages.size() ==0) {
      mUnregisterTv.setVisibility(View.VISIBLE);
      mRegistedTv.setVisibility(View.GONE);
    } else {
      mUnregisterTv.setVisibility(View.GONE);
      mRegistedTv.setVisibility(View.VISIBLE);
      com.seltevo.xemphim.network.dto.Package package1 = packages.get(0);
      Logger2.logTaggedWarning("SettingTag", "Register package: " + package1.getName());
      mRegistedTv.setText(package1.getName());
    }
  }



  @Override
  public void onTokenRefreshed() {
    // Runs after the presenter has saved a refreshed session, so the repeated request sends the
    // new bearer token.
    getPresenter().loadUserProfile();
  }

  /**
   * When offline, the presenter skips the request and the screen keeps what it already shows.
   */
  @Override
  public void onNetworkUnavailable() {

  }

  @Override
  public void onAuthFailed() {

  }

  @Override
  public void showProgress() {

  }

  @Override
  public void hideProgress() {

  }
  /**
   * Reloads the profile on SETTING_RELOAD_ACTION. The intent filter already limits delivery to
   * that action, and the check compares it case-insensitively.
   */
  private final BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (action.equalsIgnoreCase("SETTING_RELOAD_ACTION")) {
        getPresenter().loadUserProfile();
      }
    }
  };

  @Override
  public void onDismiss() {
    showControlScreen();
  }
}
