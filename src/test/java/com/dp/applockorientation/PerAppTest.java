/*
 * These tests cover the per-app side of the app. Launcher apps are registered with Robolectric's
 * package manager and read back through the per-app list, its search box and its orientation
 * picker, which stores choices through the AppInfo DAO and sends a change broadcast. Other tests
 * feed window events to MyAccessibilityService and read which orientation LockOrientationService's
 * overlay forces. The rest cover the accessibility prompt and the AppUtils helpers for the enabled
 * check and orientation names.
 */
package com.dp.applockorientation;

import static com.dp.applockorientation.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.dp.applockorientation.activity.MainActivity;
import com.dp.applockorientation.adapter.AppsAdapter;
import com.dp.applockorientation.core.AppUtils;
import com.dp.applockorientation.core.DaoManager;
import com.dp.applockorientation.core.OrientationPrefs;
import com.dp.applockorientation.data.AppInfo;
import com.dp.applockorientation.data.AppInfoDao;
import com.dp.applockorientation.lock_orientation_controller.LockOrientationService;
import com.dp.applockorientation.lock_orientation_controller.MyAccessibilityService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The per-app list, the per-app switch, the foreground app and the menu. */
@RunWith(RobolectricTestRunner.class)
public class PerAppTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
    }

    /**
     * Registers a ResolveInfo under this action and category, so package-manager queries for that
     * intent return it; nonLocalizedLabel gives the label without any resources.
     */
    private static void addApp(String action, String category, String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.nonLocalizedLabel = label;
        Intent intent = new Intent(action).addCategory(category);
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private static AppInfoDao dao() {
        return DaoManager.getInstance(app()).getDaoSession().getAppInfoDao();
    }

    /**
     * Counts rows by name, not by position, because the list order is not fixed. A count above 1
     * also exposes duplicates.
     */
    private static int titleCount(ListView list, String name) {
        int count = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((AppInfo) list.getAdapter().getItem(i)).getAppName().equals(name)) count++;
        }
        return count;
    }

    @Test
    public void perAppTabListsFiltersAndSavesOrientation() throws Exception {
        addApp(Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER, "com.example.camera", "Camera Plus");
        addApp(Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER, "com.example.notes", "Notes");
        addApp(Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER, "com.example.home", "Home");
        // com.example.home is registered both as a launcher app and as a home app; the assertion
        // below expects it to be left out of the list.
        addApp(Intent.ACTION_MAIN, Intent.CATEGORY_HOME, "com.example.home", "Home");
        MainActivity activity = TestSupport.launchMain();
        final ListView apps = activity.findViewById(R.id.lvApps);
        // The list fills from a background thread, so the test polls until Notes appears exactly
        // once.
        TestSupport.await(() -> titleCount(apps, "Notes") == 1);
        assertEquals(1, titleCount(apps, "Camera Plus"));
        assertEquals(0, titleCount(apps, "Home"));

        ((EditText) activity.findViewById(R.id.etSearch)).setText("cAM");
        TestSupport.await(() -> apps.getAdapter().getCount() == 1);
        assertEquals("Camera Plus", ((AppInfo) apps.getAdapter().getItem(0)).getAppName());

        apps.performItemClick(null, 0, 0);
        // Item 1 of the orientation picker must store 1, which is
        // ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        // load takes the package name, which is the key that rows are stored under.
        assertEquals(Integer.valueOf(1), dao().load("com.example.camera").getScreenOrientation());
        boolean sent = false;
        // Every broadcast sent is scanned, so the change notice may come in any order among them.
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            sent |= "action.notify.app.info.change".equals(intent.getAction());
        }
        assertTrue(sent);
    }

    @Test
    public void perAppSwitchAsksForAccessibilityWhileServiceIsOff() {
        MainActivity activity = TestSupport.launchMain();
        // Row 1 is "Per-app orientation". Its switch is clicked while the accessibility service is
        // off in the test settings.
        TestSupport.row((ListView) activity.findViewById(R.id.lvList), 1)
                .findViewById(R.id.switchButton).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Accessibility service", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("App Lock Orientation"));
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Per-app mode is saved as enabled even before the accessibility service is turned on.
        assertTrue(new OrientationPrefs(app()).isPerAppEnable());

        // Menu "accessibility" opens the same dialog.
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_accessibility, 0);
        ShadowLooper.idleMainLooper();
        AlertDialog fromMenu = ShadowAlertDialog.getLatestAlertDialog();
        // The menu must build a new dialog, not show the earlier one again.
        assertTrue(fromMenu != dialog && fromMenu.isShowing());
        assertEquals("Accessibility service", shadowOf(fromMenu).getTitle().toString());
    }

    @Test
    public void foregroundAppGetsItsOrientationElseGlobal() throws Exception {
        OrientationPrefs prefs = new OrientationPrefs(app());
        prefs.setPerAppEnable(true);
        prefs.setGlobalEnable(true);
        // 0 is landscape and is the global fallback; the camera row saved next asks for 1,
        // portrait.
        prefs.setGlobalOrientation(0);
        dao().insertOrReplace(new AppInfo("com.example.camera", 1));
        TestSupport.launchMain();
        // Takes the LockOrientationService start request that launchMain queued and creates the
        // service from it.
        final LockOrientationService service = TestSupport.startRequestedService();
        final MyAccessibilityService accessibility = Robolectric.buildService(MyAccessibilityService.class).create().get();
        final AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);

        // The service loads the saved orientations on its own thread.
        event.setPackageName("com.example.camera");
        // The event is sent again on each poll, because events handled before the saved
        // orientations finish loading may not set the camera's value.
        TestSupport.await(() -> {
            accessibility.onAccessibilityEvent(event);
            ShadowLooper.idleMainLooper();
            return Integer.valueOf(1).equals(TestSupport.overlayOrientation(service));
        });
        String[] packages = {"com.facebook.orca", "com.example.other", "com.android.systemui", "com.android.settings"};
        // Trace after the camera: com.facebook.orca must still give 1, not the global 0. An
        // unlisted app gets the global 0, systemui must also give 0, and the settings app must
        // leave no overlay window, so the result is null.
        Integer[] expected = {1, 0, 0, null};
        for (int i = 0; i < packages.length; i++) {
            event.setPackageName(packages[i]);
            accessibility.onAccessibilityEvent(event);
            ShadowLooper.idleMainLooper();
            // The package name is the assertion message, so a failure names the app that broke.
            assertEquals(packages[i], expected[i], TestSupport.overlayOrientation(service));
        }
        // The foreground package goes to this app alone.
        Intent last = shadowOf(app()).getBroadcastIntents().get(shadowOf(app()).getBroadcastIntents().size() - 1);
        assertEquals("action.notify.open.other.app", last.getAction());
        assertEquals(app().getPackageName(), last.getPackage());
    }

    @Test
    public void accessibilityServiceEnabledRules() {
        ContentResolver resolver = app().getContentResolver();
        // The package part is upper case and the class part lower case, so the check must ignore
        // case.
        String ours = "COM.DP.APPLOCKORIENTATION/" + MyAccessibilityService.class.getName().toLowerCase();
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "com.other/.Reader:" + ours);
        // Our service is in the list, but the result must stay false while the
        // ACCESSIBILITY_ENABLED setting is not 1.
        assertFalse(AppUtils.isAccessibilityServiceEnabled(app(), MyAccessibilityService.class));
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        assertTrue(AppUtils.isAccessibilityServiceEnabled(app(), MyAccessibilityService.class));
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "com.other/.Reader");
        // With the master switch on and our service removed from the list, the result is false
        // again.
        assertFalse(AppUtils.isAccessibilityServiceEnabled(app(), MyAccessibilityService.class));
    }

    @Test
    public void orientationNamesAndValues() {
        int[] values = {0, 1, 8, 9};
        for (int value : values) {
            // Each of the values 0, 1, 8 and 9 must survive a round trip from value to name and
            // back.
            assertEquals(value, AppUtils.getOrientationValue(app(), AppUtils.getOrientationName(app(), value)));
        }
        assertEquals("Reverse portrait", AppUtils.getOrientationName(app(), 9));
        // An unknown value, here -1, gets an empty name.
        assertEquals("", AppUtils.getOrientationName(app(), -1));
        assertEquals("Auto", AppUtils.getOrientationName(app(), 4));
        // 4 is named "Auto", yet "Auto" maps back to -1, as does the unknown name "Sideways", so
        // Auto does not round-trip.
        assertEquals(-1, AppUtils.getOrientationValue(app(), "Auto"));
        assertEquals(-1, AppUtils.getOrientationValue(app(), "Sideways"));
    }
}
