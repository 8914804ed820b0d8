/*
 * Loads the settings screen's user profile over the network and recovers from an expired session.
 * loadUserProfile sends the stored bearer token with the current language code. A reply goes to
 * showUserProfile, while error code 403 starts refreshToken. refreshToken exchanges the stored
 * refresh token for a new session, saves it, and asks the view to reload through onTokenRefreshed.
 * A 403 during the refresh logs the user out, and any other refresh error goes to onAuthFailed.
 */
package com.seltevo.xemphim.screen.setting;

import android.content.Context;

import com.seltevo.xemphim.base.BasePresenter;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.AuthFlow;
import com.seltevo.xemphim.common.util.DeviceUtils;
import com.seltevo.xemphim.common.util.NetworkUtils;
import com.seltevo.xemphim.network.ServiceBuilder;
import com.seltevo.xemphim.network.callback.BaseCallback;
import com.seltevo.xemphim.network.dto.AuthenData;
import com.seltevo.xemphim.network.dto.UserProfile;
import com.seltevo.xemphim.screen.home.language.LanguageManager;

public class SettingPresenterImpl extends BasePresenter<SettingView> implements SettingPresenter {
  public SettingPresenterImpl(SettingView view) {
    super(view);
  }

  public void refreshToken() {
    String refreshToken = AppPreferences.getRefreshToken(getBaseActivity());
    // Without a stored refresh token there is nothing to exchange, so no request is made and the
    // view is not called.
    if (refreshToken != null && !refreshToken.isEmpty()) {
      // Uses grant type refresh_token with platform, device id and language code; the remaining
      // fields are null.
      ServiceBuilder.getService().authorize(null, "refresh_token", null, null, null, refreshToken,
          null, null, null, "Android",
          DeviceUtils.getDeviceId((Context) getBaseActivity()),
          LanguageManager.getCurrentLanguage().getCode(), "")
          .enqueue(new BaseCallback<AuthenData>() {
        @Override
        public void onResponse(AuthenData authenData) {
          AppPreferences.saveLoginSession(getBaseActivity(),
              authenData.getAccessToken(),
              authenData.getRefressToken(),
              authenData.getFullName(),
              authenData.getUserId(),
              authenData.getMsisdn(),
              Long.valueOf(authenData.getExpiredTime()),
              authenData.getNeedShowMapAccount(),
              authenData.getIsUpdateAPP(),
              authenData.getIsForceUpdateAPP());

          // re-load user
          view.onTokenRefreshed();
        }

        @Override
        public void onError(String code, String message) {
          // A rejected refresh ends the session, and home is refreshed in the logged-out state.
          if ("403".equalsIgnoreCase(code)) {
            // logout
            AuthFlow.refreshHomeAfterLogout(view.getBaseActivity(), true);
          } else {
            view.onAuthFailed();
          }
        }
      });
    }
  }


  @Override
  public void loadUserProfile() {
    // Being offline is reported to the view, and neither a request nor progress is started.
    if (!NetworkUtils.isNetworkAvailable(getBaseActivity())) {
      view.onNetworkUnavailable();
      return;
    }
    view.showProgress();
    String bearerToken = AppPreferences.getBearerToken(getBaseActivity());
    ServiceBuilder.getService().getUserProfile(bearerToken,
        LanguageManager.getCurrentLanguage().getCode())
        .enqueue(new BaseCallback<UserProfile>() {
          @Override
          public void onResponse(UserProfile response) {
            view.showUserProfile(response);
          }

          @Override
          public void onError(String messageCode, String message) {
            getBaseActivity().hideProgress();
            // Only 403 triggers a token refresh; any other error just hides progress.
            if ("403".equalsIgnoreCase(messageCode)) {
              refreshToken();
            }
          }
        });
  }
}
