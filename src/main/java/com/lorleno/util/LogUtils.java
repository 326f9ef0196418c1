/*
 * Writes info-level log lines under the tag "LorleNo".
 */
package com.lorleno.util;

import android.util.Log;

/**
 * 调试日志
 */
public class LogUtils {

    private static final String TAG = "LorleNo";

    public static void i(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.i(TAG, String.valueOf(msg));
    }
}
