// Stand-in for the image loader's display options (called under its obfuscated names): hands on to Universal Image Loader's DisplayImageOptions.
package com.a.a.b;

import android.graphics.Bitmap;

import com.a.a.b.a.d;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class c_2 {

    final DisplayImageOptions options;

    private c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static class a_2 {

        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        // Cache in memory.
        public a_2 a(boolean cache) {
            builder.cacheInMemory(cache);
            return this;
        }

        // Cache on disk.
        public a_2 b(boolean cache) {
            builder.cacheOnDisk(cache);
            return this;
        }

        // Consider EXIF orientation.
        public a_2 c(boolean consider) {
            builder.considerExifParams(consider);
            return this;
        }

        public a_2 a(d scaleType) {
            builder.imageScaleType(ImageScaleType.valueOf(scaleType.name()));
            return this;
        }

        public a_2 a(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        public c_2 a() {
            return new c_2(builder.build());
        }
    }
}
