/*
 * Saving numbers through AdsPreferences must change which network getAdNetwork reports, and
 * AdManager must add no banner while StartApp is stored.
 */
package com.zenvinia.utility.ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;

import com.dp.applockorientation.TestSupport;
import com.zenvinia.utility.ads.AdManager.AdNetwork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The stored ad network: 1 is AdMob, any other value StartApp, nothing stored AdMob. */
@RunWith(RobolectricTestRunner.class)
public class AdsPreferencesTest {

    @Test
    public void mapsStoredNumberToNetwork() throws Exception {
        TestSupport.resetSingletons();
        AdsPreferences preferences = AdsPreferences.getInstance(TestSupport.app());
        // With nothing saved yet, the network is AdMob.
        assertEquals(AdNetwork.ADMOB, preferences.getAdNetwork());
        int[] stored = {1, 0, 2, -3};
        // Trace: 1 gives AdMob, and 0, 2 and -3 all give StartApp, so only the exact value 1
        // selects AdMob.
        AdNetwork[] expected = {AdNetwork.ADMOB, AdNetwork.START_APP, AdNetwork.START_APP, AdNetwork.START_APP};
        for (int i = 0; i < stored.length; i++) {
            preferences.saveAdNetwork(stored[i]);
            assertEquals(expected[i], preferences.getAdNetwork());
        }

        // With StartApp stored, the banner container stays empty.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout container = new LinearLayout(activity);
        // The last value saved is -3, which is StartApp, so loadBanner must leave the container
        // empty.
        new AdManager(activity).loadBanner(container, "unit");
        assertEquals(0, container.getChildCount());
    }
}
