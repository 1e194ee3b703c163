// Stand-in for the ads library's interstitial ad (called under its obfuscated names); not rebuilt: no network, a load just marks it loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class d {

    private a_2 listener;
    private boolean loaded;

    public d(Context context) {
    }

    // Sets the ad unit id.
    public void a(String unitId) {
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    // Loads an ad: marks it loaded and reports it.
    public void a(b_2 request) {
        loaded = true;
        if (listener != null)
            listener.a();
    }

    // Whether an ad is loaded.
    public boolean a() {
        return loaded;
    }

    // Shows the loaded ad, which closes at once and is used up.
    public void b() {
        if (!loaded)
            return;
        loaded = false;
        if (listener != null)
            listener.b();
    }
}
