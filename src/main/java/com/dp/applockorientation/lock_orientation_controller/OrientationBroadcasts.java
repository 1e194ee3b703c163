/*
 * Builds and sends the string-action broadcasts that LockOrientationService listens for.
 */
package com.dp.applockorientation.lock_orientation_controller;

import android.content.Context;
import android.content.Intent;

public class OrientationBroadcasts {
    /**
     * Only builds the intent; the caller must send it, and the receiver reads keyOrientation,
     * treating a missing value as -1.
     */
    public static Intent createOrientationIntent(Context context, int targetOrientation) {
        Intent intent = new Intent("action.change.global.orientation");
        intent.putExtra("keyOrientation", targetOrientation);
        return intent;
    }

    public static void broadcastAppInfoChange(Context context) {
        context.sendBroadcast(new Intent("action.notify.app.info.change"));
    }
}
