package com.onesignal;

/** Stand-in for a push notification's payload: its launch URL. */
public class OSNotificationPayload {
    public String launchURL;
}
