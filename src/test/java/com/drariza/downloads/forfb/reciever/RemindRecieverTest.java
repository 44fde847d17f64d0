/*
 * Tests the reminder path. Starting WebBrowserActivity should schedule two repeating alarms, at
 * 20:30 and 7:30. When an alarm fires, RemindReciever posts one notification, but only if the
 * last-use time in AppPreferences is a day or more back. Its text comes from the receiver's
 * messages array, and tapping it opens MainActivity. notifiedFor() calls onReceive directly with a
 * chosen last time and clears earlier notifications first, so the count it returns covers that one
 * call.
 */
package com.drariza.downloads.forfb.reciever;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.drariza.downloader.forfb.R;
import com.drariza.downloads.forfb.MainActivity;
import com.drariza.downloads.forfb.activity.home.WebBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.util.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemindRecieverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow records every alarm set through the platform AlarmManager, so the test can read
     * and fire them.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void browserSchedulesTwoRemindersThatNotifyAfterADayAway() {
        Robolectric.buildActivity(WebBrowserActivity.class).setup();

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        List<String> times = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            // Each alarm repeats every two days, which is 172,800,000 ms.
            assertEquals(2 * AlarmManager.INTERVAL_DAY, alarm.interval);
            assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.triggerAtTime);
            // Hour and minute are joined as plain ints without padding, so a morning alarm reads
            // "7:30", not "07:30". The time is read in the default time zone.
            times.add(at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));
        }
        // containsAll is used because the order of the scheduled alarms is not fixed.
        assertTrue(times.containsAll(Arrays.asList("20:30", "7:30")));

        // The user has been away for two days when the alarm fires.
        AppPreferences.getInstance(app).setLastTime(daysAgo(2));
        // Firing sends the alarm's pending intent, and idling the main looper lets the receiver
        // handle it.
        alarms.fireAlarm(scheduled.get(0));
        ShadowLooper.idleMainLooper();

        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(app.getString(R.string.app_name), shadowOf(shown.get(0)).getContentTitle());
        assertTrue(Arrays.asList(new RemindReciever().messages).contains(shadowOf(shown.get(0)).getContentText().toString()));
        // The saved intent is what tapping the notification would start. It is then used to launch
        // MainActivity, which checks that this intent can start it.
        Intent opened = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, opened).setup();
    }

    @Test
    public void notifiesOnlyWhenTheLastUseIsADayOrMoreBack() {
        // A last time of 0 is expected to give no notification, even though it lies far more than
        // a day back.
        assertEquals(0, notifiedFor(0));
        assertEquals(0, notifiedFor(System.currentTimeMillis()));
        // Five days back is past the one-day threshold, so one notification is shown.
        assertEquals(1, notifiedFor(daysAgo(5)));
    }

    @Test
    public void everyLineCanBeShown() {
        String[] lines = new RemindReciever().messages;
        String last = lines[lines.length - 1];
        boolean shownLast = false;
        // Each draw misses the last of 15 lines with odds 14/15: 1000 draws all miss it with odds below 1e-29.
        for (int i = 0; i < 1000 && !shownLast; i++) {
            // Each call cancels everything first, so get(0) is always the notification just
            // posted.
            notifiedFor(daysAgo(2));
            shownLast = last.equals(shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText().toString());
        }
        assertTrue(shownLast);
    }

    private int notifiedFor(long lastTime) {
        AppPreferences.getInstance(app).setLastTime(lastTime);
        notifications.cancelAll();
        // An empty intent is passed; the receiver is expected to need no extras.
        new RemindReciever().onReceive(app, new Intent());
        return shadowOf(notifications).getAllNotifications().size();
    }

    private static long daysAgo(int days) {
        // The int times long product is computed as a long; for example, 2 days is 2 × 86,400,000
        // = 172,800,000 ms before now.
        return System.currentTimeMillis() - days * AlarmManager.INTERVAL_DAY;
    }
}
