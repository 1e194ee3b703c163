// Stand-in for the ads library's ad listener (called under its obfuscated names); not rebuilt: no network.
package com.google.android.gms.ads;

public class a_2 {

    // The ad loaded.
    public void a() {
    }

    // The ad failed to load, with an error code.
    public void a(int error) {
    }

    // The ad was closed.
    public void b() {
    }
}
