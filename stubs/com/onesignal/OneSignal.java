package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the push service: no push server is reached.
 * OneSignal.startInit(context).setNotificationReceivedHandler(handler).init() starts it; a
 * notification delivered to it reaches the handler.
 */
public class OneSignal {
    private static NotificationReceivedHandler handler;

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        private NotificationReceivedHandler pending;

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler notificationReceivedHandler) {
            pending = notificationReceivedHandler;
            return this;
        }

        public void init() {
            handler = pending;
        }
    }

    public static void deliver(OSNotification notification) {
        if (handler != null) {
            handler.notificationReceived(notification);
        }
    }
}
