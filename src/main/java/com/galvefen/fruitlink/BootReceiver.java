/*
 * Schedules the reminder alarm again after the device boots, working out the next whole hour from
 * the current clock.
 */
package com.galvefen.fruitlink;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Alarms do not survive a reboot: once enabled by AlarmScheduler.enableBootReceiver, this re-arms
 * the daily alarm for the next whole hour.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action that reaches this receiver is ignored.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Calendar calendar = Calendar.getInstance();
            // The hour is added before year, month and date are read, so a rollover carries into
            // them: at 23:30 on the last day of a year the alarm goes to 00:00 on the first day of
            // the next.
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            AlarmScheduler.scheduleDailyAlarm(context, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE),
                    calendar.get(Calendar.HOUR_OF_DAY), AppDataModel.dailyRequestCode);
        }
    }
}
