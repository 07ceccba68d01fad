/*
 * Robolectric tests for the individual workout. One test takes the whole route: home screen,
 * personal coach menu, settings, choosing exercises in spinners, saving under a name, running the
 * pause and exercise screens, and loading the saved workout from the list. The other tests cover
 * the step sizes and limits, the checks on the save name, and the timed handover between pause and
 * exercise. The screens pass their state through static fields of IndividualWorkoutSettings and
 * SaveAndLoadSuperclass, which the tests set or check directly. advance() moves the main looper's
 * clock and then waits in real time so the screens' polling threads can post.
 */
package com.brisavio.individuel_workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brisavio.AppTestBase;
import com.brisavio.individuel_workout.db_for_save_load.DB_HandlerSaveAndLoad;
import com.brisavio.individuel_workout.db_for_save_load.WorkoutObjectForSaveAndLoad;
import com.brisavio.minutesworkout.WorkoutFinishedScreen;
import com.brisavio.rueckbildung.MainActivity;
import com.brisavio.rueckbildung.R;
import com.brisavio.statistiken.hilfsklassen.DB_Handler;
import com.brisavio.training.TrainingMainMenu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndividualWorkoutTest extends AppTestBase {

    @Test
    public void setUpPickSaveRunAndLoadFromTheAppStart() throws Exception {
        // The route starts at the home screen; openSettings idles it before tapping.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IndividualWorkoutSettings settings = openSettings(main);

        // 2 Übungen, 35 s Übung, 5 s Pause
        settings.findViewById(R.id.plusBtnNumber).performClick();
        settings.findViewById(R.id.plusBtnExerciseTime).performClick();
        settings.findViewById(R.id.minusBtnPauseTime).performClick();
        // OK takes the chosen values and opens ChooseExercises.
        settings.findViewById(R.id.okay_button_welcomescreen).performClick();
        ChooseExercises choose = next(settings, ChooseExercises.class);

        // ChooseExercises gives its spinners the ids 0, 1 and so on, one per exercise in order;
        // each spinner offers 33 exercises.
        Spinner first = (Spinner) choose.findViewById(0);
        Spinner second = (Spinner) choose.findViewById(1);
        assertEquals(33, first.getCount());
        first.setSelection(7);   // Brücke
        second.setSelection(22); // Schmetterling
        // After saving, ChooseExercises starts the workout itself, so the loop below expects the
        // first pause to have been started from choose.
        saveUnder(choose, "Morgens");

        // Pause 1/2 -> Übung 1/2 -> Pause 2/2 -> Übung 2/2 -> fertig
        Activity screen = choose;
        String[] names = {choose.getString(R.string.name_bruecke), choose.getString(R.string.name_schmeterling)};
        for (int i = 0; i < 2; i++) {
            IndivWorkoutPause pause = next(screen, IndivWorkoutPause.class);
            // The pause title counts the rounds as i/2, and the subtitle names the exercise that
            // follows.
            assertEquals(pause.getString(R.string.erholungsphase) + " " + (i + 1) + "/2", title(pause));
            assertEquals(names[i], pause.getSupportActionBar().getSubtitle());
            // Advancing by exactly the pause time (5 s), and later the exercise time (35 s), is
            // enough for each screen to hand over.
            advance(5);
            IndivWorkoutExercise exercise = next(pause, IndivWorkoutExercise.class);
            assertEquals((i + 1) + "/2", title(exercise));
            assertEquals(names[i], exercise.getSupportActionBar().getSubtitle());
            advance(35);
            screen = exercise;
        }
        WorkoutFinishedScreen finished = next(screen, WorkoutFinishedScreen.class);
        // The finished run appears once in DONE_WORKOUTS, under the individual workout's name.
        assertEquals(Arrays.asList(main.getString(R.string.indiv_workout)), doneWorkouts());

        // Laden (Einstellungen wie nach einem Neustart der App): die Liste zeigt Name, Zeiten,
        // Anzahl und Übungen; ein Tipp lädt das Workout und startet es
        hostAndFreshStatics();
        // Statics were reset just before this, so the load below must restore the count and the
        // times from the database, not from memory.
        finished.onBackPressed();
        settings = openSettings(next(finished, MainActivity.class));
        settings.findViewById(R.id.loadButton).performClick();
        ListOfSavedWorkouts list = next(settings, ListOfSavedWorkouts.class);
        // Runs the looper so the ListView lays out its rows before getChildCount is read.
        idle();
        ListView listView = (ListView) list.findViewById(R.id.listview);
        assertEquals(1, listView.getChildCount());
        View row = listView.getChildAt(0);
        assertEquals("Morgens", text(row, R.id.title));
        assertEquals("35 s", text(row, R.id.exerciseTime));
        assertEquals("5 s", text(row, R.id.pauseTime));
        // The count has a trailing space, and every exercise name is followed by ", ", including
        // the last one.
        assertEquals("2 ", text(row, R.id.exerciseNumber));
        assertEquals(names[0] + ", " + names[1] + ", ", text(row, R.id.exercises));

        listView.performItemClick(row, 0, 0);
        IndivWorkoutPause loaded = next(list, IndivWorkoutPause.class);
        // The saved exercises are the spinner positions as strings, 7 and 22, which match the
        // selections made earlier.
        assertEquals(Arrays.asList("7", "22"), SaveAndLoadSuperclass.exercisesList);
        assertEquals(35, IndividualWorkoutSettings.exerciseTimeNumber);
        assertEquals(loaded.getString(R.string.erholungsphase) + " 1/2", title(loaded));
        assertEquals(names[0], loaded.getSupportActionBar().getSubtitle());
        assertEquals(5, IndividualWorkoutSettings.pauseTimeNumber);
        assertEquals(2, IndividualWorkoutSettings.numberOfExercises);
        loaded.findViewById(R.id.pauseButton).performClick(); // angehalten zurücklassen
    }

    @Test
    public void plusAndMinusStepBy1And5And5AndStopAtTheSmallestStep() {
        // Built directly, so it starts from the defaults of 1, 30 and 10.
        IndividualWorkoutSettings settings = Robolectric.buildActivity(IndividualWorkoutSettings.class).setup().get();
        // Minus on a count of 1 has no effect: the two pluses that follow reach 3, not 2.
        settings.findViewById(R.id.minusBtnNumber).performClick();
        settings.findViewById(R.id.plusBtnNumber).performClick();
        settings.findViewById(R.id.plusBtnNumber).performClick();
        settings.findViewById(R.id.plusBtnExerciseTime).performClick();
        settings.findViewById(R.id.plusBtnPauseTime).performClick();
        assertEquals("3", text(settings, R.id.actualNumberOfExercises));
        assertEquals("35", text(settings, R.id.exerciseTime));
        assertEquals("15", text(settings, R.id.pauseTime));

        // Ten rounds are more than enough: 3→1 takes 2 steps, 35→5 takes 6 and 15→5 takes 2, after
        // which each value stays at its smallest step.
        for (int i = 0; i < 10; i++) {
            settings.findViewById(R.id.minusBtnNumber).performClick();
            settings.findViewById(R.id.minusBtnExerciseTime).performClick();
            settings.findViewById(R.id.minusBtnPauseTime).performClick();
        }
        assertEquals("1", text(settings, R.id.actualNumberOfExercises));
        assertEquals("5", text(settings, R.id.exerciseTime));
        assertEquals("5", text(settings, R.id.pauseTime));

        // OK copies the values shown into the static fields that the workout screens use.
        settings.findViewById(R.id.okay_button_welcomescreen).performClick();
        assertEquals(1, IndividualWorkoutSettings.numberOfExercises);
        assertEquals(5, IndividualWorkoutSettings.exerciseTimeNumber);
        assertEquals(5, IndividualWorkoutSettings.pauseTimeNumber);
    }

    @Test
    public void emptyNameSavesNothingAndATakenNameStaysWithAToast() {
        // Stores a workout named "Abends" directly so the name check has an existing entry to
        // collide with.
        DB_HandlerSaveAndLoad db = new DB_HandlerSaveAndLoad(context());
        db.addNewWorkout(new WorkoutObjectForSaveAndLoad("Abends", "0-", 1, 30, 10));
        ChooseExercises choose = Robolectric.buildActivity(ChooseExercises.class).setup().get();
        ((Spinner) choose.findViewById(0)).setSelection(3);

        // An empty name shows a toast, stores nothing and starts no workout.
        saveUnder(choose, "");
        assertEquals(choose.getString(R.string.insert_workout_name_to_save), ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getWorkoutsCount());
        assertNull(shadowOf(choose).getNextStartedActivity());

        // A name that is already taken leaves the stored "0-" exercises untouched and keeps the
        // screen open instead of finishing it.
        saveUnder(choose, "Abends");
        assertEquals(choose.getString(R.string.change_workout_name), ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getWorkoutsCount());
        assertEquals("0-", db.getWorkoutFromDB("Abends").getExercises());
        assertFalse(choose.isFinishing());
        assertNull(shadowOf(choose).getNextStartedActivity());
    }

    @Test
    public void pauseAndExerciseHandOverOnceWhenTheirTimeIsUp() throws Exception {
        // Two exercises are given straight through the statics, skipping ChooseExercises.
        IndividualWorkoutSettings.numberOfExercises = 2;
        SaveAndLoadSuperclass.exercisesList = Arrays.asList("0", "7");

        ActivityController<IndivWorkoutPause> pauseScreen = Robolectric.buildActivity(IndivWorkoutPause.class).setup();
        IndivWorkoutPause pause = pauseScreen.get();
        // The pause plays its sound as soon as it starts, through its mp player.
        assertTrue("next exercise announced", pause.mp.isPlaying());
        // The pause time is the default 10 s: nothing is started at 8 s, and at 10 s the pause
        // finishes and starts the exercise.
        advance(8);
        assertNull(started(pause));
        advance(2);
        assertTrue(pause.isFinishing());
        assertEquals(IndivWorkoutExercise.class.getName(), started(pause));
        // Another 30 s must start nothing else, which shows the handover happens only once.
        advance(30);
        assertNull(started(pause));
        destroyAndAssertPollerEnds(pauseScreen, pause.t);

        // Übung: angehalten läuft die Zeit nicht ab; weiter, dann einmal zur nächsten Pause
        ActivityController<IndivWorkoutExercise> exerciseScreen = Robolectric.buildActivity(IndivWorkoutExercise.class).setup();
        IndivWorkoutExercise exercise = exerciseScreen.get();
        // Exercise time is 30 s: 10 s run, 30 s paused with no effect, then 18 s more reaches 28 s
        // with nothing started, and 2 s more reaches 30 s and starts the next pause.
        advance(10);
        exercise.findViewById(R.id.pauseButton).performClick();
        advance(30);
        assertNull(started(exercise));
        exercise.findViewById(R.id.pauseButton).performClick();
        advance(18);
        assertNull(started(exercise));
        advance(2);
        assertEquals(IndivWorkoutPause.class.getName(), started(exercise));
        // The handover raises numberOfActualExercise from 0 to 1; the 40 s that follow must
        // neither start anything nor raise it again.
        assertEquals(1, IndividualWorkoutSettings.numberOfActualExercise);
        advance(40);
        assertNull(started(exercise));
        assertEquals(1, IndividualWorkoutSettings.numberOfActualExercise);
        destroyAndAssertPollerEnds(exerciseScreen, exercise.t);
    }

    // --- Hilfen ---

    /** Startseite -> Personal Coach -> individuelles Workout. */
    private static IndividualWorkoutSettings openSettings(MainActivity main) {
        // Runs what the home screen posted during start-up before its button is tapped.
        idle();
        main.findViewById(R.id.button_personal_coach).performClick();
        TrainingMainMenu menu = next(main, TrainingMainMenu.class);
        menu.findViewById(R.id.button_individual_workout).performClick();
        return next(menu, IndividualWorkoutSettings.class);
    }

    /** OK in ChooseExercises, "ja" im Speichern-Dialog, den Namen eintragen, speichern. */
    private static void saveUnder(ChooseExercises choose, String name) {
        choose.findViewById(R.id.okay_button_welcomescreen).performClick();
        // The first dialog asks whether to save; its positive button opens the dialog that asks
        // for the name.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) nameDialog.findViewById(R.id.workout_name)).setText(name);
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Lets {@code seconds} pass on the clock, the pollers post and their updates run. */
    private static void advance(int seconds) throws InterruptedException {
        // idleFor moves the looper's clock by the full time, but the pollers sleep in real time,
        // so letPollersRun is called twice to give them two chances to post before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        letPollersRun();
        letPollersRun();
    }

    /** Class name of the screen {@code from} started next, or null. */
    private static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each start is seen once and a
        // later null means nothing new was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String title(AppCompatActivity screen) {
        return String.valueOf(screen.getSupportActionBar().getTitle());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static List<String> doneWorkouts() {
        List<String> done = new ArrayList<>();
        // Reads the DONE_WORKOUTS table directly through DB_Handler's database to see which
        // workouts were recorded.
        Cursor c = new DB_Handler(context()).getReadableDatabase()
                .rawQuery("SELECT WORKOUT_NAME FROM DONE_WORKOUTS", null);
        while (c.moveToNext()) {
            done.add(c.getString(0));
        }
        c.close();
        return done;
    }
}
