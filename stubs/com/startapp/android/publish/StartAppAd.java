// Stand-in for the StartApp SDK's full-screen ad (not rebuilt: no network, a load just makes it ready).
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

    private boolean ready;

    public StartAppAd(Context context) {
    }

    public void loadAd() {
        ready = true;
    }

    // Loads an ad and reports it received.
    public void loadAd(AdEventListener listener) {
        // Ready at once, with onReceiveAd called before loadAd returns, unlike the SDK, which
        // loads in the background.
        ready = true;
        if (listener != null)
            listener.onReceiveAd(new Ad());
    }

    public boolean isReady() {
        return ready;
    }

    // Shows the ready ad, which is then used up; returns whether there was one.
    public boolean showAd() {
        boolean shown = ready;
        ready = false;
        return shown;
    }
}
