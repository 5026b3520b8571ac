package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the push service: no push server is reached. af.a(context).a(handler).a() starts
 * it; a notification delivered to it reaches the handler.
 */
public class af {
    private static g handler;
    private g pending;

    public interface g {
        void a(w notification);
    }

    public static af a(Context context) {
        return new af();
    }

    public af a(g notificationReceivedHandler) {
        pending = notificationReceivedHandler;
        return this;
    }

    public void a() {
        handler = pending;
    }

    public static void deliver(w notification) {
        if (handler != null) {
            handler.a(notification);
        }
    }
}
