// Stand-in for the image loader's configuration (called under its obfuscated names): hands on to Universal Image Loader's ImageLoaderConfiguration.
package com.a.a.b;

import android.content.Context;

import com.a.a.a.a.b.c;
import com.a.a.b.a.g;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class e_2 {

    final ImageLoaderConfiguration config;

    private e_2(ImageLoaderConfiguration config) {
        this.config = config;
    }

    public static class a_2 {

        private final ImageLoaderConfiguration.Builder builder;

        public a_2(Context context) {
            builder = new ImageLoaderConfiguration.Builder(context);
        }

        // Thread priority.
        public a_2 a(int priority) {
            builder.threadPriority(priority);
            return this;
        }

        // Keeps one size of each image in memory.
        public a_2 a() {
            builder.denyCacheImageMultipleSizesInMemory();
            return this;
        }

        // Disk-cache file namer.
        public a_2 a(c namer) {
            builder.diskCacheFileNameGenerator(namer);
            return this;
        }

        // Tasks processing order.
        public a_2 a(g order) {
            builder.tasksProcessingOrder(QueueProcessingType.valueOf(order.name()));
            return this;
        }

        // Writes debug logs.
        public a_2 b() {
            builder.writeDebugLogs();
            return this;
        }

        // Default display options.
        public a_2 a(c_2 options) {
            builder.defaultDisplayImageOptions(options.options);
            return this;
        }

        public e_2 c() {
            return new e_2(builder.build());
        }
    }
}
