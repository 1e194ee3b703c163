package com.zenvinia.utility.application;

import android.app.Application;
import android.graphics.Bitmap;

import com.a.a.a.a.b.c;
import com.a.a.b.a.g;
import com.a.a.b.c_2;
import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.zenvinia.utility.utils.AppUtils;
import com.google.android.gms.analytics.d;

import java.util.HashMap;

public abstract class BaseApplication extends Application {

    HashMap<Object, d> trackers = new HashMap<Object, d>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs once per process, before any activity is created, so this
        // setup comes first.
        initImageLoader();
        AppUtils.init(getApplicationContext());
    }

    private void initImageLoader() {
        // RGB_565 uses 2 bytes per pixel and has no alpha. A 1000×1000 image takes 2 MB instead of
        // 4 MB with ARGB_8888.
        c_2 options = new c_2.a_2().a(true).b(true).c(true).a(com.a.a.b.a.d.EXACTLY)
                .a(Bitmap.Config.RGB_565).a();
        e_2 config = new e_2.a_2(
                getApplicationContext()).a(3).a().a(new c())
                .a(g.LIFO).b().a(options).c();
        d_2.a().a(config);
    }
}
