/*
 * Decides whether a user action may go ahead based on the stored session, and otherwise either
 * renews the access token over the network or opens the login screen. resolveLoginState reads
 * AppPreferences. requireLogin acts on that state and returns true only when the session is still
 * valid. When it returns false, the work may go on asynchronously. A successful refresh saves the
 * new session and then calls AuthCallback.execute. A failed refresh while online shows the
 * session-expired dialog and then calls onFailure.
 */
package com.seltevo.xemphim.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.seltevo.xemphim.base.BaseActivity;
import com.seltevo.xemphim.network.ServiceBuilder;
import com.seltevo.xemphim.network.callback.BaseCallback;
import com.seltevo.xemphim.network.dto.AuthenData;
import com.seltevo.xemphim.screen.home.HomeBoxActivity;
import com.seltevo.xemphim.screen.home.language.LanguageManager;
import com.seltevo.xemphim.screen.login.LoginActivity;
import com.seltevo.xemphim.screen.setting.sociallink.SocialLinkActivity;
import com.seltevo.xemphim.common.prefs.AppPreferences;

public class AuthFlow {

    /**
     * resolveLoginState never returns AUTO_LOGIN, while requireLogin handles AUTO_LOGIN the same
     * way as LOGIN_REQUIRED.
     */
    public enum LoginState {
        AUTO_LOGIN, REFRESH_TOKEN, LOGIN_REQUIRED, LOGGED_IN
    }

    /**
     * Only the token-refresh path calls this callback: execute after the new session is saved,
     * onFailure after a failed refresh while the network is up.
     */
    public interface AuthCallback {
        void execute();

        void onFailure();
    }

    public static LoginState resolveLoginState(Context context) {
        if (!AppPreferences.isLoggedIn(context)) {
            return LoginState.LOGIN_REQUIRED;
        }
        // An expiry equal to the current epoch milliseconds counts as expired and leads to
        // REFRESH_TOKEN.
        if (Long.valueOf(AppPreferences.getExpiredTime(context)) > System.currentTimeMillis()) {
            return LoginState.LOGGED_IN;
        }
        return LoginState.REFRESH_TOKEN;
    }

    /**
     * Sends a "refresh_token" grant with the stored refresh token, platform, device id and current
     * language code, and leaves the other arguments null.
     */
    private static void refreshToken(final BaseActivity activity, final AuthCallback callback) {
        String refreshToken = AppPreferences.getRefreshToken(activity);
        // With no stored refresh token nothing happens: neither callback method runs, and
        // requireLogin has already returned false.
        if (refreshToken == null || refreshToken.isEmpty()) {
            return;
        }
        ServiceBuilder.getService().authorize(null,
                "refresh_token",
                null,
                null,
                null,
                refreshToken,
                null, null, null,
                "Android",
                DeviceUtils.getDeviceId(activity),
                LanguageManager.getCurrentLanguage().getCode(),
                "").enqueue(new BaseCallback<AuthenData>() {
            @Override
            public void onResponse(AuthenData data) {
                // The session is stored before execute, so the action being retried reads the new
                // tokens and expiry.
                AppPreferences.saveLoginSession(activity, data.getAccessToken(),
                        data.getRefressToken(), data.getFullName(),
                        data.getUserId(), data.getMsisdn(), Long.valueOf(data.getExpiredTime()),
                        data.getNeedShowMapAccount(), data.getIsUpdateAPP(), data.getIsForceUpdateAPP());
                if (callback != null) {
                    callback.execute();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // An error while offline is dropped with no dialog and no onFailure call.
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    return;
                }
                DialogUtils.showSessionExpiredDialog(activity);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    public static void openLoginScreen(Activity activity) {
        // Request code 111 lets the calling activity recognise the login result in
        // onActivityResult.
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), 111);
    }

    public static boolean requireLogin(BaseActivity activity, AuthCallback callback) {
        // The network check comes first, so an offline call returns false without refreshing,
        // opening login or invoking the callback.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            return false;
        }
        LoginState state = resolveLoginState(activity);
        if (state == LoginState.REFRESH_TOKEN) {
            refreshToken(activity, callback);
            return false;
        }
        if (state == LoginState.LOGIN_REQUIRED || state == LoginState.AUTO_LOGIN) {
            openLoginScreen(activity);
            return false;
        }
        return true;
    }

    public static void openSocialLink(Activity activity) {
        activity.startActivityForResult(new Intent(activity, SocialLinkActivity.class), 112);
    }

    public static void refreshHomeAfterLogout(BaseActivity activity, boolean refreshHome) {
        // Only a HomeBoxActivity with refreshHome true also redraws the user info and reloads its
        // content after the session is cleared.
        AppPreferences.logout(activity, true);
        if (refreshHome && activity instanceof HomeBoxActivity) {
            HomeBoxActivity home = (HomeBoxActivity) activity;
            home.updateUserInfo();
            home.reloadHome();
        }
    }
}
