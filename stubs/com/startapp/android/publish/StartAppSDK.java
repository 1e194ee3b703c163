// Stand-in for the StartApp SDK's set-up call (not rebuilt: no network, keeps nothing).
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {

    private StartAppSDK() {
    }

    // Nothing to set up without a network.
    public static void init(Activity activity, String developerId, String appId, boolean returnAds) {
    }
}
