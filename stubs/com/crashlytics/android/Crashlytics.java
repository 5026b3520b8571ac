package com.crashlytics.android;

/** Stand-in for the Crashlytics kit handed to Fabric.with. */
public class Crashlytics {
}
