package hotchemi.android.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Small working replacement for the rate-prompt library. monitor() counts a launch in
 * SharedPreferences; showRateDialogIfMeetsConditions shows the rate dialog once the launches and
 * the days since install are reached, unless Later was pressed within the remind interval or Rate
 * or No was pressed before. Each button reaches the listener.
 */
public class AppRate {
    private static final String PREFS = "app_rate";
    private static final String INSTALL_DATE = "install_date";
    private static final String LAUNCH_TIMES = "launch_times";
    private static final String REMIND_DATE = "remind_date";
    private static final String ASK_AGAIN = "ask_again";
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static AppRate current;
    private final SharedPreferences prefs;
    private int installDays = 10;
    private int launchTimes = 10;
    private int remindInterval = 1;
    private boolean showLaterButton = true;
    private boolean debug;
    private OnClickButtonListener listener;

    private AppRate(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static AppRate with(Context context) {
        // Every call here makes a fresh instance with default settings, while the library keeps
        // the first instance it made and returns it again.
        current = new AppRate(context);
        return current;
    }

    /** Days since install before the dialog shows. */
    public AppRate setInstallDays(int days) {
        installDays = days;
        return this;
    }

    /** Launches before the dialog shows. */
    public AppRate setLaunchTimes(int times) {
        launchTimes = times;
        return this;
    }

    /** Days to wait after Later. */
    public AppRate setRemindInterval(int days) {
        remindInterval = days;
        return this;
    }

    /** Whether the dialog has a Later button. */
    public AppRate setShowLaterButton(boolean show) {
        showLaterButton = show;
        return this;
    }

    /** In debug the dialog shows whatever the conditions. */
    public AppRate setDebug(boolean isDebug) {
        debug = isDebug;
        return this;
    }

    public AppRate setOnClickButtonListener(OnClickButtonListener clickListener) {
        listener = clickListener;
        return this;
    }

    /** Counts this launch; the first one records the install date. */
    public void monitor() {
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(INSTALL_DATE)) {
            editor.putLong(INSTALL_DATE, System.currentTimeMillis());
        }
        editor.putInt(LAUNCH_TIMES, prefs.getInt(LAUNCH_TIMES, 0) + 1).apply();
    }

    public static boolean showRateDialogIfMeetsConditions(Activity activity) {
        boolean show = current.debug || current.meetsConditions();
        if (show) {
            current.showDialog(activity);
        }
        return show;
    }

    private boolean meetsConditions() {
        long now = System.currentTimeMillis();
        return prefs.getBoolean(ASK_AGAIN, true)
                && prefs.getInt(LAUNCH_TIMES, 0) >= launchTimes
                && now >= prefs.getLong(INSTALL_DATE, now) + installDays * DAY
                && now >= prefs.getLong(REMIND_DATE, 0) + remindInterval * DAY;
    }

    private void showDialog(final Activity activity) {
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                }
                if (which == DialogInterface.BUTTON_NEUTRAL) {
                    prefs.edit().putLong(REMIND_DATE, System.currentTimeMillis()).apply();
                } else {
                    prefs.edit().putBoolean(ASK_AGAIN, false).apply();
                }
                if (listener != null) {
                    listener.onClickButton(which);
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setPositiveButton("Rate It Now", click)
                .setNegativeButton("No, Thanks", click);
        if (showLaterButton) {
            builder.setNeutralButton("Remind Me Later", click);
        }
        builder.show();
    }
}
