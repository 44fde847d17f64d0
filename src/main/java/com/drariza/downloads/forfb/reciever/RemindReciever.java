/*
 * Shows a notification with a random line from the messages array when at least one calendar day
 * has passed since a time stored in app preferences; this receiver only reads that time and never
 * writes it.
 */
package com.drariza.downloads.forfb.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drariza.downloader.forfb.R;
import com.drariza.downloads.forfb.MainActivity;

import app.util.AppPreferences;
import app.util.notification.NotificationHelper;

import java.util.Calendar;
import java.util.Random;

public class RemindReciever extends BroadcastReceiver {
    /**
     * Pool of notification texts; each call picks one uniformly by random index.
     */
    public final String[] messages = {"Life is so great, why don\"t we show!",
            "Life is a story, make yours the best seller.",
            "The roses of love glad the garden of life.",
            "It is not length of life, but depth of life.",
            "Life is trying things to see if they work.",
            "Life has no remote. Get up and change it yourself.",
            "Sometimes people are beautiful.",
            "If you sleep on life, all you will have are dreams.",
            "Love means you never have to say you\u2019re sorry",
            "Love has no age, no limit; and no death.",
            "How can you love another if you don\u2019t love yourself?",
            "Beauty is not the eyes of the beholder. Kant",
            "Love means you never have to say you are sorry.",
            "Love is to endure for others.",
            "Bried is life but love is long."
    };
    // Here we place all the Messages to show to the user.

    @Override
    public void onReceive(Context context, Intent intent) {
        // The icon bitmap is decoded on every broadcast, even when no notification follows.
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        String appName = context.getString(R.string.app_name);
        AppPreferences sharedPrefs = AppPreferences.getInstance(context);
        Calendar calendar = Calendar.getInstance();
        // A stored value of zero or less means there is no reference time, and no notification is
        // shown.
        long lastTime = sharedPrefs.getLastTime();
        if (lastTime > 0) {
            Calendar lastCalendar = Calendar.getInstance();
            lastCalendar.setTimeInMillis(lastTime);
            // Days of the year are compared; each year passed since the stored time adds its
            // length, so a time in December still counts from January.
            int days = calendar.get(Calendar.DAY_OF_YEAR) - lastCalendar.get(Calendar.DAY_OF_YEAR);
            // E.g. stored day 364 of a 365-day year and today day 2 of the next year: 2 - 364 =
            // -362, plus 365 gives 3.
            for (Calendar year = (Calendar) lastCalendar.clone(); year.get(Calendar.YEAR) < calendar.get(Calendar.YEAR); year.add(Calendar.YEAR, 1))
                days += year.getActualMaximum(Calendar.DAY_OF_YEAR);
            // Days 1 to 3 and days above 3 lead to the same notification; a result of 0, the same
            // day, shows none.
            if (days >= 1 && days <= 3) {
                Random rand = new Random();
                int length = messages.length;
                int index = rand.nextInt(length);
                if (index < length) {
                    // The notification opens MainActivity and uses the launcher icon and app name
                    // read at the top.
                    NotificationHelper.showNotification(context, appName, messages[index], largeIcon, MainActivity.class);
                }
            } else if (days > 3) {
                Random rand = new Random();
                int length = messages.length;
                int index = rand.nextInt(length);
                if (index < length) {
                    NotificationHelper.showNotification(context, appName, messages[index], largeIcon, MainActivity.class);
                }
            }
        }
    }
}
