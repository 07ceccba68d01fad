/*
 * Drives the personal-coach training through Robolectric and checks the state it leaves behind.
 * One test starts on the home screen and runs all 11 with-child steps through preview, exercise
 * and rating screens. It then checks the stored counts, the day counters and the rows in both
 * databases. The other tests set the static SuperClassTraining.exercise_counter and mitKind first
 * and then build a single screen, so each one depends on that shared static state being set before
 * the build. Counts are read from and written to the private SharedPreferences file named by
 * MainActivity.sharedPrefName.
 */
package com.brisavio.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.AppTestBase;
import com.brisavio.database.DatabaseHandler;
import com.brisavio.minutesworkout.WorkoutFinishedScreen;
import com.brisavio.rueckbildung.MainActivity;
import com.brisavio.rueckbildung.R;
import com.brisavio.statistiken.hilfsklassen.DB_Handler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/** Persönlicher Trainer: ein ganzes Training mit Kind, dann die Regeln, auf denen es ruht. */
public class PersonalCoachTest extends AppTestBase {

    private static SharedPreferences prefs() {
        return context().getSharedPreferences(MainActivity.sharedPrefName, Context.MODE_PRIVATE);
    }

    private static void store(String key, int value) {
        // commit() writes synchronously, so the value is in place before the activity built next
        // reads it.
        prefs().edit().putInt(key, value).commit();
    }

    /** Moves SystemClock on, then lets the countdown's poller post what it reads. */
    private static void advance(long millis) throws InterruptedException {
        // Moves the main looper's clock and runs the tasks that have come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // A real sleep, not just idling, gives the poller time to read the advanced clock; idle()
        // then runs what it posted to the main thread.
        Thread.sleep(600);
        idle();
    }

    private static String text(Activity a, int id) {
        return a.<TextView>findViewById(id).getText().toString();
    }

    private static String s(int id) {
        return context().getString(id);
    }

    private static VorschauExercise preview(int step) {
        // Sets the step index before the build, because the screen shows the step this counter
        // names. The index is zero-based: preview(1) is shown as "2/9" and preview(8) as "9/9".
        SuperClassTraining.exercise_counter = step;
        return Robolectric.buildActivity(VorschauExercise.class).setup().get();
    }

    private static void assertPreview(VorschauExercise p, String step, int name, String count) {
        // The title is the recovery-phase string, a space and "n/total". The subtitle is the
        // exercise name. The count text already includes its unit.
        assertEquals(s(R.string.erholungsphase) + " " + step, p.mToolbar.getTitle().toString());
        assertEquals(s(name), p.mToolbar.getSubtitle().toString());
        assertEquals(count, text(p, R.id.repetitions));
    }

    @Test
    public void wholeTrainingWithChildFromTheHomeScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.button_personal_coach).performClick();
        TrainingMainMenu menu = next(main, TrainingMainMenu.class);
        menu.findViewById(R.id.button_mit_kind).performClick();
        Activity preview = next(menu, VorschauExercise.class);

        // The keys are in step order and also serve as the preference keys for the counts. The
        // defaults are the counts shown while nothing is stored.
        String[] keys = {"beckenbodenaktivierung", "beinarbeit", "c", "katzenbuckel", "kuss", "oben",
                "radeln", "schulterflug", "seitenlage", "waage", "zugfahren"};
        int[] defaults = {8, 8, 10, 10, 6, 6, 30, 6, 6, 8, 60};
        for (int i = 0; i < 11; i++) {
            String step = (i + 1) + "/11";
            // Steps 7 and 11 (radeln, zugfahren) are timed, so their counts are in seconds and
            // they open ExerciseTime.
            boolean timed = i == 6 || i == 10;
            String unit = " " + s(timed ? R.string.second : R.string.repetitions);
            // The name resource is looked up as "name_" plus the key, so every key needs a
            // matching string resource.
            int name = context().getResources().getIdentifier("name_" + keys[i], "string", context().getPackageName());
            assertPreview((VorschauExercise) preview, step, name, defaults[i] + unit);
            // Each preview is expected to be playing its announcement when it opens.
            assertTrue(step + " announced", ((VorschauExercise) preview).mp.isPlaying());
            preview.findViewById(R.id.repetition_done).performClick();

            Class<? extends SuperClassTraining> screen = timed ? ExerciseTime.class : ExerciseRepetition.class;
            SuperClassTraining exercise = next(preview, screen);
            assertEquals(step, exercise.mToolbar.getTitle().toString());
            if (timed) {
                // Half a second into radeln's 30 s, the display rounds 29.5 down to "29".
                advance(500);
                assertEquals(String.valueOf(defaults[i] - 1), text(exercise, R.id.timer20));
                // Running the whole duration takes the countdown to zero, and the countdown then
                // opens the rating.
                advance(defaults[i] * 1000L);
            } else {
                assertEquals(defaults[i] + unit, text(exercise, R.id.repetitions));
                exercise.findViewById(R.id.repetition_done).performClick();
            }
            BewerteExercise rating = next(exercise, BewerteExercise.class);
            rating.findViewById(R.id.okay_button).performClick();
            // Ein Gratis-Training wird bei Übung 6 verbraucht
            assertEquals(i >= 5 ? 2 : 3, prefs().getInt(MainActivity.workout_counter, 3));
            // After the 11th rating the flow goes to WorkoutFinishedScreen instead of another
            // preview.
            Class<? extends Activity> then = i < 10 ? VorschauExercise.class : WorkoutFinishedScreen.class;
            preview = next(rating, then);
        }

        // okay: +2 unter 20, +3 ab 20, +5 ab 50
        int[] stored = {10, 10, 12, 12, 8, 8, 33, 8, 8, 10, 65};
        // Each value is its default after one "okay", for example radeln 30 becomes 33 (+3 from
        // 20), zugfahren 60 becomes 65 (+5 from 50) and c 10 becomes 12 (+2).
        for (int i = 0; i < 11; i++) {
            assertEquals(keys[i], stored[i], prefs().getInt(keys[i], -1));
        }
        // The counter is back at 0 once the training ends, so the next training starts at step 1.
        assertEquals(0, SuperClassTraining.exercise_counter);

        // Wochentag- und Tageszähler
        Date now = new Date();
        // The weekday key uses German day names, for example "Workouts_Montag". The day key uses
        // d.M.yyyy without leading zeros. Both expect 1, so the test relies on starting from empty
        // preferences.
        assertEquals(1, prefs().getInt("Workouts_" + new SimpleDateFormat("EEEE", Locale.GERMAN).format(now), 0));
        assertEquals(1, prefs().getInt(new SimpleDateFormat("d.M.yyyy").format(now), 0));

        // DatabaseHandler: Name und Datum des Workouts
        try (Cursor c = new DatabaseHandler(context()).getReadableDatabase()
                .rawQuery("SELECT name, date FROM workouts", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(s(R.string.db_butt), c.getString(0));
            // This database stores the date as dd/MM/yyyy, unlike the d.M.yyyy preference key
            // above.
            assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(now), c.getString(1));
        }
        // DB_Handler: die Zeile, die die Statistik liest
        DB_Handler stats = new DB_Handler(context());
        try (Cursor c = stats.getReadableDatabase().rawQuery("SELECT WORKOUT_NAME FROM DONE_WORKOUTS", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(s(R.string.personal_coach), c.getString(0));
        }
        // The single training shows up as 1 in the first entry of the last-week results. The cast
        // matches the boxed Float the list holds.
        assertEquals(1f, (Float) stats.getResultsOfLastWeek().get(0), 0f);
    }

    @Test
    public void ratingChangesTheStoredNumberBySize() {
        // With a child, step index 2 is exercise "c", so every case below writes key "c".
        SuperClassTraining.mitKind = true;
        // {gespeichert, Knopf, erwartet}; ein Ergebnis von 0 oder weniger wird nicht gespeichert
        int[][] cases = {
                {19, R.id.too_easy_button, 22}, {20, R.id.too_easy_button, 25},
                {49, R.id.too_easy_button, 54}, {50, R.id.too_easy_button, 60},
                {19, R.id.okay_button, 21}, {20, R.id.okay_button, 23},
                {49, R.id.okay_button, 52}, {50, R.id.okay_button, 55},
                {19, R.id.too_hard_button, 16}, {20, R.id.too_hard_button, 15},
                {49, R.id.too_hard_button, 44}, {50, R.id.too_hard_button, 40},
                {4, R.id.too_hard_button, 1}, {3, R.id.too_hard_button, 3}};
        // Worked cases: too easy adds 3, 5 or 10 and too hard takes the same off, by size. From 4,
        // too hard gives 1; from 3 it would give 0, which is not stored, so 3 stays.
        for (int[] c : cases) {
            SuperClassTraining.exercise_counter = 2;
            store("c", c[0]);
            BewerteExercise rating = Robolectric.buildActivity(BewerteExercise.class).setup().get();
            rating.findViewById(c[1]).performClick();
            assertEquals("from " + c[0], c[2], prefs().getInt("c", -1));
            // Rating moves the counter on from 2 to 3, and next() checks that the preview for that
            // step was started.
            assertEquals(3, SuperClassTraining.exercise_counter);
            next(rating, VorschauExercise.class);
        }
    }

    @Test
    public void withoutChildTheStoredNumbersPickTheVariant() {
        // Step index 1 without a child is kniepresse up to 12, flieger from 13 and halbsitz once
        // flieger reaches 11. Each variant shows its own default: flieger 6, halbsitz 20.
        String reps = " " + s(R.string.repetitions);
        store("kniepresse", 12);
        assertPreview(preview(1), "2/9", R.string.name_kniepresse, "12" + reps);
        store("kniepresse", 13);
        VorschauExercise flieger = preview(1);
        assertPreview(flieger, "2/9", R.string.name_flieger, "6" + reps);

        // Die Bewertung trifft die gewählte Variante
        flieger.findViewById(R.id.repetition_done).performClick();
        ExerciseRepetition rep = next(flieger, ExerciseRepetition.class);
        assertEquals(s(R.string.name_flieger), rep.mToolbar.getSubtitle().toString());
        rep.findViewById(R.id.repetition_done).performClick();
        BewerteExercise rating = next(rep, BewerteExercise.class);
        rating.findViewById(R.id.okay_button).performClick();
        // An "okay" on flieger's 6 gives 8 under flieger's key, and kniepresse keeps 13.
        assertEquals(8, prefs().getInt("flieger", -1));
        assertEquals(13, prefs().getInt("kniepresse", -1));
        next(rating, VorschauExercise.class);

        store("flieger", 11);
        assertPreview(preview(1), "2/9", R.string.name_halbsitz, "20" + reps);

        // Letzter Schritt: Bauchlage bis 14, dann die gehaltene Verdreht, ab 61 Spitze
        store("bauchlage", 15);
        VorschauExercise verdreht = preview(8);
        // Verdreht is held for 30 s, so its count is in seconds.
        assertPreview(verdreht, "9/9", R.string.name_verdreht, "30 " + s(R.string.second));
        verdreht.findViewById(R.id.repetition_done).performClick();
        // nur der Intent: ein gebautes ExerciseTime liefe mit seinem Poller weiter
        assertEquals(ExerciseTime.class.getName(),
                shadowOf(verdreht).getNextStartedActivity().getComponent().getClassName());

        store("verdreht", 61);
        VorschauExercise spitze = preview(8);
        // Spitze starts at 4 repetitions; "too easy" adds 3 below 20, which gives 7.
        assertPreview(spitze, "9/9", R.string.name_spitze, "4" + reps);
        spitze.findViewById(R.id.repetition_done).performClick();
        rep = next(spitze, ExerciseRepetition.class);
        rep.findViewById(R.id.repetition_done).performClick();
        rating = next(rep, BewerteExercise.class);
        rating.findViewById(R.id.too_easy_button).performClick();
        // ohne Kind endet das Training nach 9 Übungen
        next(rating, WorkoutFinishedScreen.class);
        assertEquals(7, prefs().getInt("spitze", -1));
        assertEquals(0, SuperClassTraining.exercise_counter);
    }

    private static int iconOf(Activity a) {
        // Returns the resource id the play/pause drawable was created from, which tells which icon
        // is shown.
        return shadowOf(a.<ImageView>findViewById(R.id.play_pause_button).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void countdownPausesResumesAndHandsOverOnce() throws Exception {
        // With a child, step index 6 is radeln, and the stored 12 makes a 12 s countdown.
        SuperClassTraining.mitKind = true;
        SuperClassTraining.exercise_counter = 6;
        store("radeln", 12);
        ActivityController<ExerciseTime> screen = Robolectric.buildActivity(ExerciseTime.class).setup();
        ExerciseTime time = screen.get();
        // ganze Sekunden, abgerundet; Schritte von x,5 s halten die Anzeige eindeutig
        advance(1500);
        // 12 − 1.5 = 10.5 is shown as "10" in timer20. One second later 9.5 shows as "9" in timer,
        // with timer20 cleared, so two-digit values and single digits go to different views.
        assertEquals("10", text(time, R.id.timer20));
        advance(1000);
        assertEquals("9", text(time, R.id.timer));
        assertEquals("", text(time, R.id.timer20));

        time.findViewById(R.id.pauseButton).performClick();
        assertEquals("Pause", time.mToolbar.getTitle().toString());
        assertEquals(R.drawable.light_pink_play, iconOf(time));
        // While paused, 20 s pass with no change to the display and no screen started.
        advance(20000);
        assertEquals("9", text(time, R.id.timer));
        assertNull(shadowOf(time).getNextStartedActivity());

        time.findViewById(R.id.pauseButton).performClick();
        assertEquals(R.drawable.light_pink_pause, iconOf(time));
        assertEquals("", time.mToolbar.getTitle().toString());
        advance(8000);
        // After resuming, 9.5 − 8 = 1.5 is shown as "1". The next second takes it past zero and
        // the countdown hands over.
        assertEquals("1", text(time, R.id.timer));
        assertNull(shadowOf(time).getNextStartedActivity());

        advance(1000);
        next(time, BewerteExercise.class);
        assertTrue(time.isFinishing());
        // bis zum Ende der Activity öffnet der Poller die Bewertung kein zweites Mal, dann endet er
        advance(15000);
        assertNull(shadowOf(time).getNextStartedActivity());
        destroyAndAssertPollerEnds(screen, time.t);
    }

    private static void pressBackAndAnswer(Activity a, int button) {
        // Back does not leave at once; it opens the quit dialog that this helper then answers.
        a.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(s(R.string.quit_workout), shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void backAsksAndYesReturnsToTheMenuWithTheCounterReset() throws Exception {
        SuperClassTraining.mitKind = true;
        Activity a = null;
        for (Class<? extends Activity> cls : Arrays.asList(
                VorschauExercise.class, ExerciseRepetition.class, ExerciseTime.class)) {
            // Index 6 is the timed radeln step that ExerciseTime needs; index 3 (kuss) is a
            // repetition step for the other two screens.
            SuperClassTraining.exercise_counter = cls == ExerciseTime.class ? 6 : 3;
            a = Robolectric.buildActivity(cls).setup().get();

            pressBackAndAnswer(a, AlertDialog.BUTTON_NEGATIVE);
            // "No" keeps the screen open and starts nothing.
            assertFalse(a.isFinishing());
            assertNull(shadowOf(a).getNextStartedActivity());

            pressBackAndAnswer(a, AlertDialog.BUTTON_POSITIVE);
            assertTrue(a.isFinishing());
            next(a, TrainingMainMenu.class);
            // "Yes" finishes the screen, returns to the menu and resets the step counter.
            assertEquals(0, SuperClassTraining.exercise_counter);
        }
        // der abgebrochene Countdown öffnet keine Bewertung mehr
        advance(40000);
        // 40 s is longer than radeln's 30 s default, so a countdown still running would have
        // opened the rating by now.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
