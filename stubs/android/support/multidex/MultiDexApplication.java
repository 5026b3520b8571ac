package android.support.multidex;

import android.app.Application;

/** Stand-in for the multidex application base class. */
public class MultiDexApplication extends Application {
}
