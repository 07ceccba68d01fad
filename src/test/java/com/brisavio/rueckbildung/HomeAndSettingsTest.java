/*
 * Drives the home screen and the settings screen in Robolectric and checks what they leave in the
 * app's shared preferences, the alarm manager and the notification manager. Each test seeds
 * preferences, starts MainActivity, clicks views, dialog buttons or preference rows, and reads the
 * results back through Robolectric shadows. quietStart marks the start as not the first and turns
 * the weight question off, so only the screen under test shows dialogs. openSettings reaches
 * SettingsActivity through the home screen's button_seven_minutes. The reminder test changes the
 * default time zone, and restoreZone puts it back after every test.
 */
package com.brisavio.rueckbildung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.CheckBox;
import android.widget.ListAdapter;

import com.brisavio.AppTestBase;
import com.brisavio.bmi_calculator.BMI_Calculator_Screen;
import com.brisavio.minutesworkout.Settings;
import com.brisavio.minutesworkout.WorkoutFinishedScreen;
import com.brisavio.notification.NotificationReceiver;
import com.brisavio.statistiken.MainMenuStatistiken;
import com.brisavio.statistiken.hilfsklassen.DB_Handler;
import com.brisavio.training.TrainingMainMenu;
import com.brisavio.uebungen_liste.MenuEinzelneUebung;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class HomeAndSettingsTest extends AppTestBase {

    /**
     * Captured when the class loads, before any test shifts the default zone, so restoreZone has
     * the original to restore.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // Without this, the zone set by the reminder test would carry over into later tests that
        // build dates from Calendar.getInstance().
        TimeZone.setDefault(ZONE);
    }

    @Test
    public void firstStartPreviewsAndStoresTheMusicThenWeightYesOpensTheBmiCalculator() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Start start = (Start) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // On a first start the music dialog must be the latest dialog, and first_start must
        // already be stored as false while it shows.
        Dialog music = ShadowDialog.getLatestDialog();
        assertTrue(music.isShowing());
        assertFalse(prefs().getBoolean(MainActivity.first_start, true));

        // Jede Auswahl spielt ihre Musik an, die vierte (keine Musik) hält sie nur an
        int[][] radioAndClip = {{R.id.rd_1, R.raw.s20}, {R.id.rd_2, R.raw.music2s20}, {R.id.rd_3, R.raw.music3s20}};
        // Each radio click is expected to put a new player for its clip into start.musik_auswahl
        // and release the one before it, so previous holds the player that must reach the END
        // state.
        MediaPlayer previous = start.musik_auswahl;
        for (int[] rc : radioAndClip) {
            music.findViewById(rc[0]).performClick();
            assertPlaying(rc[1], start.musik_auswahl);
            assertReleased(previous);
            previous = start.musik_auswahl;
        }
        MediaPlayer third = start.musik_auswahl;
        // The fourth choice plays nothing, so the test only checks that the third player stopped.
        music.findViewById(R.id.rd_4).performClick();
        assertFalse(third.isPlaying());

        // Choosing rd_2 again and confirming must store 2 in the preferences and in the static
        // Settings.choosen_music, and the preview player must no longer play.
        music.findViewById(R.id.rd_2).performClick();
        music.findViewById(R.id.confirm_music).performClick();
        idle();
        assertFalse(music.isShowing());
        assertFalse(start.musik_auswahl.isPlaying());
        assertEquals(2, prefs().getInt(Settings.music, 0));
        assertEquals(2, Settings.choosen_music);

        // Danach die Frage nach dem Gewicht: "Jetzt eintragen" öffnet den BMI-Rechner
        AlertDialog weight = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(weight.isShowing());
        // The positive button puts the BMI calculator in the fragment container. Reading the flag
        // with a default of true only proves it was not stored as false.
        click(weight, DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof BMI_Calculator_Screen);
        assertTrue(prefs().getBoolean(MainActivity.weight_tracking_activated, true));
        // Leaving the home screen is expected to release the preview player as well.
        assertReleased(start.musik_auswahl);
    }

    @Test
    public void laterStartsReadTheMusicAndAskTheWeightQuestionOncePerRunWhileItIsOn() {
        // Seeding first_start as false skips the music dialog, and the stored music value 3 must
        // reach Settings.choosen_music when the app starts.
        prefs().edit().putBoolean(MainActivity.first_start, false).putInt(Settings.music, 3).commit();

        startHome();
        assertEquals(3, Settings.choosen_music);
        AlertDialog weight = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(weight.isShowing());
        // The negative button without the checkbox checked only dismisses the dialog, so the
        // weight question stays on.
        click(weight, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(prefs().getBoolean(MainActivity.weight_tracking_activated, true));

        // Gleicher Lauf: nicht noch einmal gefragt
        ShadowAlertDialog.reset();
        // reset clears the latest alert dialog, so a null result afterwards means this second
        // start showed none.
        startHome();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Neuer Lauf: wieder gefragt; "nicht mehr fragen" schaltet die Frage ab
        MainActivity.weightTracker = 1;
        startHome();
        weight = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) weight.findViewById(R.id.checkBox)).setChecked(true);
        // With the checkbox checked, the negative button stores weight_tracking_activated as
        // false, and after that even a new run asks nothing.
        click(weight, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(prefs().getBoolean(MainActivity.weight_tracking_activated, true));

        ShadowAlertDialog.reset();
        MainActivity.weightTracker = 1;
        startHome();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theFourHomeButtonsOpenTheirScreens() {
        quietStart();
        MainActivity main = startHome();
        // The coach and single exercise buttons start a new activity and finish the home screen.
        // next returns the activity started from main as the given class.
        main.findViewById(R.id.button_personal_coach).performClick();
        next(main, TrainingMainMenu.class);
        assertTrue(main.isFinishing());

        main = startHome();
        main.findViewById(R.id.individual_exercise).performClick();
        next(main, MenuEinzelneUebung.class);
        assertTrue(main.isFinishing());

        // Die Einstellungen lassen den Startbildschirm offen, die Statistik ersetzt ihn im Container
        main = startHome();
        // button_seven_minutes must open SettingsActivity and keep the home screen, while
        // button_start_tabata must swap the statistics menu into the container.
        main.findViewById(R.id.button_seven_minutes).performClick();
        next(main, SettingsActivity.class);
        assertFalse(main.isFinishing());
        main.findViewById(R.id.button_start_tabata).performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof MainMenuStatistiken);
    }

    @Test
    public void settingsStoreTheChosenMusicAndTheWeightTrackingChoice() {
        quietStart();
        SettingsActivity settings = openSettings();

        // Opening the music preference leaves a preloaded player in settings.musik_auswahl.
        // Picking rd_3 must play music3s20 and release that preloaded player.
        tap(settings, "choose_music_preference");
        Dialog music = ShadowDialog.getLatestDialog();
        MediaPlayer preloaded = settings.musik_auswahl;
        music.findViewById(R.id.rd_3).performClick();
        assertPlaying(R.raw.music3s20, settings.musik_auswahl);
        assertReleased(preloaded);
        music.findViewById(R.id.confirm_music).performClick();
        assertFalse(music.isShowing());
        assertEquals(3, prefs().getInt(Settings.music, 0));
        assertEquals(3, Settings.choosen_music);

        // quietStart() hat die Gewichtsfrage abgeschaltet: die Einstellung zeigt das und schaltet sie wieder ein
        CheckBoxPreference weight = (CheckBoxPreference) settings.findPreference(MainActivity.weight_tracking_activated);
        // quietStart stored the flag as false, so the checkbox starts unchecked, and one tap must
        // write true back.
        assertFalse(weight.isChecked());
        tap(settings, MainActivity.weight_tracking_activated);
        assertTrue(weight.isChecked());
        assertTrue(prefs().getBoolean(MainActivity.weight_tracking_activated, false));
    }

    @Test
    public void resetAllResultsAsksThenClearsTheStoredResultsOnly() {
        quietStart();
        // Die Ergebnisse stehen unter den Namen der 30 Übungen (SuperClassTraining.kuss = "kuss", ...)
        String[] results = {"beckenbodenaktivierung", "c", "beinarbeit", "katzenbuckel", "radeln", "schulterflug",
                "kuss", "oben", "seitenlage", "waage", "zugfahren", "kniepresse", "flieger", "halbsitz", "brücke",
                "tauchen", "skifahren", "schmetterling", "po", "kerze", "hoch", "beinheber", "fußruecken",
                "beckenschaukel", "zehenspitze", "beinhalter", "hueftlift", "bauchlage", "verdreht", "spitze"};
        // Every one of the 30 result keys gets 7, next to workout_counter 2 and music 4. This lets
        // the test show that the reset touches only the result keys.
        SharedPreferences.Editor editor = prefs().edit().putInt(MainActivity.workout_counter, 2).putInt(Settings.music, 4);
        for (String result : results) {
            editor.putInt(result, 7);
        }
        editor.commit();
        SettingsActivity settings = openSettings();
        String resetKey = settings.getString(R.string.preference_delete_all_user_results);

        tap(settings, resetKey);
        // The negative button must keep everything, and one key is enough to show that nothing was
        // cleared.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(7, prefs().getInt("kuss", 0));

        tap(settings, resetKey);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // After the positive button, each result key must be removed from the file, not merely set
        // to zero.
        for (String result : results) {
            assertFalse(result + " still stored", prefs().contains(result));
        }
        assertEquals(settings.getString(R.string.all_reseted), ShadowToast.getTextOfLatestToast());
        // Das Guthaben an freien Workouts und die Einstellungen bleiben
        assertEquals(2, prefs().getInt(MainActivity.workout_counter, 0));
        assertEquals(4, prefs().getInt(Settings.music, 0));
        assertFalse(prefs().getBoolean(MainActivity.weight_tracking_activated, true));

        // Die ältere Einstellungsseite setzt alle fünf Workouts zurück
        SharedPreferences older = context().getSharedPreferences("com.someuser.4minutes", Context.MODE_PRIVATE);
        // The older Settings screen works on its own preferences file. Its reset is expected to
        // write 0 for each of the five counters; reading with a default of -1 shows that 0 was
        // written rather than the key removed.
        String[] counters = {"Beckenlift", "Highknees", "Crunch", "Hampelmann", "Burpee"};
        for (String counter : counters) {
            older.edit().putInt(counter, 3).commit();
        }
        // The same reset key, read from R.string, names the reset row on both screens.
        Settings olderSettings = Robolectric.buildActivity(Settings.class).setup().get();
        tap(olderSettings, resetKey);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        for (String counter : counters) {
            assertEquals(counter, 0, older.getInt(counter, -1));
        }
    }

    @Test
    public void setReminderSchedulesADailyAlarmWhoseNotificationOpensTheApp() {
        // Ortszeit gegen Mittag, damit 08:30 vorbei ist und 20:15 noch kommt
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Example: at 03:00 UTC the zone becomes GMT+09:00 and local time 12:00, so 20:15 is later
        // today (days 0) and 08:30 is tomorrow (days 1). A UTC hour of 20 gives GMT-08:00 with the
        // same local noon.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - utcHour)));
        quietStart();
        SettingsActivity settings = openSettings();
        AlarmManager alarms = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);

        // Each set must show the time as HH:mm in the preference summary and store the same string
        // under reminder_time.
        setReminder(settings, 20, 15);
        assertEquals("20:15", settings.findPreference("set_notification_alarm").getSummary());
        assertEquals("20:15", prefs().getString(SettingsActivity.reminder_time, null));
        assertAlarmAt(alarms, 20, 15, 0);

        setReminder(settings, 8, 30);
        assertEquals("08:30", settings.findPreference("set_notification_alarm").getSummary());
        // assertAlarmAt requires exactly one alarm, so setting 08:30 must replace the 20:15 alarm
        // rather than add a second one.
        ScheduledAlarm alarm = assertAlarmAt(alarms, 8, 30, 1);

        // Der Alarm kommt: die Erinnerung erscheint, ein Tipp öffnet die App
        shadowOf(alarms).fireAlarm(alarm);
        idle();
        // Firing the alarm through the shadow sends its broadcast. Exactly one notification with
        // the app's reminder text must follow, and its content intent must target MainActivity.
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(context().getString(R.string.notification_text),
                posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());

        // Beim nächsten Öffnen steht die gespeicherte Zeit da
        assertEquals("08:30", openSettings().findPreference("set_notification_alarm").getSummary());
    }

    @Test
    public void deleteReminderAsksThenCancelsTheAlarmAndClearsTheSummary() {
        quietStart();
        SettingsActivity settings = openSettings();
        AlarmManager alarms = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
        setReminder(settings, 7, 45);
        Preference time = settings.findPreference("set_notification_alarm");

        tap(settings, "delete_notification_alarm");
        // Declining must leave the single alarm and the summary unchanged.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals("07:45", time.getSummary());

        tap(settings, "delete_notification_alarm");
        // Confirming must cancel the alarm and store an empty string rather than remove the key,
        // since reading with a default of null must still return "".
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertEquals("", time.getSummary());
        assertEquals("", prefs().getString(SettingsActivity.reminder_time, null));
    }

    @Test
    public void workoutFinishedRateOpensTheStoreAndBackOrHomeReturnToTheHomeScreen() {
        ActivityController<WorkoutFinishedScreen> shown = Robolectric.buildActivity(WorkoutFinishedScreen.class).setup();
        // recreate rebuilds the activity. The database must still hold one workout for the last
        // week, so the finished screen records the workout only once.
        shown.recreate();
        assertEquals("counted once, also when recreated", 1f, (Float) new DB_Handler(context()).getResultsOfLastWeek().get(0), 0f);
        WorkoutFinishedScreen finished = shown.get();
        finished.findViewById(R.id.rating_button).performClick();
        // The rating button must start an ACTION_VIEW intent whose data is the google_play_link
        // string.
        Intent store = shadowOf(finished).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(finished.getString(R.string.google_play_link), store.getDataString());

        // Back and the action bar's home item must both finish the screen and start MainActivity.
        // onOptionsItemSelected must also return true for home.
        finished.onBackPressed();
        assertTrue(finished.isFinishing());
        next(finished, MainActivity.class);

        finished = Robolectric.buildActivity(WorkoutFinishedScreen.class).setup().get();
        assertTrue(finished.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(finished.isFinishing());
        next(finished, MainActivity.class);
    }

    // --- helpers ---

    private static SharedPreferences prefs() {
        // Every app value asserted in this class is read from the private preferences file named
        // by MainActivity.sharedPrefName.
        return context().getSharedPreferences(MainActivity.sharedPrefName, Context.MODE_PRIVATE);
    }

    /** Not the first start and no weight question: the home screen comes up without dialogs. */
    private static void quietStart() {
        // commit writes synchronously, so the values are in place before the next activity reads
        // them.
        prefs().edit().putBoolean(MainActivity.first_start, false)
                .putBoolean(MainActivity.weight_tracking_activated, false).commit();
    }

    private static MainActivity startHome() {
        // setup takes the activity through create, start and resume, as a launcher start would.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static SettingsActivity openSettings() {
        MainActivity main = startHome();
        main.findViewById(R.id.button_seven_minutes).performClick();
        SettingsActivity settings = next(main, SettingsActivity.class);
        idle();
        return settings;
    }

    private static void assertReleased(MediaPlayer player) {
        // A released Robolectric media player is in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    private static void assertPlaying(int clip, MediaPlayer player) {
        assertTrue(player.isPlaying());
        // getSourceResId identifies the raw clip the player was created from.
        assertEquals(clip, shadowOf(player).getSourceResId());
    }

    private static void click(AlertDialog dialog, int which) {
        // Clicking the real button view runs the dialog's listener the same way a user tap would.
        dialog.getButton(which).performClick();
        idle();
    }

    /** Taps the preference's row in the settings list. */
    private static void tap(PreferenceActivity settings, String key) {
        // The root adapter lists the screen's rows in display order. The row is matched by
        // identity with findPreference(key), and its position doubles as the item id. If no row
        // matches, the test fails and names the key.
        ListAdapter rows = settings.getPreferenceScreen().getRootAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) == settings.findPreference(key)) {
                settings.getListView().performItemClick(null, i, i);
                idle();
                return;
            }
        }
        fail("no preference " + key);
    }

    private static void setReminder(SettingsActivity settings, int hour, int minute) {
        tap(settings, "set_notification_alarm");
        // The time picker must be the latest dialog, and updateTime sets the hour and minute
        // before the positive button confirms.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        click(picker, DialogInterface.BUTTON_POSITIVE);
    }

    /** The one alarm: daily, on NotificationReceiver, at hour:minute:10 today plus {@code days}. */
    private static ScheduledAlarm assertAlarmAt(AlarmManager alarms, int hour, int minute, int days) {
        List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        ScheduledAlarm alarm = scheduled.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The alarm must wake the device at wall-clock time and repeat every day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The operation must be a broadcast PendingIntent aimed at NotificationReceiver.
        assertTrue(shadowOf(alarm.operation).isBroadcast());
        assertEquals(NotificationReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Die Regel des Systems für das eigene Ziel-SDK: ab 31 muss FLAG_IMMUTABLE oder FLAG_MUTABLE gesetzt sein
        int flags = shadowOf(alarm.operation).getFlags();
        assertTrue(context().getApplicationInfo().targetSdkVersion < 31
                || (flags & (PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_MUTABLE)) != 0);
        // The expected time is today plus days, at hour:minute:10 in the default zone.
        // Milliseconds are left over from now, so both sides are divided by 1000; for example,
        // 20:15:10.734 and 20:15:10.000 give the same second.
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.DATE, days);
        expected.set(Calendar.HOUR_OF_DAY, hour);
        expected.set(Calendar.MINUTE, minute);
        expected.set(Calendar.SECOND, 10);
        assertEquals(expected.getTimeInMillis() / 1000, alarm.getTriggerAtMs() / 1000);
        return alarm;
    }
}
