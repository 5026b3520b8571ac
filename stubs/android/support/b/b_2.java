package android.support.b;

import android.app.Application;

/** Stand-in for the multidex application base class. */
public class b_2 extends Application {
}
