// Stand-in for the ads library's interstitial ad; not rebuilt: no network, a load just marks it loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String unitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    // Loads an ad: marks it loaded and reports it.
    public void loadAd(AdRequest request) {
        // Loads at once, calling onAdLoaded before loadAd returns, unlike the library, which
        // reports later.
        loaded = true;
        if (listener != null)
            listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    // Shows the loaded ad, which closes at once and is used up.
    public void show() {
        if (!loaded)
            return;
        loaded = false;
        if (listener != null)
            listener.onAdClosed();
    }
}
