/*
 * Sends every message under one fixed tag, at debug, error, info or verbose level.
 */
package com.zenvinia.utility.utils;

import android.util.Log;

/**
 * Writes to android.util.Log only while enabled is on.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    /**
     * Off by default and public, so any caller can switch logging on or off at run time.
     */
    public static boolean enabled = false;

    public static void log(String message) {
        if (enabled) Log.d(TAG, message);
    }

    public static void logError(String message) {
        // Concatenating with an empty string turns a null message into the text "null".
        if (enabled) Log.e(TAG, "" + message);
    }

    public static void debug(String message) {
        if (enabled) Log.d(TAG, message);
    }

    public static void info(String message) {
        if (enabled) Log.i(TAG, message);
    }

    public static void verbose(String message) {
        if (enabled) Log.v(TAG, message);
    }
}
