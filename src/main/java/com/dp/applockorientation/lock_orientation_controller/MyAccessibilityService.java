/*
 * Turns every accessibility event that carries a package name into an
 * "action.notify.open.other.app" broadcast with that name, which LockOrientationService treats as
 * the foreground app.
 */
package com.dp.applockorientation.lock_orientation_controller;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;

import com.zenvinia.utility.utils.LogUtils;

public class MyAccessibilityService extends AccessibilityService {
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        CharSequence eventPackage = event.getPackageName();
        String packageName = eventPackage == null ? null : eventPackage.toString();

        if (!TextUtils.isEmpty(packageName)) {
            Intent i = new Intent("action.notify.open.other.app");
            i.putExtra("keyPackageName", packageName);
            // Limits delivery to this app's own receivers, so other apps do not get the package
            // names.
            i.setPackage(getPackageName());
            sendBroadcast(i);
        }
    }

    @Override
    public void onInterrupt() {

    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        LogUtils.verbose("onServiceConnected");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtils.verbose("onUnbind");
        return super.onUnbind(intent);
    }
}
