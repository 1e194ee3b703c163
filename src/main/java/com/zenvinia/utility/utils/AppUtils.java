/*
 * Keeps the application context in a static field for later use.
 */
package com.zenvinia.utility.utils;

import android.content.Context;

public class AppUtils {

    private static Context appContext;

    /**
     * Called once from BaseApplication.onCreate; only the application context is kept.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
