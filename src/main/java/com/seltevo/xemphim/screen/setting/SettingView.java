/*
 * Callbacks by which the settings presenter reports back the profile, a refreshed session, offline
 * state or authentication failure.
 */
package com.seltevo.xemphim.screen.setting;

import com.seltevo.xemphim.base.MvpView;
import com.seltevo.xemphim.network.dto.UserProfile;

public interface SettingView extends MvpView<SettingPresenter>  {

  void showUserProfile(UserProfile userProfile);

  void onTokenRefreshed();

  void onNetworkUnavailable();

  void onAuthFailed();
}
