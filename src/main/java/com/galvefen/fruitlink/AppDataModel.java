/*
 * Static state shared across the app with no instances: the preferences file name, the daily alarm
 * value and five ad lists that live as long as the process.
 */
package com.galvefen.fruitlink;

import java.util.ArrayList;

/**
 * Ad data lists filled by FruitLink.addDataTODataModel (parallel: index i describes one app), and
 * the names shared by the first-run download and the reminders.
 */
public class AppDataModel {
    public static final String PREFS_NAME = "FruitLinkPrefs";
    // Passed as the minute of the next whole hour when the daily alarm is scheduled.
    public static final int dailyRequestCode = 0;

    /**
     * The five lists are filled together, so index i must stay valid in each; an entry missing a
     * field is left out of all of them.
     */
    public static ArrayList<String> packageNames = new ArrayList<>();
    public static ArrayList<String> appNames = new ArrayList<>();
    public static ArrayList<String> iconUrls = new ArrayList<>();
    public static ArrayList<String> appDescs = new ArrayList<>();
    public static ArrayList<String> bannerUrls = new ArrayList<>();
}
