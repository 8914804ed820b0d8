/*
 * Settings presenter contract: a single call that loads the user profile.
 */
package com.seltevo.xemphim.screen.setting;

import com.seltevo.xemphim.base.Presenter;

public interface SettingPresenter extends Presenter {

  void loadUserProfile();
}
