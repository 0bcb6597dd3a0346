/*
 * Builds and posts a notification that opens SplashOneActivity on a synthesized back stack when
 * tapped. On API 26 and later it also tags the notification with a fixed channel and creates that
 * channel.
 */
package io.quaretro.csiro;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

/**
 * Shows a "Scheduled Meeting" notification with the text that the alarm's intent carries ("mess"),
 * which ChatActivity gave it when the meeting's reminder was set.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * setChannelId and the created channel both use this id; on API 26+ they must match or the
     * notification is not shown.
     */
    private static final String CHANNEL_ID = "com.example.notificationDemo.channelId";

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent notificationIntent = new Intent(context, SplashOneActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // addParentStack adds SplashOneActivity's parents as declared in the manifest, so Back
        // from the opened screen walks that hierarchy.
        stackBuilder.addParentStack(SplashOneActivity.class);
        stackBuilder.addNextIntent(notificationIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across alarms and
        // updates its extras instead of creating another.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle("Scheduled Meeting")
                .setContentText(intent.getCharSequenceExtra("mess"))
                .setSmallIcon(R.drawable.app_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon))
                .setContentIntent(pendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID);
        }
        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "NotificationDemo", NotificationManager.IMPORTANCE_DEFAULT);
            // Creating a channel whose id already exists changes at most its name and description,
            // so repeating this on every alarm keeps a single channel.
            notificationManager.createNotificationChannel(channel);
        }
        // The fixed id 0 means each new alarm replaces the previous notification instead of
        // stacking.
        notificationManager.notify(0, notification);
    }
}
