package com.chartboost.sdk;

/**
 * Stand-in for the Chartboost SDK: no ad network is reached. An interstitial it is asked to show
 * is reported to the delegate, which may decline it.
 */
public class Chartboost {
    private static ChartboostDelegate delegate;

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void showInterstitial(String location) {
        if (delegate != null && delegate.shouldDisplayInterstitial(location)) {
            delegate.didShowInterstitial(location);
        }
    }
}
