// Stand-in for the image loader's task order (called under its obfuscated name): same names as Universal Image Loader's QueueProcessingType.
package com.a.a.b.a;

public enum g {
    FIFO, LIFO
}
