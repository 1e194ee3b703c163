/*
 * Tests start the app the way the launcher does, through TestSupport.launchMain. They check four
 * things: the Application's image-loader setup, the main screen's toolbar, tabs and settings list
 * along with the service it starts, the help screen opened from the settings list, and the rate
 * prompt. Every test first clears the app's singletons, so no state carries over from an earlier
 * test.
 */
package com.dp.applockorientation;

import static com.dp.applockorientation.TestSupport.app;
import static com.dp.applockorientation.TestSupport.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.dp.applockorientation.activity.HelpActivity;
import com.dp.applockorientation.activity.MainActivity;
import com.dp.applockorientation.lock_orientation_controller.LockOrientationService;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The app's start, its main screen and the rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() throws Exception {
        // The rate prompt's AppRate is among the cleared singletons. Without this step, the
        // third-launch check could see state left by other tests.
        TestSupport.resetSingletons();
    }

    @Test
    public void applicationSetsUpImageLoaderBeforeMainActivity() throws Exception {
        assertTrue(app() instanceof LockOrientationApplication);
        assertTrue(ImageLoader.getInstance().isInited());
        // Only the Application's set-up names the MD5 file namer for the disk cache.
        Object diskCache = field(field(ImageLoader.getInstance(), "configuration"), "diskCache");
        // TestSupport.field walks up superclasses, so these private library fields are found
        // wherever they are declared. Comparing the exact class, not instanceof, also fails for a
        // subclass of the MD5 namer.
        assertEquals(Md5FileNameGenerator.class, field(diskCache, "fileNameGenerator").getClass());
    }

    @Test
    public void launcherShowsMainScreenAndStartsService() {
        MainActivity activity = TestSupport.launchMain();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("App Lock Orientation", toolbar.getTitle().toString());
        assertTrue(toolbar.getMenu().findItem(R.id.action_more_app) != null);
        // The tab strip's first child is the layout that holds one TextView per tab, so child 0 is
        // the first tab and child 1 the second.
        ViewGroup tabs = (ViewGroup) ((PagerSlidingTabStrip) activity.findViewById(R.id.tabstrip)).getChildAt(0);
        assertEquals("Global settings", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Per-app settings", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(activity.findViewById(R.id.adContainer) != null);

        ListView settings = activity.findViewById(R.id.lvList);
        String[] rows = {"Lock orientation globally", "Per-app orientation", "Start on boot", "Help"};
        for (int i = 0; i < rows.length; i++) {
            View row = TestSupport.row(settings, i);
            assertEquals(rows[i], ((TextView) row.findViewById(R.id.tvContentName)).getText().toString());
            // i < 3 means the switch is visible on the first three rows only. The Help row, at
            // index 3, must show no switch.
            assertEquals(i < 3, row.findViewById(R.id.switchButton).getVisibility() == View.VISIBLE);
        }

        // getNextStartedService takes the oldest start request not yet consumed, so the lock
        // service must be the first service the app started.
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(LockOrientationService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void helpRowOpensHelpWithNotices() {
        MainActivity activity = TestSupport.launchMain();
        ListView settings = activity.findViewById(R.id.lvList);
        // Position 3 is the Help row checked above; the id argument is 3 as well.
        settings.performItemClick(TestSupport.row(settings, 3), 3, 3);
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());

        // Recreated by the system, the help screen still shows help.
        HelpActivity helpActivity = Robolectric.buildActivity(HelpActivity.class, help).setup().recreate().get();
        ListView list = helpActivity.findViewById(R.id.lvList);
        String[] messages = app().getResources().getStringArray(R.array.help_messages);
        assertEquals(7, list.getAdapter().getCount());
        View first = TestSupport.row(list, 0);
        assertEquals(messages[0], ((TextView) first.findViewById(R.id.tvContentName)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.switchButton).getVisibility());
        String notices = ((TextView) first.findViewById(R.id.tvNotice)).getText().toString();
        // The first row's notice text must join "Notice 1:" directly to the first note_gc entry,
        // with no space between.
        assertTrue(notices.contains("Notice 1:" + app().getResources().getStringArray(R.array.note_gc)[0]));
        // getView with a null convertView builds a fresh row for position 2, so no recycled row
        // hides the result; that row must not show a notice.
        assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.tvNotice).getVisibility());
    }

    @Test
    public void rateDialogShowsOnThirdLaunchAndReportsButton() {
        TestSupport.launchMain().finish();
        TestSupport.launchMain().finish();
        // After two launches no AlertDialog has been created at all in this test.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        TestSupport.launchMain();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The log is cleared so that entry 0 below can only come from this click.
        ShadowLog.clear();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // MainActivity logs the pressed button's which value under its class name, so a negative
        // press must log "-2", the value of BUTTON_NEGATIVE.
        assertEquals(Integer.toString(DialogInterface.BUTTON_NEGATIVE),
                ShadowLog.getLogsForTag(MainActivity.class.getName()).get(0).msg);
    }
}
