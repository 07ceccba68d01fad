/*
 * Fills the app's three SQLite tables (workouts, BMI entries and individual exercise repetitions)
 * with rows dated a chosen number of days back. It then opens the statistics screens and compares
 * each chart's bars with sums or averages computed in the test. row writes the date columns, slot
 * maps a row's age to its bar for the week, five-week and twelve-month ranges, and months builds
 * monthly averages from the same rule. Ranges are switched through the spinner or the action bar's
 * navigation items, and bars reads the values back by x index.
 */
package com.brisavio.statistiken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brisavio.AppTestBase;
import com.brisavio.bmi_calculator.BMI_Calculator_Screen;
import com.brisavio.bmi_calculator.CalculationResult;
import com.brisavio.bmi_calculator.DB_Handler_BMI;
import com.brisavio.bmi_calculator.statistik.BMI_Stats;
import com.brisavio.minutesworkout.WorkoutFinishedScreen;
import com.brisavio.rueckbildung.MainActivity;
import com.brisavio.rueckbildung.R;
import com.brisavio.statistiken.hilfsklassen.DB_Handler;
import com.brisavio.statistiken.hilfsklassen.DB_HandlerEinzelneUebung;
import com.brisavio.training.BewerteExercise;
import com.brisavio.training.ExerciseRepetition;
import com.brisavio.training.TrainingMainMenu;
import com.brisavio.training.VorschauExercise;
import com.brisavio.uebungen_liste.BewerteExerciseFromList;
import com.brisavio.uebungen_liste.ExerciseListRepetition;
import com.brisavio.uebungen_liste.ExercisesListActivity;
import com.brisavio.uebungen_liste.MenuEinzelneUebung;
import com.brisavio.uebungen_liste.ZeigeUebung;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/** Workout, BMI and weight charts, read back from the chart's data. */
public class StatisticsTest extends AppTestBase {

    /**
     * Bar counts per range, indexed by spinner position. The newest period is always the last bar.
     */
    private static final int[] SLOTS = {7, 5, 12};   // Woche, fünf Wochen, Monate
    /**
     * Static, so it keeps counting across tests in the same JVM, and each row gets a larger
     * TIMESTAMP than every row inserted before it.
     */
    private static long stamp = 1;

    @Test
    public void workoutAndSavedBmiAppearInTheCharts() {
        // Set before the finished screen is built, so that screen records one "7 Minutes" workout
        // for today.
        MainActivity.AUSGEFUEHRTES_WORKOUT = "7 Minutes";
        Robolectric.buildActivity(WorkoutFinishedScreen.class).setup();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(main, R.id.button_start_tabata);
        click(main, R.id.calendar_button);
        assertTrue(shown(main) instanceof UebersichtStatistiken);
        assertEquals(View.VISIBLE, main.getSpinner().getVisibility());
        BarData week = chart(main);
        // Index 6, the last of the seven bars, must be today, labelled with the locale's short
        // weekday name.
        assertEquals(today(), week.getXVals().get(6));
        assertArrayEquals(new float[]{0, 0, 0, 0, 0, 0, 1}, bars(week));

        main.onBackPressed();                       // zurück ins Menü: Spinner wieder weg
        idle();
        assertTrue(shown(main) instanceof MainMenuStatistiken);
        assertEquals(View.GONE, main.getSpinner().getVisibility());

        click(main, R.id.bmiBtn);
        assertEquals(View.VISIBLE, main.getAddBtn().getVisibility());
        main.getAddBtn().performClick();
        idle();
        assertTrue(shown(main) instanceof BMI_Calculator_Screen);
        assertEquals(View.GONE, main.getSpinner().getVisibility());
        assertEquals(View.GONE, main.getAddBtn().getVisibility());
        type(main, R.id.inputAge, "26");
        type(main, R.id.inputWeight, "83");
        type(main, R.id.inputHeight, "183");
        click(main, R.id.maleBtn);
        click(main, R.id.calculateBtn);
        assertTrue(shown(main) instanceof CalculationResult);
        // Worked example: 83 kg at 183 cm gives 83 / (1.83 × 1.83) = 83 / 3.3489 ≈ 24.784. It is
        // shown with two decimals as 24.78 and rated as normal weight.
        assertEquals("24.78", text(main, R.id.bmiNumber));
        assertEquals(main.getString(R.string.bmi_normalweight), text(main, R.id.bmiComparation));

        // Saving returns to the statistics menu. The BMI chart then shows the saved BMI as today's
        // bar, and the weight chart shows 83.
        click(main, R.id.saveBtn);
        assertTrue(shown(main) instanceof MainMenuStatistiken);
        click(main, R.id.bmiBtn);
        assertEquals(24.78f, bars(chart(main))[6], 0.001f);
        main.onBackPressed();
        idle();
        // The add button is expected only on the BMI chart, so back in the menu it is hidden
        // again.
        assertEquals(View.GONE, main.getAddBtn().getVisibility());
        click(main, R.id.weightBtn);
        assertEquals(83f, bars(chart(main))[6], 0.001f);
    }

    /** Woche: Anzahl je Tag; fünf Wochen: Summe je 7-Tage-Block; Monate: Anzahl je Monat und Jahr. */
    @Test
    public void workoutRangesCountDaysWeeksAndMonths() {
        // Traced through slot, the week expects [1,0,0,0,0,1,2]: two rows today, one at day 1 and
        // one at day 6, with day 7 and later outside. Five weeks expects [1,0,1,1,4]: days 0, 0, 1
        // and 6 fall in block 0, day 7 in block 1, day 20 in block 2 and day 34 in block 4, with
        // day 35 outside. The month bars depend on today's date.
        int[] daysBack = {0, 0, 1, 6, 7, 20, 34, 35, 366};
        SQLiteOpenHelper db = new DB_Handler(context());
        float[][] expected = new float[3][];
        for (int r = 0; r < 3; r++) expected[r] = new float[SLOTS[r]];
        for (int d : daysBack) {
            ContentValues row = row(d);
            row.put("WORKOUT_NAME", "7 Minutes");
            // Rows go straight into DONE_WORKOUTS, so their date columns come only from row.
            db.getWritableDatabase().insertOrThrow("DONE_WORKOUTS", null, row);
            for (int r = 0; r < 3; r++) {
                int slot = slot(r, d);
                if (slot >= 0) expected[r][slot]++;
            }
        }

        MainActivity main = openStatistics();
        click(main, R.id.calendar_button);
        for (int r = 0; r < 3; r++) {
            // Spinner positions 0 to 2 select the week, five-week and month ranges, in the order
            // of SLOTS.
            main.getSpinner().setSelection(r);
            idle();
            assertArrayEquals(expected[r], bars(chart(main)));
        }

        // Jeder Aufruf liefert nur seine eigenen Werte; deleteTable leert die Tabelle, sie bleibt
        DB_Handler handler = new DB_Handler(context());
        // Running the months query first and then finding exactly 7 week values shows that no
        // values carry over from one query to the next.
        handler.getResultsOfLastMonths();
        assertEquals(7, handler.getResultsOfLastWeek().size());
        handler.deleteTable();
        handler.addNewWorkout("7 Minutes");
        // After deleteTable an insert still works and lands in the first element. This list
        // therefore puts the current week first, while the chart puts it last.
        assertEquals(Arrays.asList(1f, 0f, 0f, 0f, 0f), handler.getResultsOfLastFiveWeeks());
    }

    /**
     * BMI und Gewicht: Woche zeigt den letzten Wert des Tages, fünf Wochen den Mittelwert der Tage
     * mit Wert, Monate den Mittelwert aller Einträge des Monats (mit Nachkommastellen).
     */
    @Test
    public void bmiAndWeightRangesShowLastOfDayAndAverages() {
        // Each row holds days back, BMI and weight. The week shows the later of 30.0 and 24.78 for
        // today and 22.5 at index 3. Five weeks averages the days with a value: block 0 is (24.78
        // + 22.5) / 2 = 23.64, block 1 is (25 + 26.5) / 2 = 25.75, block 4 holds day 30 alone with
        // 27, and day 366 is outside.
        Object[][] rows = {{0, 30.0, 100}, {0, 24.78, 83}, {3, 22.5, 70}, {8, 25.0, 80},
                {9, 26.5, 84}, {30, 27.0, 90}, {366, 20.0, 60}};
        SQLiteOpenHelper db = new DB_Handler_BMI(context());
        for (Object[] r : rows) {
            ContentValues row = row((Integer) r[0]);
            row.put("GENDER", "FEMALE");
            row.put("AGE", 30);
            row.put("BMI", (Double) r[1]);
            row.put("HEIGHT", 170);
            row.put("WEIGHT", (Integer) r[2]);
            db.getWritableDatabase().insertOrThrow("BMI", null, row);
        }
        // months counts every entry, so both day-0 rows enter the average. For example, if only
        // days 0 and 3 fall in the current month, that bar is (30 + 24.78 + 22.5) / 3 ≈ 25.76.
        float[][] bmi = {{0, 0, 0, 22.5f, 0, 0, 24.78f}, {27f, 0, 0, 25.75f, 23.64f}, months(rows, 1)};
        float[][] weight = {{0, 0, 0, 70, 0, 0, 83}, {90, 0, 0, 82, 76.5f}, months(rows, 2)};

        MainActivity main = openStatistics();
        for (boolean bmiChart : new boolean[]{true, false}) {
            // Both buttons must show BMI_Stats, and back returns to the menu before the other
            // button is clicked.
            click(main, bmiChart ? R.id.bmiBtn : R.id.weightBtn);
            assertTrue(shown(main) instanceof BMI_Stats);
            for (int r = 0; r < 3; r++) {
                main.getSpinner().setSelection(r);
                idle();
                assertArrayEquals((bmiChart ? bmi : weight)[r], bars(chart(main)));
            }
            main.onBackPressed();
            idle();
        }
    }

    /** Die Diagramme je Übung summieren die Wiederholungen der gewählten Übung. */
    @Test
    public void perExerciseChartsSumTheChosenExercise() {
        // first is the name at row 0 of R.array.uebungen, the row the chooser below opens.
        String first = context().getResources().getStringArray(R.array.uebungen)[0];
        // Week: the two day-0 rows give 10 + 15 = 25 at index 6, and day 2 gives 5 at index 4.
        // Five weeks: days 0 and 2 give 30 in block 0, and day 10 gives 8 in block 1. The
        // Kniepresse row never counts toward first.
        Object[][] rows = {{0, first, 10}, {0, first, 15}, {0, "Kniepresse", 7},
                {2, first, 5}, {10, first, 8}, {366, first, 4}};
        SQLiteOpenHelper db = new DB_HandlerEinzelneUebung(context());
        float[] monthly = new float[12];
        for (Object[] r : rows) {
            int d = (Integer) r[0];
            ContentValues row = row(d);
            row.put("EXERCISE_NAME", (String) r[1]);
            row.put("ANZAHL_WIEDERHOLUNGEN", (Integer) r[2]);
            db.getWritableDatabase().insertOrThrow("INDIV_EXERCISE", null, row);
            if (r[1].equals(first) && slot(2, d) >= 0) monthly[slot(2, d)] += (Integer) r[2];
        }
        float[][] expected = {{0, 0, 0, 0, 5, 0, 25}, {0, 0, 0, 8, 30}, monthly};

        ChooseExerciseForStatsScreen chooser =
                Robolectric.buildActivity(ChooseExerciseForStatsScreen.class).setup().get();
        // Clicking row 0 must start StatistikenIndivUebung for first.
        chooser.getListView().performItemClick(chooser.getListView().getChildAt(0), 0, 0);
        StatistikenIndivUebung stats = next(chooser, StatistikenIndivUebung.class);
        idle();
        for (int r = 0; r < 3; r++) {
            // Here the range is chosen through the action bar's navigation items, in the same
            // order as SLOTS.
            stats.getActionBar().setSelectedNavigationItem(r);
            idle();
            assertArrayEquals(expected[r], bars(((BarChart) stats.findViewById(R.id.chart)).getData()));
        }

        // Ein zweiter Aufruf liefert nur seine Werte; nach deleteTable wird weiter gespeichert
        DB_HandlerEinzelneUebung handler = new DB_HandlerEinzelneUebung(context());
        // A query for another exercise must not add to first's later result. After the reset, one
        // entry of 3 must appear as today's value in the first element.
        handler.getResultsOfLastWeek("Kniepresse");
        handler.deleteTable();
        handler.addNewWorkout(first, 3);
        assertEquals(Arrays.asList(3f, 0f, 0f, 0f, 0f, 0f, 0f), handler.getResultsOfLastWeek(first));
    }

    /** Je eine Übung im Trainer und aus der Liste bewertet: das Statistikmenü zeigt jede in ihrem Diagramm. */
    @Test
    public void ratedExercisesShowInTheirOwnChartFromTheStatisticsMenu() {
        // The 12 stored under "kniepresse" is the repetition count the Kniepresse chart is
        // expected to show below.
        context().getSharedPreferences(MainActivity.sharedPrefName, 0).edit().putInt("kniepresse", 12).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(main, R.id.button_personal_coach);
        TrainingMainMenu coach = next(main, TrainingMainMenu.class);
        click(coach, R.id.button_ohne_kind);
        // The coach path is expected to start with the exercise that must later show 8
        // repetitions.
        VorschauExercise preview = next(coach, VorschauExercise.class);   // Beckenbodenaktivierung, 8
        click(preview, R.id.repetition_done);
        ExerciseRepetition exercise = next(preview, ExerciseRepetition.class);
        click(exercise, R.id.repetition_done);
        click(next(exercise, BewerteExercise.class), R.id.okay_button);

        click(main, R.id.individual_exercise);
        MenuEinzelneUebung single = next(main, MenuEinzelneUebung.class);
        click(single, R.id.button_ohne_kind);
        ExercisesListActivity list = next(single, ExercisesListActivity.class);
        // Position 13 opens Kniepresse, and even the too-hard rating must record its 12
        // repetitions.
        list.onClickedAtPosition(13);                                       // Kniepresse, 12
        ZeigeUebung shown = next(list, ZeigeUebung.class);
        click(shown, R.id.repetition_done);
        ExerciseListRepetition doing = next(shown, ExerciseListRepetition.class);
        click(doing, R.id.repetition_done);
        click(next(doing, BewerteExerciseFromList.class), R.id.too_hard_button);

        click(main, R.id.button_start_tabata);
        click(main, R.id.exercisesBtn);
        ChooseExerciseForStatsScreen chooser = next(main, ChooseExerciseForStatsScreen.class);
        String[] names = {context().getString(R.string.name_kniepresse), context().getString(R.string.name_beckenbodenaktivierung)};
        float[] counts = {12, 8};
        for (int i = 0; i < 2; i++) {
            // The chooser row for each name is its index in R.array.uebungen. getView builds that
            // row's view from the adapter, so the row need not be on screen.
            int row = Arrays.asList(context().getResources().getStringArray(R.array.uebungen)).indexOf(names[i]);
            ListView rows = chooser.getListView();
            rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
            StatistikenIndivUebung stats = next(chooser, StatistikenIndivUebung.class);
            idle();
            assertArrayEquals(new float[]{0, 0, 0, 0, 0, 0, counts[i]},
                    bars(((BarChart) stats.findViewById(R.id.chart)).getData()));
            // Back from the chart must start the chooser again, and the loop continues with that
            // new chooser.
            stats.onBackPressed();
            chooser = next(stats, ChooseExerciseForStatsScreen.class);
        }
        // Clearing the started activities first lets the null check prove that back from the
        // chooser only finishes it.
        shadowOf(chooser).clearNextStartedActivities();
        chooser.onBackPressed();                                            // zurück ins Statistikmenü
        assertTrue(chooser.isFinishing());
        assertNull(shadowOf(chooser).getNextStartedActivity());
    }

    // --- Hilfen ---

    private static MainActivity openStatistics() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(main, R.id.button_start_tabata);
        return main;
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static BarData chart(MainActivity main) {
        // The chart is looked up inside the fragment currently in the container, so it always
        // belongs to the screen being shown.
        return ((BarChart) shown(main).getView().findViewById(R.id.chart)).getData();
    }

    /** Bar values by x index. */
    private static float[] bars(BarData data) {
        // The array is sized by the x labels, so periods without an entry stay 0.
        float[] v = new float[data.getXVals().size()];
        for (BarEntry e : data.getDataSet().getEntries()) v[e.getXIndex()] = e.getVal();
        return v;
    }

    private static void assertArrayEquals(float[] expected, float[] actual) {
        // The 0.001 tolerance absorbs float rounding, such as 24.78 inserted as a double and read
        // back as a float.
        org.junit.Assert.assertArrayEquals(expected, actual, 0.001f);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String today() {
        // This must match the label the week chart gives its last bar.
        return Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }

    /** A row's date columns as the app writes them, {@code daysBack} days before today. */
    private static ContentValues row(int daysBack) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -daysBack);
        ContentValues v = new ContentValues();
        // DATE is day.month.year without zero padding, so the fifth day of the third month is
        // written as 5.3. followed by the year.
        v.put("DATE", c.get(Calendar.DAY_OF_MONTH) + "." + (c.get(Calendar.MONTH) + 1) + "." + c.get(Calendar.YEAR));
        v.put("TIMESTAMP", "" + stamp++);
        // MONTH is the long month name in the default locale, and YEAR is the year as text.
        v.put("MONTH", c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()));
        v.put("YEAR", "" + c.get(Calendar.YEAR));
        return v;
    }

    /** The bar a row {@code daysBack} days old falls into in range r, or -1 outside it. */
    private static int slot(int range, int daysBack) {
        int back;
        // For months the age is a calendar-month difference, 12 times the year difference plus the
        // month difference. A row from the last day of the previous month is therefore one month
        // back even when it is only a day old.
        if (range == 2) {
            Calendar now = Calendar.getInstance(), c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_YEAR, -daysBack);
            back = (now.get(Calendar.YEAR) - c.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - c.get(Calendar.MONTH);
        } else {
            // In the week each day is its own bar. For five weeks every full 7 days move one block
            // back, so days 0 to 6 give block 0 and day 7 gives block 1.
            back = range == 0 ? daysBack : daysBack / 7;
        }
        // The newest period takes the last index. In the week, 0 days back gives 6, 6 days back
        // gives 0, and 7 days back gives -1.
        return back < SLOTS[range] ? SLOTS[range] - 1 - back : -1;
    }

    /** Monthly averages of column {@code col} of the rows. */
    private static float[] months(Object[][] rows, int col) {
        float[] sum = new float[12];
        int[] n = new int[12];
        for (Object[] r : rows) {
            int s = slot(2, (Integer) r[0]);
            // Rows twelve or more months back get -1 from slot and are skipped.
            if (s < 0) continue;
            sum[s] += ((Number) r[col]).floatValue();
            n[s]++;
        }
        // Months without rows stay 0 instead of being divided by zero.
        for (int i = 0; i < 12; i++) if (n[i] > 0) sum[i] /= n[i];
        return sum;
    }
}
