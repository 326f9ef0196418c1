/*
 * Reads and writes boolean settings in the private preferences file "lorleno_settings", using the
 * context from LorleNoApplication.getContext().
 */
package com.lorleno.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorleno.app.LorleNoApplication;

/**
 * 应用设置（SharedPreferences，用应用的 Context）
 */
public class SharedPreferencesUtils {

    private static final String SP_NAME = "lorleno_settings";

    private static SharedPreferences preferences() {
        return LorleNoApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanData(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static void putBooleanShareData(String key, boolean value) {
        // apply() updates the in-memory values at once and writes the file in the background, so a
        // following getBooleanData already sees the new value.
        preferences().edit().putBoolean(key, value).apply();
    }
}
