/*
 * Locks screen rotation per foreground app by keeping an empty system overlay window whose
 * requested orientation the window manager applies to the device. Broadcasts drive everything:
 * package notices carry the foreground package, and settings broadcasts reload the app list or
 * global values before re-running handleForegroundPackage for the last accepted package. That
 * method picks a target from the skip lists, the per-app AppInfo rows and the global orientation,
 * and changeDeviceOrientation adds, updates or removes the overlay, with overlayAttached and
 * currentOrientation recording its state.
 */
package com.dp.applockorientation.lock_orientation_controller;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dp.applockorientation.core.DaoManager;
import com.dp.applockorientation.core.OrientationPrefs;
import com.dp.applockorientation.data.AppInfo;
import com.dp.applockorientation.data.AppInfoDao;
import com.dp.applockorientation.lock_orientation_controller.notification.NotificationController;
import com.zenvinia.utility.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LockOrientationService extends Service {
    private OrientationPrefs appSettings;
    private LinearLayout overlayView;
    private NotificationController notificationController;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * True only while overlayView is added to windowManager; checked before every removeView or
     * updateViewLayout so neither is called on a detached view.
     */
    private boolean overlayAttached = false;
    private AppInfoDao appInfoDao;

    /**
     * Replaced whole, by loadAppInfo's thread at start and by the receiver on change notices; it
     * starts empty, so early lookups find no per-app rows.
     */
    private List<AppInfo> appInfoList = new ArrayList<>();
    /**
     * Last package accepted by handleForegroundPackage, which settings broadcasts re-run the
     * decision for; empty until the first package notice.
     */
    private String currentPackage = "";
    /**
     * -1 means no lock: currentOrientation is -1 while the overlay is absent, and
     * globalOrientation is -1 when global lock is off.
     */
    private int currentOrientation = -1, globalOrientation = -1;
    private boolean perAppEnabled = false;
    /**
     * For these packages an active lock is left in place instead of reverting to the global
     * orientation when they have no per-app row.
     */
    private final String[] keepOrientationPackages = {"com.facebook.orca"};
    private final String[] blacklistPackages = {"com.android.systemui"};
    private final String[] unrotatePackages = {"com.android.settings"};

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.debug("AppLockService onCreate");

        // The window objects must exist before any broadcast can reach changeDeviceOrientation, so
        // they are set up before registerReceivers.
        setupWindows();
        appInfoDao = DaoManager.getInstance(LockOrientationService.this).getDaoSession().getAppInfoDao();
        loadAppInfo();

        registerReceivers();

        notificationController = new NotificationController(getApplicationContext());
        appSettings = new OrientationPrefs(this);
        // With global lock off, globalOrientation stays -1, so apps without a per-app row get no
        // overlay.
        if (appSettings.isGlobalEnable()) {
            globalOrientation = appSettings.getGlobalOrientation();
            notificationController.showLockNotification(appSettings.getGlobalOrientation());
        }
        perAppEnabled = appSettings.isPerAppEnable();
    }

    private void loadAppInfo() {
        // Loads off the main thread; until it finishes appInfoList is still the empty list, so
        // per-app settings apply only after the load replaces it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                appInfoList = appInfoDao.loadAll();
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceivers();
        // Removing the overlay here stops the forced orientation from outliving the service.
        if (overlayAttached) {
            windowManager.removeView(overlayView);
            overlayAttached = false;
        }
        LogUtils.debug("AppLockService onDestroy");
    }

    private void setupWindows() {
        // Builds the overlay objects only once; later calls keep the existing view and params.
        if (overlayView == null || layoutParams == null || windowManager == null) {
            LogUtils.info("Setup Windows");
            overlayView = new LinearLayout(LockOrientationService.this);
            // This constructor gives a full-screen overlay window with no flags; only its
            // screenOrientation is changed later.
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                    0,
                    PixelFormat.RGBA_8888);

            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        }
    }

    // The overlay window's screenOrientation forces the device rotation; -1 removes the overlay.
    private void changeDeviceOrientation(int screenOrientation) {
        LogUtils.info("changeDeviceOrientation: " + screenOrientation);
        // Recorded first, so handleForegroundPackage can skip a call when its target equals the
        // value already in force.
        currentOrientation = screenOrientation;
        if (screenOrientation == -1) {
            if (overlayAttached) {
                windowManager.removeView(overlayView);
                overlayAttached = false;
            }
        } else {
            layoutParams.screenOrientation = screenOrientation;
            // updateViewLayout applies the new orientation to the attached view, since addView on
            // an already added view would throw.
            if (overlayAttached) {
                windowManager.updateViewLayout(overlayView, layoutParams);
                LogUtils.debug("Update layout");
            } else {
                windowManager.addView(overlayView, layoutParams);
                LogUtils.debug("Add new");
                overlayAttached = true;
            }
        }
    }

    private boolean isKeepOrientationPackage(String packageName) {
        boolean isFound = false;
        for (String s : keepOrientationPackages) {
            if (s.equals(packageName)) {
                isFound = true;
                break;
            }
        }
        return isFound;
    }

    private boolean isBlacklistedPackage(String packageName) {
        boolean isFound = false;
        for (String aBlacklistPackages : blacklistPackages) {
            if (packageName.equals(aBlacklistPackages)) {
                isFound = true;
                break;
            }
        }
        return isFound;
    }

    private boolean isUnrotatePackage(String packageName) {
        boolean isFound = false;
        for (String unrotatePackage : unrotatePackages) {
            if (packageName.equals(unrotatePackage)) {
                isFound = true;
                break;
            }
        }
        return isFound;
    }

    /**
     * Checks run in order: blacklist, unrotate, per-app row, then global fallback. Example with
     * globalOrientation 0 and currentOrientation 0: a package whose row holds 1 calls
     * changeDeviceOrientation(1); a later package with no row and not kept finds 1 != 0 and
     * reverts to 0; a keep-orientation package would leave 1 in place.
     */
    private void handleForegroundPackage(String foregroundPack) {
        if (isBlacklistedPackage(foregroundPack)) {
            LogUtils.debug("Black list Found, dont change device rotation");
            return;
        } else if (isUnrotatePackage(foregroundPack)) {
            LogUtils.debug("Unrotate package found, change device rotation to auto");
            // Returns before currentPackage is updated, so settings broadcasts still re-run the
            // decision for the previous app.
            changeDeviceOrientation(-1);
            return;
        }
        currentPackage = foregroundPack;

        if (perAppEnabled) {
            Iterator<AppInfo> iterator = appInfoList.iterator();
            while (iterator.hasNext()) {
                final AppInfo appInfo = iterator.next();
                if (appInfo.getPackageName().equals(foregroundPack)) {
                    LogUtils.debug("Found Package Name: " + appInfo.toString());
                    // A row holding -1 means follow the global orientation, which is applied even
                    // when it already matches.
                    if (appInfo.getScreenOrientation().intValue() == -1) {
                        changeDeviceOrientation(globalOrientation);
                        return;
                    }
                    if (appInfo.getScreenOrientation().intValue() != currentOrientation) {
                        changeDeviceOrientation(appInfo.getScreenOrientation().intValue());
                    }
                    return;
                }
            }
        } else {
            LogUtils.debug("Per-app is not enable");
        }
        // Reached when per-app is off or no row matches; with globalOrientation -1 this removes
        // the overlay.
        if (!isKeepOrientationPackage(foregroundPack) && currentOrientation != globalOrientation) {
            changeDeviceOrientation(globalOrientation);
        }
    }

    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.notify.app.info.change");
        intentFilter.addAction("action.notify.open.other.app");
        // ACTION_USER_PRESENT arrives after the device is unlocked; the other actions are plain
        // strings that senders must match exactly.
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction("action.change.global.orientation");
        intentFilter.addAction("action.global.settings.changed");
        intentFilter.addAction("action.per.app.settings.changed");
        registerReceiver(orientationReceiver, intentFilter);
    }

    private void unregisterReceivers() {
        unregisterReceiver(orientationReceiver);
    }

    private BroadcastReceiver orientationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action.notify.app.info.change".equals(action)) {
                // Loaded here, not on loadAppInfo's thread, so the new setting applies at once.
                appInfoList = appInfoDao.loadAll();
                handleForegroundPackage(currentPackage);
            } else if ("action.change.global.orientation".equals(action)) {
                if (appSettings.isGlobalEnable()) {
                    // A missing extra yields -1, which acts as no global lock.
                    globalOrientation = intent.getIntExtra("keyOrientation", -1);
                    // handleForegroundPackage reads the field, so the new orientation takes effect
                    // before it is saved to preferences.
                    handleForegroundPackage(currentPackage);
                    appSettings.setGlobalOrientation(globalOrientation);
                    notificationController.showLockNotification(appSettings.getGlobalOrientation());
                }
            } else if ("action.notify.open.other.app".equals(action)) {
                String foregroundPack = intent.getStringExtra("keyPackageName");
                LogUtils.debug("Receive package: " + foregroundPack);
                if (!TextUtils.isEmpty(foregroundPack)) {
                    handleForegroundPackage(foregroundPack);
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                LogUtils.debug("ACTION_USER_PRESENT");
                // Drops the overlay and resets currentOrientation to -1 so handleForegroundPackage
                // re-adds it instead of skipping an unchanged value.
                if (overlayAttached) {
                    windowManager.removeView(overlayView);
                    overlayAttached = false;
                    currentOrientation = -1;
                }
                handleForegroundPackage(currentPackage);
            } else if ("action.per.app.settings.changed".equals(action)) {
                perAppEnabled = appSettings.isPerAppEnable();
                handleForegroundPackage(currentPackage);
            } else if ("action.global.settings.changed".equals(action)) {
                if (appSettings.isGlobalEnable()) {
                    notificationController.showLockNotification(globalOrientation);
                } else {
                    notificationController.cancelLockNotification();
                    // Clearing globalOrientation makes apps without a per-app row fall back to no
                    // lock.
                    globalOrientation = -1;
                    appSettings.setGlobalOrientation(globalOrientation);
                }
                handleForegroundPackage(currentPackage);
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.debug("AppLockService onStartCommand");
        // START_STICKY asks the system to recreate the service after it is killed, running
        // onCreate again to reload settings and re-register the receiver.
        return START_STICKY;
    }
}
