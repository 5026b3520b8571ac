/*
 * Schedules repeating reminder broadcasts to ReminderReceiver through AlarmManager, and enables
 * BootReceiver. One method repeats once a day from a given calendar date and time. The other
 * repeats every half hour from a given epoch time. Both build the same PendingIntent from
 * requestCode and the same receiver intent, so whichever runs last replaces the other's alarm.
 */
package com.galvefen.fruitlink;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Static helpers for scheduling the reminder alarms.
 */

public class AlarmScheduler {
    /**
     * Last PendingIntent built by a schedule method; each call overwrites it, as it does
     * alarmManager.
     */
    private static PendingIntent pendingIntent;
    /**
     * Request code shared by both schedule methods; changing it between calls keeps the later
     * alarm separate instead of replacing the earlier one.
     */
    public static int requestCode = 100;

    private static AlarmManager alarmManager;

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The month argument is zero-based as in Calendar, so 0 means January, and the logged date
     * shows that same zero-based month.
     */
    public static void scheduleDailyAlarm(Context context, int year, int month, int day, int hour, int minute) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(System.currentTimeMillis());
        // Seconds and milliseconds keep their current values from the line above, since set() only
        // overwrites year through minute.
        calendar1.set(year, month, day,hour,minute);    // set means set that time to the calendar

        String date = calendar1.get(Calendar.DATE)+"-"+calendar1.get(Calendar.MONTH)+"-"+calendar1.get(Calendar.YEAR)+"- at "+calendar1.get(Calendar.HOUR_OF_DAY)+":"+calendar1.get(Calendar.MINUTE);
        // 86400000 = 24 hours interval
        Log.w("msg","scheduleRepeatingRTCN "+date);
        Log.w("msg","calendar.getTimeInMillis()  "+ calendar1.getTimeInMillis());
        Intent intent = new Intent(context, ReminderReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(context, requestCode , intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Inexact repeating lets the system batch deliveries, so broadcasts may drift from the set
        // time; RTC_WAKEUP wakes the device for them.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * set_time is epoch milliseconds and becomes the trigger time directly; the calendar here only
     * formats it for the log.
     */
    public static void scheduleHalfHourlyAlarm(Context context, long set_time) {
        Calendar calendar1 = Calendar.getInstance(TimeZone.getDefault());
        calendar1.setTimeInMillis(set_time);    // set means set that time to the calendar

        String date = calendar1.get(Calendar.DATE)+"-"+calendar1.get(Calendar.MONTH)+"-"+calendar1.get(Calendar.YEAR)+"- at "+calendar1.get(Calendar.HOUR_OF_DAY)+":"+calendar1.get(Calendar.MINUTE);
        Log.w("msg","scheduleRepeatingRTCN "+date);
        Log.w("msg","calendar.getTimeInMillis()  "+ calendar1.getTimeInMillis());
        Intent intent = new Intent(context, ReminderReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(context, requestCode , intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(),
                AlarmManager.INTERVAL_HALF_HOUR, pendingIntent);
    }
    /**
     * Enables the boot receiver component.
     *
     * @param context
     */
    public static void enableBootReceiver(Context context) {
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(
                receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
        );
    }
}
