package com.belretra.viettelottcommons;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Settings of the commons library: the content language and this device's id.
 */
public class WindmillConfiguration {
    private static final String PREFS_NAME = "windmill_configuration";
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * Language code that multilingual texts are picked by; the app's default language is Spanish.
     */
    public static String LANGUAGE = "es";

    /**
     * Null until init or getDeviceId has run.
     */
    public static String deviceId;

    public static void init(Context context, String language) {
        LANGUAGE = language;
        deviceId = getDeviceId(context);
    }

    /**
     * The device's ANDROID_ID; where the platform gives none, a random id made once and kept in
     * this library's preferences, so the value stays the same across launches.
     */
    public static synchronized String getDeviceId(Context context) {
        if (deviceId == null) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                id = preferences.getString(KEY_DEVICE_ID, null);
                if (id == null) {
                    id = UUID.randomUUID().toString();
                    preferences.edit().putString(KEY_DEVICE_ID, id).apply();
                }
            }
            deviceId = id;
        }
        return deviceId;
    }
}
