/*
 * Reads and writes values in the app's private "multi_language_active" SharedPreferences file
 * through one lazily created instance. getValue and putValue pick the preference type from the
 * requested class or from the value's runtime type. String, Boolean, Float, Integer and Long map
 * to native entries, and any other object is stored as a JSON string via the app's Gson.
 */
package com.seltevo.xemphim.screen.home.language;

import android.content.Context;
import android.content.SharedPreferences;

import com.seltevo.xemphim.App;

public class PreferenceStore {

    private static PreferenceStore instance;

    private SharedPreferences prefs;

    private PreferenceStore() {
        prefs = App.getInstance().getSharedPreferences("multi_language_active", Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    public <T> T getValue(String key, Class<T> clazz) {
        // Missing keys give "", false, 0f, 0 or 0L; a value must be read with the same type it was
        // written with.
        if (clazz == String.class) {
            return (T) prefs.getString(key, "");

        } else if (clazz == Boolean.class) {
            return (T) Boolean.valueOf(prefs.getBoolean(key, false));

        } else if (clazz == Float.class) {
            return (T) Float.valueOf(prefs.getFloat(key, 0f));

        } else if (clazz == Integer.class) {
            return (T) Integer.valueOf(prefs.getInt(key, 0));

        } else if (clazz == Long.class) {
            return (T) Long.valueOf(prefs.getLong(key, 0));

        } else {
            // With no entry the empty default reaches Gson, whose fromJson returns null for empty
            // input.
            return App.getInstance().getGson().fromJson(prefs.getString(key, ""), clazz);
        }
    }

    public <T> void putValue(String key, T value) {
        SharedPreferences.Editor editor = prefs.edit();

        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }  else {
            editor.putString(key, App.getInstance().getGson().toJson(value));
        }

        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }
}
