/*
 * Builds and posts an ongoing, max-priority notification whose custom layout has an icon that
 * opens MainActivity and four buttons, one per fixed screen orientation. Each showLockNotification
 * call starts from a new RemoteViews. bindNotificationButtons first gives all four buttons "off"
 * icons and broadcasts requesting their own orientation. The button matching the current
 * orientation is then rebound to a broadcast built with -1 and given an "on" icon. Posting and
 * cancelling share one notification ID, so each new call replaces the shown notification instead
 * of adding another.
 */
package com.dp.applockorientation.lock_orientation_controller.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.dp.applockorientation.R;
import com.dp.applockorientation.activity.MainActivity;
import com.dp.applockorientation.lock_orientation_controller.OrientationBroadcasts;
import com.zenvinia.utility.utils.LogUtils;

/**
 * Класс создает уведомление о блокировке ориентации в шторке.
 * В нем размещроваются 4 кнопки для быстрого изменения ориентации экрана.
 */
public class NotificationController {

    /**
     * The same ID is used by notify and cancel, so reposting updates the existing notification in
     * place.
     */
    private static final int LOCK_NOTIFICATION_ID = 9991;
    private Context context;
    private NotificationManager notificationManager;

    /**
     * Only stores the context and looks up the NotificationManager; nothing is shown until
     * showLockNotification is called.
     */
    public NotificationController(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    // Уведомление пропадет из шторки.
    public void cancelLockNotification() {
        // Removes only the notification posted under LOCK_NOTIFICATION_ID; if none is showing, the
        // call has no visible effect.
        notificationManager.cancel(LOCK_NOTIFICATION_ID);
    }

    /**
     * Показываем уведомление о блокировке в шторке.
     * Создаем кнопки для быстрого изменения ориентации экрана.
     * При каждом вызове пересоздаем все
     *
     * @param orientation - текущее положение экрана.
     */
    public void showLockNotification(int orientation) {
        LogUtils.log("showLockNotification: " + orientation);

        // setOngoing keeps the user from swiping the notification away, so cancelLockNotification
        // is the way to remove it. The content text is empty because the custom view set below
        // supplies the body.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(context.getString(R.string.app_name))
                .setSmallIcon(R.drawable.ic_notify_status_icon)
                .setContentText("")
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MAX);

        // A new RemoteViews each time means no button state from the previous posting carries
        // over.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_view);
        // Каждый раз пересоздаем кнопки.
        bindNotificationButtons(views);
        // -1 equals ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED. PendingIntents that differ only
        // in extras count as the same, so request code 0 keeps this one apart from the
        // per-orientation ones (codes 1–4). FLAG_UPDATE_CURRENT refreshes the extras of a matching
        // existing PendingIntent.
        PendingIntent intentOrientationOff = PendingIntent.getBroadcast(context, 0, OrientationBroadcasts.createOrientationIntent(context, -1), PendingIntent.FLAG_UPDATE_CURRENT);
        // Сделаем активной кнопку, которая соответствует текущей ориентации. Соответственно деактивируем все остальные.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // This overrides the click target set in bindNotificationButtons, so tapping the
            // active button sends -1 instead of portrait again. Example: orientation 1 (portrait)
            // gives btnPortrait the -1 intent and the "on" icon, while the other three keep their
            // lock intents and "off" icons. A value matching none of the four branches leaves all
            // buttons "off".
            views.setOnClickPendingIntent(R.id.btnPortrait, intentOrientationOff);
            views.setImageViewResource(R.id.btnPortrait, R.drawable.ic_notify_port_on);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            views.setOnClickPendingIntent(R.id.btnLandscape, intentOrientationOff);
            views.setImageViewResource(R.id.btnLandscape, R.drawable.ic_notify_land_on);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            views.setOnClickPendingIntent(R.id.btnReversePort, intentOrientationOff);
            views.setImageViewResource(R.id.btnReversePort, R.drawable.ic_notify_reverse_port_on);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            views.setOnClickPendingIntent(R.id.btnReverseLand, intentOrientationOff);
            views.setImageViewResource(R.id.btnReverseLand, R.drawable.ic_notify_reverse_land_on);
        }
        builder.setContent(views);
        // Posts the notification, or replaces the one already shown under the same ID.
        notificationManager.notify(LOCK_NOTIFICATION_ID, builder.build());
    }

    /**
     * Настроим обработчики нажатий на кнопки.
     *
     * @param views иконки по которым пользователь может кликать.
     */
    private void bindNotificationButtons(RemoteViews views) {

        // FLAG_ACTIVITY_SINGLE_TOP reuses MainActivity if it is already on top, instead of
        // stacking another copy.
        Intent notifyIntent = new Intent(context, MainActivity.class);
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        views.setOnClickPendingIntent(R.id.ivAvatar,
                PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        // Each button gets its own request code (1–4) so the four broadcasts don't collapse into
        // one PendingIntent. Icons are reset to "off" here before showLockNotification marks the
        // active button.
        views.setOnClickPendingIntent(R.id.btnPortrait, PendingIntent.getBroadcast(context, 1, OrientationBroadcasts.createOrientationIntent(context, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT), PendingIntent.FLAG_UPDATE_CURRENT));
        views.setImageViewResource(R.id.btnPortrait, R.drawable.ic_notify_port_off);
        views.setOnClickPendingIntent(R.id.btnLandscape, PendingIntent.getBroadcast(context, 2, OrientationBroadcasts.createOrientationIntent(context, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE), PendingIntent.FLAG_UPDATE_CURRENT));
        views.setImageViewResource(R.id.btnLandscape, R.drawable.ic_notify_land_off);
        views.setOnClickPendingIntent(R.id.btnReversePort, PendingIntent.getBroadcast(context, 3, OrientationBroadcasts.createOrientationIntent(context, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT), PendingIntent.FLAG_UPDATE_CURRENT));
        views.setImageViewResource(R.id.btnReversePort, R.drawable.ic_notify_reverse_port_off);
        views.setOnClickPendingIntent(R.id.btnReverseLand, PendingIntent.getBroadcast(context, 4, OrientationBroadcasts.createOrientationIntent(context, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE), PendingIntent.FLAG_UPDATE_CURRENT));
        views.setImageViewResource(R.id.btnReverseLand, R.drawable.ic_notify_reverse_land_off);
    }
}
