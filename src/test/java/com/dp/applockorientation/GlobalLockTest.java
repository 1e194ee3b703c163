/*
 * Drives the main screen's settings switches and the lock service under Robolectric. It checks the
 * notification, stored preferences, service overlay and boot behavior they produce. Each test
 * starts from reset singletons, a launched MainActivity and the service that the launch asked to
 * start. Clicks post work to the main looper, so each click is followed by idling the looper
 * before any assertion.
 */
package com.dp.applockorientation;

import static com.dp.applockorientation.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.dp.applockorientation.activity.MainActivity;
import com.dp.applockorientation.core.OrientationPrefs;
import com.dp.applockorientation.lock_orientation_controller.LockOrientationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The global switch, the notification's buttons and the start on boot. */
@RunWith(RobolectricTestRunner.class)
public class GlobalLockTest {
    /**
     * lockNotification looks the notification up by this id, so it must equal the id the lock
     * notification is posted under; otherwise the lookup returns null.
     */
    private static final int LOCK_NOTIFICATION_ID = 9991;

    private MainActivity activity;
    private LockOrientationService service;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        activity = TestSupport.launchMain();
        service = TestSupport.startRequestedService();
    }

    /**
     * Row 0 holds the global lock switch and row 2 the start-on-boot switch, as the tests below
     * use them.
     */
    private void clickSwitch(int row) {
        ListView settings = activity.findViewById(R.id.lvList);
        TestSupport.row(settings, row).findViewById(R.id.switchButton).performClick();
        ShadowLooper.idleMainLooper();
    }

    private Notification lockNotification() {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(LOCK_NOTIFICATION_ID);
    }

    private View notificationButton(int id) {
        // Inflates the notification's RemoteViews into real views so its buttons can be found and
        // clicked.
        View content = lockNotification().contentView.apply(app(), null);
        return content.findViewById(id);
    }

    @Test
    public void globalSwitchPostsAndCancelsLockNotification() {
        clickSwitch(0);
        assertTrue(new OrientationPrefs(app()).isGlobalEnable());
        Notification notification = lockNotification();
        // The notification must be ongoing, so the user cannot swipe it away.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        for (int id : new int[]{R.id.btnPortrait, R.id.btnLandscape, R.id.btnReversePort, R.id.btnReverseLand}) {
            assertTrue(notificationButton(id) instanceof ImageButton);
        }

        // An orientation is locked before the switch is turned off, to check that turning it off
        // resets the orientation to -1.
        new OrientationPrefs(app()).setGlobalOrientation(1);
        clickSwitch(0);
        assertNull(lockNotification());
        assertEquals(-1, new OrientationPrefs(app()).getGlobalOrientation());
    }

    @Test
    public void notificationButtonLocksAndReleasesOrientation() {
        clickSwitch(0);
        notificationButton(R.id.btnLandscape).performClick();
        ShadowLooper.idleMainLooper();

        // Pressing landscape locks the overlay to 0, and the stored global orientation matches.
        assertEquals(Integer.valueOf(0), TestSupport.overlayOrientation(service));
        assertEquals(0, new OrientationPrefs(app()).getGlobalOrientation());
        ImageButton landscape = (ImageButton) notificationButton(R.id.btnLandscape);
        // The buttons are rebuilt after the click: the chosen one shows its on drawable and the
        // others show their off drawables.
        assertEquals(R.drawable.ic_notify_land_on, shadowOf(landscape.getDrawable()).getCreatedFromResId());
        ImageButton portrait = (ImageButton) notificationButton(R.id.btnPortrait);
        assertEquals(R.drawable.ic_notify_port_off, shadowOf(portrait.getDrawable()).getCreatedFromResId());

        // The button that is on sends -1, which releases the lock.
        landscape.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(TestSupport.overlayOrientation(service));
        assertEquals(-1, new OrientationPrefs(app()).getGlobalOrientation());
    }

    @Test
    public void recycledSwitchRowLeavesTheOldRowsPreference() {
        new OrientationPrefs(app()).setGlobalEnable(true);
        ListView settings = activity.findViewById(R.id.lvList);
        // Row 0 is bound once with the global switch on, and then its view is reused for row 1.
        View view = settings.getAdapter().getView(0, null, settings);
        shadowOf(app()).clearBroadcastIntents();
        settings.getAdapter().getView(1, view, settings);
        // Rebinding the view with row 1's state must neither change the global preference nor send
        // any broadcast.
        assertTrue(new OrientationPrefs(app()).isGlobalEnable());
        assertTrue(shadowOf(app()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void bootStartsServiceOnlyWhenEnabled() {
        while (shadowOf(app()).getNextStartedService() != null) ;
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        app().sendBroadcast(boot);
        ShadowLooper.idleMainLooper();
        // With start-on-boot off, nothing is started.
        assertNull(shadowOf(app()).getNextStartedService());

        clickSwitch(2);
        assertTrue(new OrientationPrefs(app()).isEnableReboot());
        app().sendBroadcast(boot);
        ShadowLooper.idleMainLooper();
        assertEquals(LockOrientationService.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }
}
