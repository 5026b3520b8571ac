package com.onesignal;

/** Stand-in for a push notification: its Android notification id c and payload d. */
public class w {
    public int c;
    public a d = new a();

    /** The payload: k is the launch URL. */
    public static class a {
        public String k;
    }
}
