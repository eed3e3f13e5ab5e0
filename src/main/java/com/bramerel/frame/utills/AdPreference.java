/*
 * Wraps the private ad_pref preferences store. The splash saves the fetched ad JSON and version
 * text there, and screens read the JSON back. Each getInstances call makes a new wrapper over the
 * same store, so all instances see the same data.
 */
package com.bramerel.frame.utills;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the ad JSON and the app version text fetched by the splash screen.
 */
public class AdPreference {
    private final SharedPreferences preferences;

    private AdPreference(Context context) {
        preferences = context.getSharedPreferences("ad_pref", Context.MODE_PRIVATE);
    }

    public static AdPreference getInstances(Context context) {
        return new AdPreference(context);
    }

    public void saveAppData(String data) {
        // apply writes asynchronously, but later reads through any wrapper already see the new
        // value.
        preferences.edit().putString("app_data", data).apply();
    }

    public String getAppData() {
        // Returns an empty string until something is saved, so readers must cope with empty input.
        return preferences.getString("app_data", "");
    }

    public void saveAppVersion(String version) {
        preferences.edit().putString("app_version", version).apply();
    }
}
