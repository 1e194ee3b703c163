/*
 * These tests run the promotion and ad code against ConfigServer. One test opens the more-apps
 * dialog and checks its pages, images, store links and exit button; another checks that the ad
 * config puts an AdMob banner in the main screen's container. Others seed PromoteManager's cached
 * config in the "AdsPreferences" file to test country and installed-app filtering. The last calls
 * the private updateConfig method to test when the config is downloaded again.
 */
package com.dp.applockorientation;

import static com.dp.applockorientation.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dp.applockorientation.activity.MainActivity;
import com.google.android.gms.ads.AdView;
import com.zenvinia.utility.promote.PromoteDialog;
import com.zenvinia.utility.promote.PromoteItemView;
import com.zenvinia.utility.promote.PromoteManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.ConfigServer;

/** Against the stand-in config server: promotion and ads, and the rules under them. */
@RunWith(RobolectricTestRunner.class)
public class PromoteAndAdsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        ConfigServer.startOnce();
    }

    private static void setCountry(String country) {
        // The promotion filter reads the SIM country from TelephonyManager, as the per-country
        // counts below show.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(country);
    }

    /**
     * Returns the last PromoteDialog among the activity's fragments, or null when none has been
     * added.
     */
    private static PromoteDialog promoteDialog(MainActivity activity) {
        PromoteDialog found = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PromoteDialog) found = (PromoteDialog) fragment;
        }
        return found;
    }

    @Test
    public void moreAppsShowsKeptAppsAndOpensTheirStorePages() throws Exception {
        setCountry("us");
        final MainActivity activity = TestSupport.launchMain();
        // The promotion config arrives on a background thread, so the menu is only used once the
        // manager reports it is available.
        TestSupport.await(() -> PromoteManager.getInstance(app()).isAvailable());

        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_more_app, 0);
        ShadowLooper.idleMainLooper();
        View dialog = promoteDialog(activity).getView();
        // Two pages match the two apps kept for "us" in
        // countryRulesAndInstalledAppsFilterPromotions.
        assertEquals(2, ((ViewPager) dialog.findViewById(R.id.pager)).getAdapter().getCount());
        // Opened from the menu, the dialog hides its exit button. Opened by a back press, below,
        // it shows the button.
        assertEquals(View.GONE, dialog.findViewById(R.id.btnExit).getVisibility());
        assertEquals("Quick Notes", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Example Studio", ((TextView) dialog.findViewById(R.id.tvDeveloperName)).getText().toString());
        // A page that the system recreates from its saved state shows the same app.
        Fragment page = promoteDialog(activity).getChildFragmentManager().getFragments().get(0);
        Bundle state = new Bundle();
        // The page's saved Bundle alone must be enough to rebuild a view that shows the same app.
        page.onSaveInstanceState(state);
        View restored = new PromoteItemView().onCreateView(LayoutInflater.from(activity), null, state);
        assertEquals("Quick Notes", ((TextView) restored.findViewById(R.id.tvTitle)).getText().toString());
        final ImageView icon = dialog.findViewById(R.id.appIcon);
        final ImageView banner = dialog.findViewById(R.id.feature_image);
        // Icon and feature image load asynchronously, so the test waits for both drawables.
        TestSupport.await(() -> icon.getDrawable() != null && banner.getDrawable() != null);

        dialog.findViewById(R.id.btnInstall).performClick();
        assertEquals("market://details?id=com.example.quicknotes",
                shadowOf(activity).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.tvDeveloperName).performClick();
        // The developer name is inserted into a pub: search, with its space encoded as %20.
        assertEquals("market://search?q=pub:Example%20Studio",
                shadowOf(activity).getNextStartedActivity().getDataString());

        promoteDialog(activity).dismiss();
        // After the menu dialog is dismissed, a back press must show the dialog again instead of
        // finishing; only its exit button finishes the activity.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        View exit = promoteDialog(activity).getView().findViewById(R.id.btnExit);
        assertEquals(View.VISIBLE, exit.getVisibility());
        exit.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adConfigSelectsAdMobAndBannerLandsInContainer() throws Exception {
        MainActivity activity = TestSupport.launchMain();
        final ViewGroup container = activity.findViewById(R.id.adContainer);
        // The banner is added after the ad config loads in the background, so the test waits for
        // one child in a visible container.
        TestSupport.await(() -> container.getChildCount() == 1 && container.getVisibility() == View.VISIBLE);
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, container.getChildAt(0).getVisibility());
        // The stored number is 1, which AdsPreferences maps to AdMob, as AdsPreferencesTest shows.
        assertEquals(1, app().getSharedPreferences("AdsConfig", Context.MODE_PRIVATE).getInt("adsNumber", -1));
    }

    private static String serverConfig() throws Exception {
        // The relative path is resolved against the JVM's working directory, so the test must run
        // from the project root.
        return new String(Files.readAllBytes(Paths.get("stubs/server/promote/app_promote.txt")), "UTF-8");
    }

    /** The promotion config that the cache holds, filtered for the given country as the app starts. */
    private static int keptApps(String country) throws Exception {
        // Only singletons are cleared here, not SharedPreferences, so the new PromoteManager reads
        // the same cached config under the new country.
        TestSupport.resetSingletons();
        setCountry(country);
        return PromoteManager.getInstance(app()).getApps().size();
    }

    @Test
    public void countryRulesAndInstalledAppsFilterPromotions() throws Exception {
        app().getSharedPreferences("AdsPreferences", Context.MODE_PRIVATE).edit()
                .putString("jsonKey", serverConfig()).commit();
        assertEquals(2, keptApps("us"));
        assertEquals(1, keptApps("de"));
        // With "cn" no app is kept, and the manager then reports itself as unavailable.
        assertEquals(0, keptApps("cn"));
        assertFalse(PromoteManager.getInstance(app()).isAvailable());
        // An empty country keeps both apps, the same result as "us".
        assertEquals(2, keptApps(""));

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.quicknotes";
        shadowOf(app().getPackageManager()).installPackage(installed);
        assertEquals(1, keptApps("us"));
        // Once com.example.quicknotes is installed it is dropped, and com.example.skyweather is
        // left alone.
        assertEquals("com.example.skyweather", PromoteManager.getInstance(app()).getApps().get(0).packageName);
    }

    @Test
    public void configIsDownloadedAtMostOnceADay() throws Exception {
        String cached = "{\"isAdsShow\":true,\"list_apps\":[{\"packageName\":\"com.example.cached\"}]}";
        SharedPreferences prefs = app().getSharedPreferences("AdsPreferences", Context.MODE_PRIVATE);
        long hour = 60 * 60 * 1000;
        prefs.edit().putString("jsonKey", cached).putLong("lastUpdateConfig", System.currentTimeMillis() - hour).commit();
        PromoteManager manager = PromoteManager.getInstance(app());
        // updateConfig is private, so it is called through reflection. It runs on the calling
        // thread, and the asserts check its result straight away.
        Method updateConfig = PromoteManager.class.getDeclaredMethod("updateConfig");
        updateConfig.setAccessible(true);

        updateConfig.invoke(manager);
        // Last updated one hour ago, the cached config is kept and no download happens.
        assertEquals("com.example.cached", manager.getApps().get(0).packageName);

        prefs.edit().putLong("lastUpdateConfig", System.currentTimeMillis() - 25 * hour).commit();
        updateConfig.invoke(manager);
        // Last updated 25 hours ago, the config is downloaded. The server's text replaces the
        // cache word for word and brings two apps.
        assertEquals(2, manager.getApps().size());
        assertEquals(serverConfig(), prefs.getString("jsonKey", ""));
    }
}
