/*
 * Turns each alarm broadcast into one notification whose tap launches FruitLink; the
 * PendingIntent's request code and the notification id both come from AlarmScheduler.requestCode.
 */
package com.galvefen.fruitlink;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.cocos2dx.lib.FruitLink;

/**
 * Receives the alarms set by AlarmScheduler and posts the reminder notification; a tap on it opens
 * the game.
 */
public class ReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // With FLAG_UPDATE_CURRENT every firing reuses one PendingIntent for this request code and
        // target, updating it in place rather than adding another.
        PendingIntent openGame = PendingIntent.getActivity(context, AlarmScheduler.requestCode,
                new Intent(context, FruitLink.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // setAutoCancel removes the notification once it is tapped.
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(openGame)
                .setAutoCancel(true)
                .build();
        // Reusing one id replaces a reminder still showing instead of stacking a second one.
        AlarmScheduler.getNotificationManager(context).notify(AlarmScheduler.requestCode, notification);
    }
}
