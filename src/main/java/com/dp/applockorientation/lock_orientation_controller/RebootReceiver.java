/*
 * Starts LockOrientationService from a received broadcast when the reboot preference is on; which
 * broadcasts reach it depends on how the receiver is registered.
 */
package com.dp.applockorientation.lock_orientation_controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dp.applockorientation.core.OrientationPrefs;

public class RebootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        OrientationPrefs appSettings = new OrientationPrefs(context);
        if (appSettings.isEnableReboot()) {
            // The service restores the global lock and registers its receiver in onCreate.
            context.startService(new Intent(context, LockOrientationService.class));
        }
    }
}
