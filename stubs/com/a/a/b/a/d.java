// Stand-in for the image loader's scale type (called under its obfuscated name): same names as Universal Image Loader's ImageScaleType.
package com.a.a.b.a;

public enum d {
    NONE, NONE_SAFE, IN_SAMPLE_POWER_OF_2, IN_SAMPLE_INT, EXACTLY, EXACTLY_STRETCHED
}
