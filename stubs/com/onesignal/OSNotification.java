package com.onesignal;

/** Stand-in for a push notification: its Android notification id and payload. */
public class OSNotification {
    public int androidNotificationId;
    public OSNotificationPayload payload = new OSNotificationPayload();
}
