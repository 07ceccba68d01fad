/*
 * Robolectric tests that drive the BMI calculator through the home screen's fragment container.
 * openCalculator answers the weight-tracking question to open the form. calculate fills age,
 * weight and height and taps calculate, and the fragment that is then shown reveals whether the
 * input passed its checks. Unit switching is checked through both the options menu and the radio
 * buttons, and a saved imperial weight is checked in the statistics chart. The category bounds are
 * tested directly on BMI_Calculator.compareBMI, with a height of 100 cm.
 */
package com.brisavio.bmi_calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.brisavio.AppTestBase;
import com.brisavio.bmi_calculator.statistik.BMI_Stats;
import com.brisavio.rueckbildung.MainActivity;
import com.brisavio.rueckbildung.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The BMI calculator: its input checks, units and categories. */
public class BmiCalculatorTest extends AppTestBase {

    /**
     * Each bad input must raise exactly one new toast with the expected text and leave the form in
     * place; a valid input must then open the result.
     */
    @Test
    public void emptyOrOutOfRangeInputShowsItsToastAndGoesNoFurther() {
        MainActivity main = openCalculator();
        // Each row holds age, weight, height and the expected toast. 11 and 111 lie just outside
        // 12-109, and an empty age gets the same age toast.
        String[][] cases = {
                {"", "60", "170", "Age: 12-109"},
                {"11", "60", "170", "Age: 12-109"},
                {"111", "60", "170", "Age: 12-109"},
                {"30", "", "170", "Insert your weight!"},
                {"30", "60", "", "Insert your height!"}};
        for (String[] c : cases) {
            // Counting toasts before each row shows that a new toast was raised, because the
            // latest text alone could be left over from the previous row.
            int toasts = ShadowToast.shownToastCount();
            calculate(main, c[0], c[1], c[2]);
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            // A failed check leaves BMI_Calculator_Screen in the container instead of replacing it
            // with the result.
            assertTrue(shown(main) instanceof BMI_Calculator_Screen);
        }
        // 12 passes while 11 failed above, so 12 is the lowest age accepted.
        calculate(main, "12", "60", "170");
        assertTrue(shown(main) instanceof CalculationResult);
    }

    /**
     * 70 kg / 178 cm and 154 lb / 70 in are the same person: 22.09 either way, whether the unit is
     * picked with the options menu or the radio buttons. An imperial save keeps the pounds.
     */
    @Test
    public void imperialGivesTheSameBmiAsMetric() {
        MainActivity main = openCalculator();
        // Choosing imperial from the options menu also switches the height hint to inches.
        menu(main, R.id.radioButtonImperial);
        assertEquals(main.getString(R.string.height_in_inches), hint(main, R.id.inputHeight));
        // result() returns to the form by pressing back, so the next menu call and input act on
        // the same form.
        assertEquals("22.09", result(main, "30", "154", "70"));

        menu(main, R.id.radioButtonMetric);
        assertEquals(main.getString(R.string.height_in_cm), hint(main, R.id.inputHeight));
        // Metric trace: 70 / 1.78² = 70 / 3.1684 ≈ 22.093, shown as 22.09, the same as the
        // imperial figure.
        assertEquals("22.09", result(main, "30", "70", "178"));

        // The radio button route switches the weight hint to pounds as well.
        main.findViewById(R.id.radioButtonImperial).performClick();
        assertEquals(main.getString(R.string.weight_in_pounds), hint(main, R.id.inputWeight));
        // Uses calculate instead of result() so the result screen stays up and its save button can
        // be clicked.
        calculate(main, "30", "154", "70");
        assertEquals("22.09", text(main, R.id.bmiNumber));

        click(main, R.id.saveBtn);                  // gespeichert wird das Gewicht in Pfund
        // weightBtn on the result screen opens the BMI_Stats fragment with the saved weights.
        click(main, R.id.weightBtn);
        assertTrue(shown(main) instanceof BMI_Stats);
        BarChart chart = (BarChart) shown(main).getView().findViewById(R.id.chart);
        // The first entry of the chart's data set is the save just made; its value of 154 shows
        // that the pounds were stored unconverted.
        BarEntry today = chart.getData().getDataSet().getEntries().get(0);
        assertEquals(6, today.getXIndex());
        assertEquals(154f, today.getVal(), 0.001f);
    }

    /**
     * Bounds lie halfway between the integer ranges of gender and age group; with 100 cm the BMI
     * equals the weight.
     */
    @Test
    public void categoryBoundsDependOnGenderAndAge() {
        // 83 / 1.83² = 83 / 3.3489 ≈ 24.784; comparing with 24.78 at a tolerance of 1e-9 shows
        // that getBmi already returns the value rounded to two decimals.
        BMI_Calculator example = new BMI_Calculator(83, 183, 26, Gender.MALE, MeasurementUnit.METRIC);
        assertEquals(24.78, example.getBmi(), 1e-9);
        assertEquals(BMI_Calculator.normalweight, example.compareBMI());

        // Mann 25-34: unter 20,5 Untergewicht, ab 26,5 Übergewicht, ab 30,5 Adipositas
        Object[][] cases = {
                {20.49, 26, Gender.MALE, BMI_Calculator.underweight},
                {20.5, 26, Gender.MALE, BMI_Calculator.normalweight},
                {26.49, 26, Gender.MALE, BMI_Calculator.normalweight},
                {26.5, 26, Gender.MALE, BMI_Calculator.overweight},
                {30.49, 26, Gender.MALE, BMI_Calculator.overweight},
                {30.5, 26, Gender.MALE, BMI_Calculator.adipositas},
                // Altersgruppe: 24 -> Grenze 25,5, 25 -> Grenze 26,5
                {26.0, 24, Gender.MALE, BMI_Calculator.overweight},
                {26.0, 25, Gender.MALE, BMI_Calculator.normalweight},
                // Frau 19-24 (Normalgewicht 19 bis 24): Grenze 24,5 statt 25,5
                {24.3, 22, Gender.FEMALE, BMI_Calculator.normalweight},
                {24.5, 22, Gender.FEMALE, BMI_Calculator.overweight},
                {24.5, 22, Gender.MALE, BMI_Calculator.normalweight},
                // Jugend, eigene Werte je Alter: 16 -> 18,5 / 23,5 / 27,5
                {18.49, 16, Gender.MALE, BMI_Calculator.underweight},
                {27.5, 16, Gender.MALE, BMI_Calculator.adipositas},
                // über 64: Grenze (34 + 35) / 2 = 34,5
                {34.49, 70, Gender.MALE, BMI_Calculator.overweight},
                {34.5, 70, Gender.MALE, BMI_Calculator.adipositas}};
        // Rows are Object arrays, so weight, age and gender are cast back to Double, Integer and
        // Gender for the constructor.
        for (Object[] c : cases) {
            BMI_Calculator calc = new BMI_Calculator((Double) c[0], 100, (Integer) c[1], (Gender) c[2],
                    MeasurementUnit.METRIC);
            // The failure message lists the row's BMI, age and gender so a failing case can be
            // found in the table.
            assertEquals(c[0] + " " + c[1] + " " + c[2], c[3], calc.compareBMI());
        }
    }

    // --- Hilfen ---

    /** The home screen's weight-tracking question (not the first start) opens the calculator. */
    private static MainActivity openCalculator() {
        // commit() writes synchronously, so the flag is stored before the home screen is built and
        // reads it as a later start, which asks the weight-tracking question.
        context().getSharedPreferences(MainActivity.sharedPrefName, Context.MODE_PRIVATE).edit()
                .putBoolean(MainActivity.first_start, false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main looper so the dialog shown at start-up exists before its positive button
        // is looked up.
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shown(main) instanceof BMI_Calculator_Screen);
        return main;
    }

    private static Fragment shown(MainActivity main) {
        // Whichever fragment sits in fragment_container is the screen currently shown.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void calculate(MainActivity main, String age, String weight, String height) {
        ((EditText) main.findViewById(R.id.inputAge)).setText(age);
        ((EditText) main.findViewById(R.id.inputWeight)).setText(weight);
        ((EditText) main.findViewById(R.id.inputHeight)).setText(height);
        // click() idles the looper, so the fragment switch after calculating has taken place
        // before the caller checks it.
        click(main, R.id.calculateBtn);
    }

    /** Calculates, reads the shown BMI and goes back to the form. */
    private static String result(MainActivity main, String age, String weight, String height) {
        calculate(main, age, weight, height);
        assertTrue(shown(main) instanceof CalculationResult);
        String bmi = text(main, R.id.bmiNumber);
        // Back pops the result fragment, and idle() runs the pop so the form is in place again for
        // the next call.
        main.onBackPressed();
        idle();
        return bmi;
    }

    private static void menu(MainActivity main, int itemId) {
        // performIdentifierAction returns false if the item is missing or unhandled, so the assert
        // also checks that the menu offers the unit.
        assertTrue(main.getToolbar().getMenu().performIdentifierAction(itemId, 0));
        idle();
    }

    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String hint(MainActivity main, int id) {
        return ((EditText) main.findViewById(id)).getHint().toString();
    }
}
