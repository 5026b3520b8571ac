/*
 * Tests the first-run download against a local HTTPS server started per test, checking the ad data
 * saved to AdData, the "isFrist" preference, the configuration kept by ConfigDatabaseHelper, the
 * daily alarm and the boot receiver. Downloads are forced to run inline, so each launch's work
 * ends inside setup(). Helpers read the served files, build a server root with a custom
 * configuration and inspect the database, alarms and component state. The last tests call
 * FruitLink's parsers directly on an activity that is built but not set up.
 */
package com.galvefen.fruitlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;

import com.sun.net.httpserver.HttpsServer;

import org.cocos2dx.lib.FruitLink;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The shared Robolectric application whose databases, preferences, alarms and components these
     * tests read.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpsServer server;

    @Before
    public void runDownloadsInline() {
        // AsyncTask background work then runs on the calling thread, so the download finishes
        // during setup() instead of waiting on an executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        // server stays null when a test fails before starting one, hence the check.
        if (server != null) server.stop(0);
    }

    private String served(String name) throws Exception {
        // Reads a file from the server's default data tree, giving the exact body a download
        // should store.
        return new String(Files.readAllBytes(AdServer.DATA.resolve("www/serverdata/" + name)));
    }

    private Path data(String config) throws Exception {
        // Creates www/serverdata under the temporary root; newFolder fails if that folder already
        // exists, so this runs at most once per test.
        Path dir = folder.newFolder("www", "serverdata").toPath();
        Files.write(dir.resolve("getadsdata.php"), served("getadsdata.php").getBytes());
        Files.write(dir.resolve("defaultconfiguration.php"), config.getBytes());
        // The server is started on the root, so request paths resolve under www/serverdata just as
        // they do for AdServer.DATA.
        return folder.getRoot().toPath();
    }

    private String savedAdData() {
        // Returns the first row's text, or null when the table is empty; saveData keeps at most
        // one row.
        Cursor cursor = new DatabaseHelper(app).getReadableDatabase().rawQuery("SELECT ad_data FROM AdData", null);
        return cursor.moveToFirst() ? cursor.getString(0) : null;
    }

    private List<ScheduledAlarm> alarms() {
        // Every alarm the shadow AlarmManager currently holds.
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    private int bootReceiverState() {
        // Reports DEFAULT until something enables the receiver, and ENABLED afterwards.
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, BootReceiver.class));
    }

    @Test
    public void firstRunStoresAdDataAndConfigurationAndSetsTheDailyAlarm() throws Exception {
        // Serves the default data, so the download, configuration and alarm steps all succeed.
        server = AdServer.start(AdServer.DATA);
        Robolectric.buildActivity(FruitLink.class).setup();

        assertEquals(served("getadsdata.php"), savedAdData());
        // The default 1 comes back only when the key is absent, so 0 proves the first-run flag was
        // written.
        assertEquals(0, app.getSharedPreferences(AppDataModel.PREFS_NAME, 0).getInt("isFrist", 1));
        assertEquals(Arrays.asList(served("defaultconfiguration.php")), new ConfigDatabaseHelper(app).getValues());
        ScheduledAlarm alarm = alarms().get(0);
        // The alarm's PendingIntent must target ReminderReceiver.
        assertEquals(ReminderReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The expected time is the next whole hour: at 14:20 the alarm must be at 15:00 the same
        // day, and at 23:20 at 00:00 on the next date.
        android.icu.util.Calendar nextHour = android.icu.util.Calendar.getInstance();
        nextHour.add(Calendar.HOUR_OF_DAY, 1);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(nextHour.get(Calendar.DATE), at.get(Calendar.DATE));
        assertEquals(nextHour.get(Calendar.HOUR_OF_DAY), at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        // Enabling the boot receiver lets BootReceiver set the alarm again after a restart.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiverState());

        server.stop(0);
        // A second server whose configuration would turn the service off, so a repeat fetch would
        // change the stored value.
        server = AdServer.start(data("{\"is_service_enabled\":\"false\"}"));
        // Seeding the store with a marker shows whether the second launch overwrote it.
        new ConfigDatabaseHelper(app).setValue("kept");
        Robolectric.buildActivity(FruitLink.class).setup();
        assertEquals("a later run fetches no configuration", Arrays.asList("kept"), new ConfigDatabaseHelper(app).getValues());
    }

    @Test
    public void failedDownloadSavesNothingAndKeepsTheFlag() throws Exception {
        // The root is the empty temporary folder, so the requested files are missing and the
        // download fails.
        server = AdServer.start(folder.getRoot().toPath());
        Robolectric.buildActivity(FruitLink.class).setup();

        assertEquals(null, savedAdData());
        // The flag is never written, so the next launch still counts as the first.
        assertFalse(app.getSharedPreferences(AppDataModel.PREFS_NAME, 0).contains("isFrist"));
        assertTrue(new ConfigDatabaseHelper(app).getValues().isEmpty());
    }

    @Test
    public void disabledServiceSetsNoAlarm() throws Exception {
        // The switch is the string "false" and the other fields are valid, so parsing succeeds
        // with the service off.
        String config = "{\"is_service_enabled\":\"false\",\"total_in_day\":\"2\",\"time_rollout\":[9]}";
        server = AdServer.start(data(config));
        Robolectric.buildActivity(FruitLink.class).setup();

        // The stored value is the served body followed by a newline.
        assertEquals(Arrays.asList(config + "\n"), new ConfigDatabaseHelper(app).getValues());
        assertTrue(alarms().isEmpty());
        // Without the service no alarm is set and the boot receiver keeps its default state.
        assertFalse(bootReceiverState() == PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    }

    @Test
    public void configurationParsingFallsBackToTheDefault() {
        // get() returns the activity without running onCreate, so no download starts.
        FruitLink game = Robolectric.buildActivity(FruitLink.class).get();
        // A fully valid configuration yields its own switch value; with the test above, both
        // boolean false and the string "false" turn the service off.
        assertFalse(game.getConfigModel("{\"is_service_enabled\":false,\"total_in_day\":3,\"time_rollout\":[9,13]}").isServiceEnabled());
        // A non-numeric count, a missing time_rollout or text that is not JSON each give the
        // default model with the service on, even when the switch itself says false.
        assertTrue(game.getConfigModel("{\"is_service_enabled\":\"false\",\"total_in_day\":\"x\",\"time_rollout\":[]}").isServiceEnabled());
        assertTrue(game.getConfigModel("{\"is_service_enabled\":\"false\",\"total_in_day\":1}").isServiceEnabled());
        assertTrue(game.getConfigModel("not json").isServiceEnabled());
    }

    @Test
    public void configurationStoreKeepsOnlyTheLastValue() {
        ConfigDatabaseHelper store = new ConfigDatabaseHelper(app);
        // The second setValue replaces the first instead of adding a row.
        store.setValue("first");
        store.setValue("second");
        assertEquals(Arrays.asList("second"), store.getValues());
    }

    @Test
    public void adDataFillsTheListsAndSkipsBadEntries() {
        FruitLink game = Robolectric.buildActivity(FruitLink.class).get();
        // %d fills in the entry's number and %1$d reuses it, so entry 2 reads pkg_name p2,
        // app_name n2, and so on.
        String entry = "{\"pkg_name\":\"p%d\",\"app_name\":\"n%1$d\",\"icon_url\":\"i%1$d\",\"app_desc\":\"d%1$d\",\"banner_url\":\"b%1$d\"}";
        // Entries are taken from every array in every nested object, in document order; the entry
        // with only two fields is skipped in all five lists.
        game.addDataTODataModel("{\"a\":{\"x\":[" + String.format(entry, 1) + ",{\"pkg_name\":\"bad\",\"app_name\":\"bad\"}],"
                + "\"y\":[" + String.format(entry, 2) + "]},\"b\":{\"z\":[" + String.format(entry, 3) + "]}}");
        assertEquals(Arrays.asList("p1", "p2", "p3"), AppDataModel.packageNames);
        assertEquals(Arrays.asList("n1", "n2", "n3"), AppDataModel.appNames);
        assertEquals(Arrays.asList("b1", "b2", "b3"), AppDataModel.bannerUrls);

        // Each call clears the lists first, so an empty string leaves them empty instead of
        // keeping the previous entries.
        game.addDataTODataModel("");
        assertEquals(new ArrayList<String>(), AppDataModel.packageNames);
        assertTrue(AppDataModel.iconUrls.isEmpty() && AppDataModel.appDescs.isEmpty());
    }
}
