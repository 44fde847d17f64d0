/*
 * Posts one notification on the "reminder" channel that opens the given activity when tapped.
 */
package app.util.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.drariza.downloader.forfb.R;

public class NotificationHelper {
    public static final String CHANNEL_ID = "reminder";

    /**
     * Shows a notification whose tap opens the given activity.
     */
    public static void showNotification(Context context, String title, String text, Bitmap largeIcon, Class<?> activity) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist from Android 8.0 on. Creating a channel again with the same id makes
            // no second one, and the title passed here also serves as the channel's name.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, activity);
        // Needed because the context may be a receiver rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with UPDATE_CURRENT reuses the pending intent for the same activity class
        // and only refreshes its data.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(largeIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // The id is always 1, so each call replaces the notification shown before.
        manager.notify(1, builder.build());
    }
}
