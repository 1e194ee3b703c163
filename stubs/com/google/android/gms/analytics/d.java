// Stand-in for the analytics library's tracker type (called under its obfuscated name); not rebuilt: holds nothing and sends nothing.
package com.google.android.gms.analytics;

public class d {
}
