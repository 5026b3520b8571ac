package android.support.multidex;

import android.content.Context;

/** Stand-in for the multidex installer: on the JVM every class is already on the class path. */
public class MultiDex {
    /**
     * Empty here, while the library installs the secondary dex files on older Android releases.
     */
    public static void install(Context context) {
    }
}
