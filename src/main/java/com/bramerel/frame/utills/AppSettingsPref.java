/*
 * Reads flags from the private app_settings preferences; each getInstances call wraps the same
 * store.
 */
package com.bramerel.frame.utills;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings.
 */
public class AppSettingsPref {
    private final SharedPreferences preferences;

    private AppSettingsPref(Context context) {
        preferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public static AppSettingsPref getInstances(Context context) {
        return new AppSettingsPref(context);
    }

    public boolean getHINT() {
        // False while the HINT key has never been written.
        return preferences.getBoolean("HINT", false);
    }
}
