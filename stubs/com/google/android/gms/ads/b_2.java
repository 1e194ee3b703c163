// Stand-in for the ads library's ad request (called under its obfuscated names); not rebuilt: no network, the request carries nothing.
package com.google.android.gms.ads;

public class b_2 {

    private b_2() {
    }

    public static class a_2 {
        public b_2 a() {
            return new b_2();
        }
    }
}
