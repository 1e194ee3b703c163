/*
 * Checks AppsAdapter on five apps whose names differ in case and whose orientations are 9, 1, 1, 0
 * and -1. The shown helper joins the visible rows into one string. The filter helper waits for the
 * asynchronous filter to finish before the test asserts.
 */
package com.dp.applockorientation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Filter;

import com.dp.applockorientation.adapter.AppsAdapter;
import com.dp.applockorientation.data.AppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules of the per-app list: its order and its search filter. */
@RunWith(RobolectricTestRunner.class)
public class AppsAdapterTest {
    private AppsAdapter adapter;
    private List<AppInfo> apps;

    /**
     * Package names are "pkg." followed by the name, so each test app has a distinct key.
     */
    private static AppInfo app(String name, int orientation) {
        AppInfo info = new AppInfo("pkg." + name, orientation);
        info.setAppName(name);
        return info;
    }

    @Before
    public void setUp() {
        // Expected sorted order: zeta (9), then Alpha and alpha2 (both 1, compared ignoring case),
        // then Gamma (0), then beta (-1).
        apps = Arrays.asList(app("beta", -1), app("Gamma", 0), app("alpha2", 1), app("Alpha", 1), app("zeta", 9));
        adapter = new AppsAdapter(Robolectric.buildActivity(Activity.class).get(), new ArrayList<AppInfo>());
    }

    private String shown() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.append(adapter.getItem(i).getAppName()).append(' ');
        }
        return names.toString().trim();
    }

    private void filter(String text) throws Exception {
        final boolean[] done = {false};
        // The listener sets the flag once results are published, and await polls for it.
        adapter.getFilter().filter(text, count -> done[0] = true);
        TestSupport.await(() -> done[0]);
    }

    @Test
    public void sortsByOrientationDescendingThenNameIgnoringCase() {
        adapter.addAll(apps);
        adapter.sortApps();
        assertEquals("zeta Alpha alpha2 Gamma beta", shown());
    }

    @Test
    public void filtersBySubstringIgnoringCase() throws Exception {
        // setItems gives the filter its full list, while the adapter itself still shows no rows.
        adapter.setItems(apps);
        filter("ALP");
        assertEquals("Alpha alpha2", shown());
        // An empty query shows every app again, in sorted order.
        filter("");
        assertEquals("zeta Alpha alpha2 Gamma beta", shown());
        filter("x");
        assertEquals("", shown());
    }

    @Test
    public void filteringBeforeSetItemsThrows() throws Exception {
        Filter filter = adapter.getFilter();
        // performFiltering is protected, so reflection calls it directly on the test thread, where
        // its exception arrives wrapped in InvocationTargetException.
        Method performFiltering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        performFiltering.setAccessible(true);
        try {
            performFiltering.invoke(filter, "a");
            throw new AssertionError("filtering without items went through");
        } catch (InvocationTargetException e) {
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        }
    }
}
