/*
 * Process-wide singleton over a private SharedPreferences file that stores which ad network
 * AdManager should use, as a number.
 */
package com.zenvinia.utility.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvinia.utility.ads.AdManager.AdNetwork;

public class AdsPreferences {

    private static AdsPreferences instance;
    private final String configName = "AdsConfig";
    private final String adsNumberKey = "adsNumber";
    private SharedPreferences preferences;

    private AdsPreferences(Context context) {
        preferences = context.getSharedPreferences(configName, Context.MODE_PRIVATE);
    }

    public static AdsPreferences getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton does not hold on to the caller's
            // activity.
            instance = new AdsPreferences(context.getApplicationContext());
        }
        return instance;
    }

    protected AdNetwork getAdNetwork() {
        final AdNetwork adNet;
        // With nothing stored, the default is ADMOB's ordinal, 1. Only 1 maps to ADMOB, and every
        // other value maps to START_APP.
        switch (preferences.getInt(adsNumberKey, AdNetwork.ADMOB.ordinal())) {
            case 1:
                adNet = AdNetwork.ADMOB;
                break;
            default:
                adNet = AdNetwork.START_APP;
        }
        return adNet;
    }

    protected void saveAdNetwork(int adNetworkIndex) {
        // Negative numbers are clamped to 0 (START_APP). commit writes synchronously; it is called
        // from AdManager's background thread.
        preferences.edit().putInt(adsNumberKey, adNetworkIndex < 0 ? 0 : adNetworkIndex).commit();
    }
}
