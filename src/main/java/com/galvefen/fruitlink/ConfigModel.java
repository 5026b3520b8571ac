/*
 * Holds the parsed reminder configuration in final fields; FruitLink.getConfigModel builds it, and
 * only the service switch is read back to decide whether reminders are scheduled.
 */
package com.galvefen.fruitlink;

import java.util.ArrayList;

/**
 * The reminder configuration: whether the service runs, how many notifications a day, and the
 * rollout hours.
 */
public class ConfigModel {
    private final boolean isServiceEnabled;
    private final int totalNotificationInDay;
    private final ArrayList<String> timeRollOut;

    public ConfigModel(boolean isServiceEnabled, int totalNotificationInDay, ArrayList<String> timeRollOut) {
        this.isServiceEnabled = isServiceEnabled;
        this.totalNotificationInDay = totalNotificationInDay;
        // The list is stored by reference, not copied.
        this.timeRollOut = timeRollOut;
    }

    public boolean isServiceEnabled() {
        return isServiceEnabled;
    }
}
