package com.crashlytics.android.answers;

/** Stand-in for the Answers kit handed to Fabric.with. */
public class Answers {
}
