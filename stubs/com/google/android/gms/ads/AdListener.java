// Stand-in for the ads library's ad listener; not rebuilt: no network.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    // The ad failed to load, with an error code.
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
