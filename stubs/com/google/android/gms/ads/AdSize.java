// Stand-in for the ads library's ad size; not rebuilt: no network.
package com.google.android.gms.ads;

public class AdSize {

    // The standard banner, 320x50 dp.
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width, height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
