// Stand-in for the image loader (called under its obfuscated names): hands on to Universal Image Loader's ImageLoader.
package com.a.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 {

    private static d_2 instance;

    private d_2() {
    }

    public static synchronized d_2 a() {
        if (instance == null)
            instance = new d_2();
        return instance;
    }

    // Inits the loader; a second init is ignored by the loader with a warning.
    public void a(e_2 config) {
        ImageLoader.getInstance().init(config.config);
    }

    // Loads the image at the URI into the view.
    public void a(String uri, ImageView view) {
        ImageLoader.getInstance().displayImage(uri, view);
    }
}
