package android.support.b;

import android.content.Context;

/** Stand-in for the multidex installer: on the JVM every class is already on the class path. */
public class a_2 {
    public static void a(Context context) {
    }
}
