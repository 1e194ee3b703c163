/*
 * Helpers shared by the app's tests. They clear the app's singletons, start MainActivity from the
 * launcher intent, and start LockOrientationService from the request the app queued. Other helpers
 * poll while the app's background threads work, read list rows and the overlay's orientation, and
 * read private fields. launchMain must run before startRequestedService, because the service
 * intent is taken from the queue the launch fills.
 */
package com.dp.applockorientation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.dp.applockorientation.activity.MainActivity;
import com.dp.applockorientation.core.DaoManager;
import com.dp.applockorientation.lock_orientation_controller.LockOrientationService;
import com.zenvinia.utility.ads.AdsPreferences;
import com.zenvinia.utility.promote.PromoteManager;

import hotchemi.android.rate.AppRate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Shared steps of the tests: the app's start, its singletons, and waiting for its threads. */
public final class TestSupport {

    /** The app's singletons outlive a test in Robolectric's sandbox; each test starts without them. */
    public static void resetSingletons() throws Exception {
        // All four classes keep their instance in a static field. AppRate names it "singleton" and
        // the others "instance"; a renamed field fails here with NoSuchFieldException.
        for (Class<?> type : new Class<?>[]{DaoManager.class, PromoteManager.class, AdsPreferences.class, AppRate.class}) {
            Field instance = type.getDeclaredField(type == AppRate.class ? "singleton" : "instance");
            instance.setAccessible(true);
            // The field is static, so the target is null, and a null value makes the next
            // getInstance build a new object.
            instance.set(null, null);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the activity that the manifest's launcher intent resolves to, as the launcher would. */
    public static MainActivity launchMain() {
        // The activity gets the intent the launcher would send, built from the manifest's launcher
        // entry.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        MainActivity activity = (MainActivity) Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Layout passes run on frames, so the clock moves on past a few of them.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return activity;
    }

    /** Creates the service that the app asked to start, as the system would. */
    public static LockOrientationService startRequestedService() {
        // getNextStartedService takes the request off the queue, so a second call would not see
        // the same intent.
        Intent intent = shadowOf(app()).getNextStartedService();
        LockOrientationService service = Robolectric.buildService(LockOrientationService.class, intent)
                .create().startCommand(0, 1).get();
        ShadowLooper.idleMainLooper();
        return service;
    }

    /** Idles the main looper until the condition holds, while the app's own threads work. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Gives the condition 10 seconds, checking about every 20 ms plus idle time, then fails
        // with an AssertionError.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // The real-time sleep gives background threads time to run, and idling the looper then
            // delivers what they posted to the main thread.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The row view that the list shows at a position. */
    public static View row(ListView list, int position) {
        // Moving the clock on lets the list lay out its children. getChildAt counts only visible
        // children, so the position is offset by the first visible one, and a row off-screen gives
        // null.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The screen orientation that the service's overlay window forces, or null without one. */
    public static Integer overlayOrientation(Service service) {
        // Only a window of type TYPE_SYSTEM_OVERLAY counts. The first one found gives the answer,
        // and other window types are ignored.
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            if (params.type == WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY) {
                return params.screenOrientation;
            }
        }
        return null;
    }

    /**
     * Looks for the field on the object's class, then on each superclass in turn, and reads it
     * even when it is private.
     */
    public static Object field(Object target, String name) throws Exception {
        Class<?> type = target.getClass();
        while (true) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
                // When no superclass is left, the NoSuchFieldException from the last class tried
                // is thrown.
                if (type == null) throw e;
            }
        }
    }
}
