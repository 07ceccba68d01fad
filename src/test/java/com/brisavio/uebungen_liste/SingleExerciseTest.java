/*
 * Drives the single-exercise flow: the list, the exercise screen, the repetition or timed screen
 * and the rating. The row arrays follow the list order for each mode, and a "*" marks rows whose
 * "done" button opens ExerciseListTime instead of ExerciseListRepetition. The static fields
 * MenuEinzelneUebung.mitKind and ExercisesListActivity.uebung_aus_liste_ausgewaehlt choose the
 * list and the row, so the helpers set them before building a screen. Each rating is stored in the
 * app's preferences under the row's key, with the "*" removed.
 */
package com.brisavio.uebungen_liste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brisavio.AppTestBase;
import com.brisavio.ads.DividerItemDecoration;
import com.brisavio.minutesworkout.Settings;
import com.brisavio.rueckbildung.MainActivity;
import com.brisavio.rueckbildung.R;
import com.brisavio.training.RatingEnum;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;

/** Single exercises: pick one from the list, do it, rate it. */
public class SingleExerciseTest extends AppTestBase {

    // Keys the rating of each row is stored under; "*" marks the timed exercises.
    private static final String[] WITH_CHILD = {"beckenbodenaktivierung", "beinarbeit", "c",
            "katzenbuckel", "kuss", "oben", "radeln*", "schulterflug", "seitenlage", "waage", "zugfahren*"};
    private static final String[] WITHOUT_CHILD = {"bauchlage", "beckenbodenaktivierung",
            "beckenschaukel", "beinhalter", "beinheber", "br\u00fccke", "flieger", "fu\u00dfruecken",
            "halbsitz", "hoch", "hueftlift", "katzenbuckel", "kerze", "kniepresse", "po", "schmetterling",
            "skifahren", "spitze", "tauchen", "verdreht*", "zehenspitze*", "zugfahren*"};

    private static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE, the same file the app writes.
        return context().getSharedPreferences(MainActivity.sharedPrefName, 0);
    }

    /** Lays the list out tall enough for every row and taps the row with a real down/up; returns its text. */
    private static String tapRow(ExercisesListActivity list, int row) {
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // An 8000 px tall layout binds every row, so findViewByPosition does not return null for
        // late rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 8000);
        View item = rv.getLayoutManager().findViewByPosition(row);
        float x = item.getX() + item.getWidth() / 2f, y = item.getY() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A real down and up at the row's centre goes through the RecyclerView's own touch
        // handling, not performClick on the item.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The rows are TextViews, and their text is the exercise name.
        return ((TextView) item).getText().toString();
    }

    private static String shownCount(Activity a) {
        return ((TextView) a.findViewById(R.id.repetitions)).getText().toString();
    }

    private static ZeigeUebung exercise(boolean withChild, int row) {
        MenuEinzelneUebung.mitKind = withChild;
        // Building ZeigeUebung directly with these statics set skips the menu and list screens.
        ExercisesListActivity.uebung_aus_liste_ausgewaehlt = row;
        return Robolectric.buildActivity(ZeigeUebung.class).setup().get();
    }

    @Test
    public void fromHomePickKniepresseDoItRateItAndSeeTheNewCount() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.individual_exercise).performClick();
        MenuEinzelneUebung menu = next(main, MenuEinzelneUebung.class);
        menu.findViewById(R.id.button_ohne_kind).performClick();
        ExercisesListActivity list = next(menu, ExercisesListActivity.class);

        // Row 13 without a child is kniepresse.
        assertEquals(context().getString(R.string.name_kniepresse), tapRow(list, 13));
        // Die Trennlinie, quer angelegt, hält ihre Breite neben jeder Zeile frei
        Rect offsets = new Rect();
        new DividerItemDecoration(list, DividerItemDecoration.HORIZONTAL_LIST)
                .getItemOffsets(offsets, 0, (RecyclerView) list.findViewById(R.id.recycler_view));
        // With HORIZONTAL_LIST, the right offset equals the divider drawable's intrinsic width.
        assertEquals(ContextCompat.getDrawable(list, R.drawable.list_divider_blue).getIntrinsicWidth(), offsets.right);
        ZeigeUebung shown = next(list, ZeigeUebung.class);
        // Kniepresse starts at 8; an "okay" adds 2 below 20, which gives the 10 checked below.
        assertEquals("8 " + context().getString(R.string.repetitions), shownCount(shown));
        shown.findViewById(R.id.repetition_done).performClick();
        ExerciseListRepetition doing = next(shown, ExerciseListRepetition.class);
        doing.findViewById(R.id.repetition_done).performClick();
        BewerteExerciseFromList rate = next(doing, BewerteExerciseFromList.class);
        rate.findViewById(R.id.okay_button).performClick();

        assertEquals(10, prefs().getInt("kniepresse", -1));
        // Only the rated key is written; the neighbouring row's key stays absent.
        assertFalse(prefs().contains("po"));
        list = next(rate, ExercisesListActivity.class);
        tapRow(list, 13);
        // Opening the same row again shows the updated count, so the screen reads the stored
        // value.
        assertEquals("10 " + context().getString(R.string.repetitions), shownCount(next(list, ZeigeUebung.class)));
    }

    @Test
    public void everyRowOpensItsExerciseAndStoresItsRatingUnderItsKey() {
        for (boolean withChild : new boolean[]{true, false}) {
            String[] keys = withChild ? WITH_CHILD : WITHOUT_CHILD;
            MenuEinzelneUebung.mitKind = withChild;
            for (int row = 0; row < keys.length; row++) {
                String where = (withChild ? "with child, row " : "without child, row ") + row;
                ExercisesListActivity list = Robolectric.buildActivity(ExercisesListActivity.class).setup().get();
                // The list has exactly one row per key in the matching array.
                assertEquals(where, keys.length, ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
                String name = tapRow(list, row);
                ZeigeUebung shown = next(list, ZeigeUebung.class);
                // The tapped row's text becomes the action bar title.
                assertEquals(where, name, shown.getSupportActionBar().getTitle().toString());

                boolean timed = keys[row].endsWith("*");
                shown.findViewById(R.id.repetition_done).performClick();
                // Only the started intent is checked, so no timed screen is built and left
                // running.
                assertEquals(where, (timed ? ExerciseListTime.class : ExerciseListRepetition.class).getName(),
                        shadowOf(shown).getNextStartedActivity().getComponent().getClassName());

                // what BewerteExerciseFromList calls for a rating
                prefs().edit().clear().commit();
                shown.writeResultsFromListToDB(RatingEnum.TOO_EASY);
                assertEquals(where, Collections.singleton(keys[row].replace("*", "")), prefs().getAll().keySet());
            }
        }
    }

    @Test
    public void timedScreenPlaysTheChosenMusicAndHandsOverOnceAtZero() throws Exception {
        // Music choice 2 is expected to play R.raw.music2.
        Settings.choosen_music = 2;
        ZeigeUebung shown = exercise(false, 20); // Zehenspitze, 30 s
        shown.findViewById(R.id.repetition_done).performClick();
        ActivityController<ExerciseListTime> screen =
                Robolectric.buildActivity(ExerciseListTime.class, shadowOf(shown).getNextStartedActivity()).setup();
        ExerciseListTime timed = screen.get();
        assertNotNull("no music", timed.uebung);
        assertTrue(shadowOf(timed.uebung).isReallyPlaying());
        assertEquals(R.raw.music2, shadowOf(timed.uebung).getSourceResId());

        // Running the pollers before moving the clock lets the countdown take its starting time
        // first.
        letPollersRun();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(28));
        letPollersRun();
        // After 28 of the 30 s the display reads "1" and nothing has been started yet.
        assertEquals("1", ((TextView) timed.findViewById(R.id.timer)).getText().toString());
        assertNull(shadowOf(timed).getNextStartedActivity());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // Polling twice after zero is passed checks that a second pass does not open the rating
        // again.
        letPollersRun();
        letPollersRun();
        next(timed, BewerteExerciseFromList.class);
        assertNull("handed over twice", shadowOf(timed).getNextStartedActivity());
        assertTrue(timed.isFinishing());
        // Once the screen has handed over, its player field is null.
        assertNull(timed.uebung);
        destroyAndAssertPollerEnds(screen, timed.t);
    }

    @Test
    public void backGoesWhereTheCodeSendsIt() {
        MenuEinzelneUebung menu = Robolectric.buildActivity(MenuEinzelneUebung.class).setup().get();
        menu.onBackPressed();
        // From the menu, back starts MainActivity.
        next(menu, MainActivity.class);

        ExercisesListActivity list = Robolectric.buildActivity(ExercisesListActivity.class).setup().get();
        list.onBackPressed();
        assertTrue(list.isFinishing());
        // From the list, back finishes the screen and opens the menu.
        next(list, MenuEinzelneUebung.class);

        ZeigeUebung shown = exercise(false, 13);
        shown.onBackPressed();
        assertTrue(shown.isFinishing());
        next(shown, ExercisesListActivity.class);

        // Repetition (Kniepresse) and timed (Zugfahren) screen: back asks first; "no" stays, "yes" leaves.
        for (Class<? extends ZeigeUebung> screen : java.util.Arrays.asList(ExerciseListRepetition.class, ExerciseListTime.class)) {
            // Row 21 (zugfahren) gives the timed screen and row 13 (kniepresse) the repetition
            // screen.
            ZeigeUebung before = exercise(false, screen == ExerciseListTime.class ? 21 : 13);
            before.findViewById(R.id.repetition_done).performClick();
            Activity doing = next(before, screen);
            doing.onBackPressed();
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(context().getString(R.string.quit_workout), shadowOf(ask).getTitle().toString());
            ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            idle();
            assertFalse(doing.isFinishing());
            assertNull(shadowOf(doing).getNextStartedActivity());

            doing.onBackPressed();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertTrue(doing.isFinishing());
            next(doing, ExercisesListActivity.class);
        }
    }
}
