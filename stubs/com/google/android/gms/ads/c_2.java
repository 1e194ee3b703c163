// Stand-in for the ads library's ad size (called under its obfuscated names); not rebuilt: no network.
package com.google.android.gms.ads;

public class c_2 {

    // The standard banner, 320x50 dp.
    public static final c_2 g = new c_2(320, 50);

    final int width, height;

    private c_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
