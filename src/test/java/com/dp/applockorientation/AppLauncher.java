/*
 * Runs the app in Robolectric on a fixed phone-sized screen with native graphics and waits for the
 * per-app list to fill. It then saves a picture of the whole window and prints the toolbar title,
 * tab labels, settings rows and app names. It asserts nothing, but any missing view or wrong cast
 * fails the run.
 */
package com.dp.applockorientation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dp.applockorientation.activity.MainActivity;
import com.dp.applockorientation.data.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.ConfigServer;

/**
 * Starts the app as the launcher does (run with `mvn test -Dtest=AppLauncher`), prints what its main
 * screen shows and writes a screenshot to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        ConfigServer.startOnce();
        MainActivity activity = TestSupport.launchMain();
        final ListView apps = activity.findViewById(R.id.lvApps);
        // The list is filled by a worker thread, so the run waits until rows exist before drawing.
        TestSupport.await(() -> apps.getAdapter().getCount() > 0);

        View decor = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; Bitmap.createBitmap throws if either side is zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // Assumes the tab strip's first child is a ViewGroup whose children are the tab TextViews;
        // any other structure fails the cast.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabstrip)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            System.out.println("Tab: " + ((TextView) tabs.getChildAt(i)).getText());
        }
        ListView settings = activity.findViewById(R.id.lvList);
        for (int i = 0; i < settings.getAdapter().getCount(); i++) {
            View row = TestSupport.row(settings, i);
            boolean hasSwitch = row.findViewById(R.id.switchButton).getVisibility() == View.VISIBLE;
            System.out.println("Setting: " + ((TextView) row.findViewById(R.id.tvContentName)).getText()
                    + (hasSwitch ? " [switch]" : ""));
        }
        for (int i = 0; i < apps.getAdapter().getCount(); i++) {
            System.out.println("Per-app: " + ((AppInfo) apps.getAdapter().getItem(i)).getAppName());
        }

        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
