package com.brisavio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.brisavio.individuel_workout.IndividualWorkoutSettings;
import com.brisavio.individuel_workout.SaveAndLoadSuperclass;
import com.brisavio.minutesworkout.Settings;
import com.brisavio.rueckbildung.MainActivity;
import com.brisavio.training.SuperClassTraining;
import com.brisavio.uebungen_liste.ExercisesListActivity;
import com.brisavio.uebungen_liste.MenuEinzelneUebung;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The host's part (media shadow), fresh app statics, and helpers to walk from screen to screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void hostAndFreshStatics() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The app keeps its state in statics, which live on from one test to the next.
        MainActivity.weightTracker = 1;
        MainActivity.AUSGEFUEHRTES_WORKOUT = "";
        SuperClassTraining.exercise_counter = 0;
        SuperClassTraining.aktuelle_uebung = 1;
        SuperClassTraining.mitKind = false;
        SuperClassTraining.result_from_DB = 0;
        MenuEinzelneUebung.mitKind = false;
        ExercisesListActivity.uebung_aus_liste_ausgewaehlt = 0;
        Settings.choosen_music = 0;
        IndividualWorkoutSettings.numberOfExercises = 1;
        IndividualWorkoutSettings.exerciseTimeNumber = 30;
        IndividualWorkoutSettings.pauseTimeNumber = 10;
        IndividualWorkoutSettings.numberOfActualExercise = 0;
        SaveAndLoadSuperclass.exercisesList = null;
    }

    /** The timed screens' polling threads end only when their screen is destroyed: stop them before the next test. */
    @After
    public void stopPollers() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getName().startsWith("com.brisavio.")) t.interrupt();
        }
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screens' polling threads post (they sleep in real time), then runs what they posted. */
    protected static void letPollersRun() throws InterruptedException {
        Thread.sleep(350);
        idle();
    }

    /** Destroys the screen, as the system does after finish(); its polling thread then ends. */
    protected static void destroyAndAssertPollerEnds(ActivityController<?> screen, Thread poller)
            throws InterruptedException {
        screen.destroy();
        poller.join(1000);
        assertFalse("poller still running", poller.isAlive());
    }

    /** The screen that {@code from} started last, checked to be a {@code cls}, brought up. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
