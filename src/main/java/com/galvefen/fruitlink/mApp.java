/*
 * Starts OneSignal at app launch with a handler that runs for each received notification. The
 * handler cancels that notification when its launch URL names an app already installed on the
 * device.
 */
package com.galvefen.fruitlink;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

public class mApp extends android.support.multidex.MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        android.support.multidex.MultiDex.install(this);
        OneSignal.startInit(this)
                .setNotificationReceivedHandler(new NotificationReceivedHandler())
                .init();

    }

    private class NotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

        @Override
        public void notificationReceived(OSNotification notif) {

            // Package name taken from the Play Store URL of the notification
            String app = notif.payload.launchURL.replace("https://play.google.com/store/apps/details?id=", "");
            // Stripping the store-page prefix leaves the package id. A URL without that prefix
            // stays whole and fails the installed check, so the notification is kept.
            if (isPackageInstalled(mApp.this, app)) {
                cancelNotification(mApp.this, notif.androidNotificationId);
            }

        }
    }

    public static void cancelNotification(Context ctx, int notifyId) {
        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(notifyId);
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, which
     * this maps to false.
     */
    public static boolean isPackageInstalled(Context ctx, String packageName) {
        PackageManager pm = ctx.getPackageManager();
        try {
            pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }
}
