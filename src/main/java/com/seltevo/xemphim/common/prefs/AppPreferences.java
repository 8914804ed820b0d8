/*
 * Static accessors for one private SharedPreferences file named "Pref" holding the login session,
 * parental control PIN, rating and update flags, game flags and JSON copies of server settings and
 * home boxes. Every method opens the file through getPrefs, and writes use apply, which returns
 * before the data reaches disk; only handleVersionChange uses commit. Server settings are also
 * kept in a static field shared by getAppSettings and saveAppSettings, both synchronized on the
 * class. Login state rests on the access token alone: saveLoginSession and setAccessToken write
 * it, logout removes it with the other session keys.
 */
package com.seltevo.xemphim.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.seltevo.xemphim.network.dto.AppSettings;
import com.seltevo.xemphim.network.dto.Box;
import com.seltevo.xemphim.network.dto.HomeBox;
import com.facebook.login.LoginManager;
import com.google.gson.Gson;

import java.util.Date;
import java.util.List;

public class AppPreferences {
    /**
     * Shared by getAppSettings and saveAppSettings under the class lock; logout does not reset it.
     */
    private static AppSettings cachedSettings;

    private static SharedPreferences getPrefs(Context context) {
        // Each call asks the platform again, which hands back the same shared instance for the
        // same name.
        return context.getSharedPreferences("Pref", Context.MODE_PRIVATE);
    }

    public static boolean canRate(Context context) {
        return getPrefs(context).getBoolean("CAN_RATE", false);
    }

    public static void setCanRate(Context context, boolean canRate) {
        getPrefs(context).edit().putBoolean("CAN_RATE", canRate).apply();
    }

    public static String getAccessToken(Context context) {
        return getPrefs(context).getString("accessToken", null);
    }

    public static void setRegisterMonthFree(Context context, boolean value) {
        getPrefs(context).edit().putBoolean("flag_register_month_free", value).apply();
    }

    public static int getControlLevel(Context context) {
        // Level 4 is returned until saveControlPin stores one.
        return getPrefs(context).getInt("CONTROL_LEVEL", 4);
    }

    public static long getExpiredTime(Context context) {
        // Zero until a session is saved; saveLoginSession stores it as absolute epoch
        // milliseconds.
        return getPrefs(context).getLong("expiredTime", 0);
    }

    public static boolean isRegisterMonthFree(Context context) {
        // Defaults to true, so the flag counts as set until setRegisterMonthFree stores false.
        return getPrefs(context).getBoolean("flag_register_month_free", true);
    }

    public static boolean isShowUpdateApp(Context context) {
        return getPrefs(context).getBoolean("SHOW_UPDATE_APP", true);
    }

    public static boolean isUpdateDefaultSettings(Context context) {
        return getPrefs(context).getBoolean("FLAG_UPDATE_DEFAULSETTING", false);
    }

    public static String getFullName(Context context) {
        return getPrefs(context).getString("FULLNAME", null);
    }

    public static String getBearerToken(Context context) {
        // Builds the Authorization header value, e.g. token abc gives "Bearer abc"; null when no
        // token is stored.
        String token = getAccessToken(context);
        if (token == null) {
            return null;
        } else {
            return "Bearer " + token;
        }
    }

    public static List<Box> getHomeBoxes(Context context) {
        // Returns null when nothing is stored or the JSON parses to null; otherwise the list comes
        // from the HomeBox written by saveHomeBoxes.
        String json = getPrefs(context).getString("HOME_BOXS", null);
        if (json == null)
            return null;
        HomeBox homeBox = new Gson().fromJson(json, HomeBox.class);
        if (homeBox == null)
            return null;
        return homeBox.getBoxs();
    }

    public static long getInstalledTime(Context context) {
        return getPrefs(context).getLong("INSTALLED_TIME", 0);
    }

    public static int getForceUpdateApp(Context context) {
        return getPrefs(context).getInt("IS_FORCE_UPDATE_APP", 0);
    }

    public static int getUpdateApp(Context context) {
        return getPrefs(context).getInt("IS_UPDATE_APP", 0);
    }

    public static String getMsisdn(Context context) {
        return getPrefs(context).getString("msisdn", null);
    }

    public static int getOpenedCount(Context context) {
        return getPrefs(context).getInt("OPENED_COUNT", 0);
    }

    public static String getControlPinCode(Context context) {
        // An empty string, not null, when no PIN was saved.
        return getPrefs(context).getString("CONTROL_PIN_CODE", "");
    }

    public static String getRefreshToken(Context context) {
        return getPrefs(context).getString("refressToken", null);
    }

    public static boolean isRegisterFast(Context context) {
        // Stored as a string: only "1", in any letter case, counts as true, and a missing key
        // reads as "0".
        return "1".equalsIgnoreCase(getPrefs(context).getString("is_register_fast", "0"));
    }

    public static int getSettingQuality(Context context) {

        // Returns -1 with no context or no stored settings, even if a quality value was saved; the
        // settings only gate the read.
        if (context == null)
            return -1;
        AppSettings settings = getAppSettings(context);
        if (settings == null)
            return -1;
        return getPrefs(context).getInt("setting_quality", -1);
    }

    /**
     * The last saved or first parsed settings are kept for the whole process. A missing value is
     * not cached, so it is read again on the next call.
     */
    public static synchronized AppSettings getAppSettings(Context context) {
        if (cachedSettings != null)
            return cachedSettings;
        String json = getPrefs(context).getString("settings", null);
        if (json == null)
            return null;
        cachedSettings = new Gson().fromJson(json, AppSettings.class);
        return cachedSettings;
    }

    public static String getSocialToken(Context context) {
        return getPrefs(context).getString("socialToken", null);
    }

    public static long getUserId(Context context) {
        return getPrefs(context).getLong("USER_ID", 0);
    }

    public static boolean isGameLandscape(Context context) {
        // Stored as an int by setGameLandscape or saveAppSettings; only 1 counts as true.
        return 1 == getPrefs(context).getInt("is_game_landscape", 0);
    }

    public static boolean isShowGame(Context context) {
        return 1 == getPrefs(context).getInt("is_show_game", 0);
    }

    public static boolean isWelcomeShow(Context context) {
        // True until the welcome pages were passed once.
        return getPrefs(context).getBoolean("welcomeShow2", true);
    }

    public static boolean isRateCancelled(Context context) {
        return getPrefs(context).getBoolean("RATE_CANCEL", false);
    }

    public static boolean isRateDisplayed(Context context) {
        return getPrefs(context).getBoolean("RATE_DISPLAYED", false);
    }

    public static void clearCastButtonShow(Context context) {
        getPrefs(context).edit().remove("IS_CAST_BUTTON_SHOW").apply();
    }

    public static boolean isConfirmSms(Context context) {
        return "1".equalsIgnoreCase(getPrefs(context).getString("is_confirm_sms", "0"));
    }

    public static boolean isShowAnimation(Context context) {
        return "1".equalsIgnoreCase(getPrefs(context).getString("is_show_animation", "0"));
    }

    public static boolean isMsisdnEmpty(Context context) {
        // A null or an empty number both count as empty.
        String msisdn = getPrefs(context).getString("msisdn", null);
        if (msisdn == null) {
            return true;
        }
        return msisdn.isEmpty();
    }

    public static boolean isLoggedIn(Context context) {
        // Depends only on the token being present; expiredTime is not checked.
        return getAccessToken(context) != null;
    }

    public static void disableWelcomeShow(Context context) {
        getPrefs(context).edit().putBoolean("welcomeShow2", false).apply();
    }

    public static void setRateDisplayed(Context context, boolean displayed) {
        getPrefs(context).edit().putBoolean("RATE_DISPLAYED", displayed).apply();
    }

    public static void setShowUpdateApp(Context context, boolean isShow) {
        getPrefs(context).edit().putBoolean("SHOW_UPDATE_APP", isShow).apply();
    }

    public static void setUpdateDefaultSettings(Context context, boolean isDefaultSetting) {
        getPrefs(context).edit().putBoolean("FLAG_UPDATE_DEFAULSETTING", isDefaultSetting).apply();
    }

    public static void setGameLandscape(Context context, int gameLandscape) {
        getPrefs(context).edit().putInt("is_game_landscape", gameLandscape).apply();
    }

    public static void setRegisterFast(Context context, String isRegisterFast) {
        getPrefs(context).edit().putString("is_register_fast", isRegisterFast).apply();
    }

    public static void setShowPopupTet(Context context, int isShowPopupTet) {
        getPrefs(context).edit().putInt("is_show_popup_tet", isShowPopupTet).apply();
    }

    public static void setMpsDetectLink(Context context, String link) {
        getPrefs(context).edit().putString("mps_detect_link", link).apply();
    }

    public static void setShowGame(Context context, int isShowGame) {
        getPrefs(context).edit().putInt("is_show_game", isShowGame).apply();
    }

    public static void setShowAnimation(Context context, String isAnimation) {
        getPrefs(context).edit().putString("is_show_animation", isAnimation).apply();
    }

    public static void setSettingQuality(Context context, int standardDef) {
        getPrefs(context).edit().putInt("setting_quality", standardDef).apply();
    }

    public static void setCastButtonShown(Context context, boolean isShow) {
        getPrefs(context).edit().putBoolean("IS_CAST_BUTTON_SHOW", isShow).apply();
    }

    public static void setConfirmSms(Context context, String isConfirmSms) {
        getPrefs(context).edit().putString("is_confirm_sms", isConfirmSms).apply();
    }

    public static void setAccessToken(Context context, String accessToken){
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("accessToken", accessToken);
        editor.apply();
    }

    /**
     * Both values go into one edit, so they are applied together.
     */
    public static void saveMsisdnAccount(Context context, String msisdn, int isMapAccount) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("msisdn", msisdn);
        editor.putInt("NEED_SHOW_MAP_ACCOUNT", isMapAccount);
        editor.apply();
    }

    public static void saveLoginSession(Context context, String accessToken, String refreshToken, String fullname, long userid, String msisdn, Long expiresIn, int isMapAccount, int isUpdateApp, int isForceUpdateApp) {
        // A null context makes the call do nothing.
        if (context == null) return;
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("accessToken", accessToken);
        editor.putString("refressToken", refreshToken);
        editor.putString("FULLNAME", fullname);
        editor.putLong("USER_ID", userid);
        editor.putString("msisdn", msisdn);
        // expiresIn is in seconds and must not be null, since it is unboxed; e.g. 3600 gives now
        // plus 3,600,000 ms.
        editor.putLong("expiredTime", System.currentTimeMillis() + (expiresIn * 1000L));
        // Records when the session was saved; no method here reads it, and logout removes it.
        editor.putLong("refreshed_date", new Date().getTime());
        editor.putInt("NEED_SHOW_MAP_ACCOUNT", isMapAccount);
        editor.putInt("IS_UPDATE_APP", isUpdateApp);
        editor.putInt("IS_FORCE_UPDATE_APP", isForceUpdateApp);
        editor.apply();
    }

    public static void handleVersionChange(Context context) {
        // A missing key reads 0, so a first run with a nonzero version code counts as a change.
        int currentVersion = getPrefs(context).getInt("current_version_code", 0);
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Any difference, newer or older, clears the session before the new code is stored.
            if (packageInfo.versionCode != currentVersion) {
                logout(context, false);
                // commit writes synchronously, so the new version code is on disk before the
                // method returns.
                getPrefs(context).edit().putInt("current_version_code", packageInfo.versionCode).commit();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // When the own package is not found, neither the session nor the stored version
            // changes.
            e.printStackTrace();
        }
    }

    public static void logout(Context context, boolean isOnline) {
        // Signs out of LoginManager first, then removes only session keys; settings, home boxes,
        // control PIN, rating, game and install values stay.
        LoginManager.getInstance().logOut();
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.remove("accessToken");
        editor.remove("refressToken");
        editor.remove("expiredTime");
        editor.remove("refreshed_date");
        editor.remove("msisdn");
        editor.remove("socialToken");
        editor.remove("FULLNAME");
        editor.remove("USER_ID");
        editor.remove("NEED_SHOW_MAP_ACCOUNT");
        editor.apply();
    }

    public static synchronized void saveAppSettings(Context context, AppSettings appSettings) {
        // The cache is set before the write, so getAppSettings returns the new value even before
        // apply reaches disk.
        cachedSettings = appSettings;
        String json = new Gson().toJson(appSettings);
        getPrefs(context).edit().putString("settings", json).apply();
        // Game flags are copied to their own int keys so isShowGame and isGameLandscape need no
        // JSON parse; appSettings must not be null here.
        setShowGame(context, appSettings.getGame());
        setGameLandscape(context, appSettings.getGameLandscape());
    }

    public static void saveControlPin(Context context, int levelControl, String pinControl) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt("CONTROL_LEVEL", levelControl);
        editor.putString("CONTROL_PIN_CODE", pinControl);
        editor.apply();
    }

    public static void saveHomeBoxes(Context context, HomeBox homeBox) {
        // Stored as JSON text and parsed back by getHomeBoxes.
        String json = new Gson().toJson(homeBox);
        getPrefs(context).edit().putString("HOME_BOXS", json).apply();
    }

    public static void setInstalledTime(Context context, long time) {
        // Stored as given; getInstalledTime returns 0 until this is called.
        getPrefs(context).edit().putLong("INSTALLED_TIME", time).apply();
    }

    public static void setOpenedCount(Context context, int openedCount) {
        getPrefs(context).edit().putInt("OPENED_COUNT", openedCount).apply();
    }
}
