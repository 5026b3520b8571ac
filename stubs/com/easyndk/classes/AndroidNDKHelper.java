package com.easyndk.classes;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the bridge between the native game and Java; no native game runs here. A message
 * from the game calls the receiver's public method of that name on the main thread; a message to
 * the game is kept and logged.
 */
public class AndroidNDKHelper {
    private static Object receiver;
    /** The method names sent to the game side, oldest first. */
    public static final List<String> sentToGame = new ArrayList<>();

    public static void SetNDKReciever(Object callReceiver) {
        receiver = callReceiver;
    }

    /** A message from the game side: calls receiver.methodName(params) on the main thread. */
    public static void receiveFromGame(final String methodName, final JSONObject params) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    receiver.getClass().getMethod(methodName, JSONObject.class).invoke(receiver, params);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("game message " + methodName, e);
                }
            }
        });
    }

    public static void SendMessageWithParameters(String methodName, JSONObject params) {
        Log.i("AndroidNDKHelper", "to game: " + methodName + " " + params);
        sentToGame.add(methodName);
    }
}
