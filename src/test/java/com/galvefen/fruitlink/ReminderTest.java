/*
 * Tests AlarmScheduler and the two receivers: the daily and half-hourly alarms share one slot, a
 * fired alarm posts the reminder notification, and enabling the boot receiver makes a boot
 * broadcast set the daily alarm for the next whole hour.
 */
package com.galvefen.fruitlink;

import static android.app.AlarmManager.INTERVAL_DAY;
import static android.app.AlarmManager.INTERVAL_HALF_HOUR;
import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;
import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
import static java.util.Calendar.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.util.Calendar;
import java.util.List;

import org.cocos2dx.lib.FruitLink;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    Application app = RuntimeEnvironment.getApplication();

    /**
     * Requires exactly one scheduled alarm with the given repeat interval and returns it.
     */
    ScheduledAlarm onlyAlarm(long interval) {
        List<ScheduledAlarm> alarms = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        assertEquals(interval, alarms.get(0).interval);
        return alarms.get(0);
    }

    @Test
    public void halfHourlyReplacesDailyAlarmAndFiringPostsReminder() throws Exception {
        // The month is zero-based as in Calendar, so MARCH reads back as 2 in the expected text,
        // and the last argument is the minute.
        AlarmScheduler.scheduleDailyAlarm(app, 2031, MARCH, 15, 8, 45);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(onlyAlarm(INTERVAL_DAY).triggerAtTime);
        assertEquals("2031-2-15 8:45", c.get(YEAR) + "-" + c.get(MONTH) + "-" + c.get(DATE) + " " + c.get(HOUR_OF_DAY) + ":" + c.get(MINUTE));

        // Only one alarm remains afterwards, so the half-hourly alarm replaces the daily one
        // instead of adding a second.
        AlarmScheduler.scheduleHalfHourlyAlarm(app, 1234567L);
        ScheduledAlarm alarm = onlyAlarm(INTERVAL_HALF_HOUR);
        // The trigger time is used exactly as given, as an absolute time in milliseconds.
        assertEquals(1234567L, alarm.triggerAtTime);

        // Sending the PendingIntent delivers the broadcast, and draining the looper runs
        // ReminderReceiver.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals(app.getString(R.string.app_name), shadowOf(n).getContentTitle().toString());
        assertEquals(app.getString(R.string.reminder_text), shadowOf(n).getContentText().toString());
        assertEquals(FruitLink.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void bootReceiverIsEnabledAndRearmsDailyAlarmAtNextHour() {
        PackageManager pm = app.getPackageManager();
        ComponentName boot = new ComponentName(app, BootReceiver.class);
        // Until enableBootReceiver runs, the receiver keeps the state its manifest gives it.
        assertEquals(COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(boot));
        AlarmScheduler.enableBootReceiver(app);
        assertEquals(COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(boot));

        long before = System.currentTimeMillis();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        long at = onlyAlarm(INTERVAL_DAY).triggerAtTime;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(at);
        assertEquals(0, c.get(MINUTE));
        // The alarm lands on a whole hour strictly after the start and at most an hour ahead: at
        // 10:20 it is set for 11:00.
        assertTrue(at > before && at <= System.currentTimeMillis() + 3600000);
    }
}
