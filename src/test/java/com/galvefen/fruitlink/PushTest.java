/*
 * Checks the app's handling of a push whose launch URL is a store details link: its notification
 * is cancelled only when the package named by the link's id is installed.
 */
package com.galvefen.fruitlink;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void pushCancelsItsNotificationOnlyWhenTheLinkedAppIsInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Posts a notification under id 7, the id the push refers to.
        nm.notify(7, new Notification());
        OSNotification push = new OSNotification();
        push.androidNotificationId = 7;
        push.payload.launchURL = "https://play.google.com/store/apps/details?id=com.fancy.fruitcut";
        // The package is not installed yet, so the notification stays.
        OneSignal.deliver(push);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        PackageInfo p = new PackageInfo();
        p.packageName = "com.fancy.fruitcut";
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = p.packageName;
        // Once the package is installed, delivering the same push cancels notification 7.
        shadowOf(app.getPackageManager()).installPackage(p);
        OneSignal.deliver(push);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }
}
