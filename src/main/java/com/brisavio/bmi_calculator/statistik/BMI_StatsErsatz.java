/*
 * Shows stored BMI or weight values as a bar chart over one of three periods: the last seven days,
 * the last five weeks, or the last twelve months. onCreate styles the chart and legend, sets up
 * the toolbar and its spinner, and wires the add button. Each spinner selection calls one show
 * method. That method reads a float list from DB_Handler_BMI, maps it onto fixed x positions with
 * newest-first order, builds matching date labels from oldest to newest, and redraws the chart.
 * The static bmi_selected flag decides which database query runs and, when onCreate runs, which
 * legend name is used.
 */
package com.brisavio.bmi_calculator.statistik;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.brisavio.bmi_calculator.DB_Handler_BMI;
import com.brisavio.rueckbildung.R;
import com.brisavio.statistiken.MainMenuStatistiken;
import com.brisavio.statistiken.hilfsklassen.MyLableFormatter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own spinner listener and click listener, so one instance handles both range changes
 * and the add button.
 */
public class BMI_StatsErsatz extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Built once in onCreate and reused. Every range change replaces its data instead of creating
     * a new chart.
     */
    private BarChart barChart;
    /**
     * Each show method rebuilds this list; it only holds the entries for the range shown last.
     */
    private ArrayList<BarEntry> entries;
    private ArrayList<String> labels;
    /**
     * Static, so it is shared by every instance and can be set from outside before the activity
     * opens. Every show method reads it again, but axisName copies it only once, in
     * setActionBarDropdownMenu.
     */
    public static boolean bmi_selected = true; // Hier wird gesteuert ob BMI oder Weight angezeigt werden soll
    /**
     * Used as the data set label, so it appears as the legend text above the chart.
     */
    String axisName;

    private List<String> mNavigationItems;
    private Spinner mToolbarSpinner;
    private ArrayAdapter<CharSequence> mArrayAdapter;
    private ActionBar mActionBar;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistik);

        barChart = (BarChart) findViewById(R.id.chart);

        // BarGrafik Einstellungen
        XAxis xAxis = barChart.getXAxis();
        xAxis.setLabelsToSkip(0); // Gesetzte Labels werden nicht ausgelassen, bzw alle anzeigen
        xAxis.setDrawGridLines(false); // Keine Grid-Linien in der Grafik
        xAxis.setDrawAxisLine(false); // Keine Achsenlinie
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // The right axis keeps its grid lines but hides its line and labels. The left axis keeps
        // its labels but drops its line and grid. The visible horizontal grid therefore comes from
        // the right axis.
        YAxis yAxis = barChart.getAxisRight();
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawLabels(false);

        YAxis yAxisLeft = barChart.getAxisLeft();
        yAxisLeft.setDrawAxisLine(false);
        yAxisLeft.setDrawGridLines(false);

        // An empty string removes the chart's default description text.
        barChart.setDescription("");
        barChart.setBackgroundResource(R.color.hintergrund_grau);

        // The spinner listener is attached here. The first chart comes from the spinner's initial
        // selection callback at position 0 (last week), so barChart must already be assigned
        // before this call.
        setActionBarDropdownMenu();

        // Legende Einstellungen
        Legend legende = barChart.getLegend();
        legende.setTextSize(30);
        legende.setTextColor(ContextCompat.getColor(this, R.color.white));
        legende.setPosition(Legend.LegendPosition.ABOVE_CHART_CENTER); // Legende über die Grafik

        // Clicks on this button go to onClick, which swaps a fragment into the layout's fragment
        // container.
        ImageButton addBtn = (ImageButton) findViewById(R.id.addBtn);
        addBtn.setOnClickListener(this);
    }

    // Setzt ActionbarDropDownMenu
    private void setActionBarDropdownMenu() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // ActionBar derzeit nur mit Zurück-Button
        setSupportActionBar(mToolbar);
        // Shows the up arrow, which onOptionsItemSelected turns into a normal back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        // The legend name is fixed here when the activity is created. If bmi_selected changes
        // later, the fetched data changes but this label does not.
        if (bmi_selected) {
            axisName = "BMI";   // Typ, für den die Grafik gelten soll bzw. was für einn Typ darin angezeigt wird
        } else {
            axisName = getString(R.string.weight);
        }

        // The order of these three entries must match the switch positions in onItemSelected: 0 is
        // one week, 1 is five weeks, 2 is months.
        ArrayList<CharSequence> content = new ArrayList<>();
        content.add(getResources().getString(R.string.your_week));
        content.add(getResources().getString(R.string.last_five_weeks));
        content.add(getResources().getString(R.string.last_months));

        mToolbarSpinner = (Spinner) findViewById(R.id.spinner_toolbar);
        mArrayAdapter = new ArrayAdapter<CharSequence>(this, android.support.design.R.layout.support_simple_spinner_dropdown_item, content); // Erzeugt ArrayAdapter
        mArrayAdapter.setDropDownViewResource(android.support.design.R.layout.support_simple_spinner_dropdown_item); // Setzt ArrayAdapter Layout
        mToolbarSpinner.setAdapter(mArrayAdapter); // Setzt ArrayAdapter für Spinner

        mToolbarSpinner.setOnItemSelectedListener(this);
    }

    // Zeigt Daten der letzten Woche in grafischer Form
    private void showLastWeek() {
        // A new handler is created on each range change rather than kept as a field.
        DB_Handler_BMI db_handler_bmi = new DB_Handler_BMI(this);
        ArrayList<Float> response = null;

        // The response must hold at least seven values. A shorter list throws
        // IndexOutOfBoundsException below, and a null response throws NullPointerException.
        if (bmi_selected) {
            response = db_handler_bmi.getBMIOfLastWeek();
        } else {
            response = db_handler_bmi.getWeightsOfLastWeek();
        }

        entries = new ArrayList<>();
        // The index is reversed: element 0 goes to x 6, which carries the label for today, and
        // element 6 goes to x 0 (six days ago). So the handler's list is read as newest first.
        entries.add(new BarEntry(response.get(0), 6));
        entries.add(new BarEntry(response.get(1), 5));
        entries.add(new BarEntry(response.get(2), 4));
        entries.add(new BarEntry(response.get(3), 3));
        entries.add(new BarEntry(response.get(4), 2));
        entries.add(new BarEntry(response.get(5), 1));
        entries.add(new BarEntry(response.get(6), 0));

        BarDataSet dataSet = new BarDataSet(entries, axisName);
        // The two colors are used in turn for the bars, so neighbouring bars alternate blue and
        // pink.
        dataSet.setColors(new int[] {getResources().getColor(R.color.blue), getResources().getColor(R.color.pink)});
        dataSet.setValueTextColor(getResources().getColor(R.color.white));

        // Auslesen der vergangenen Tage
        Calendar c = Calendar.getInstance();
        String today = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
        // Adding -1 to DAY_OF_YEAR carries over into the previous month or year, so the weekday
        // names stay correct across year boundaries.
        c.add(Calendar.DAY_OF_YEAR, -1);
        String yesterday = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
        c.add(Calendar.DAY_OF_YEAR, -1);
        String twoDaysAgo = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
        c.add(Calendar.DAY_OF_YEAR, -1);
        String threeDaysAgo = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
        c.add(Calendar.DAY_OF_YEAR, -1);
        String fourDaysAgo = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
        c.add(Calendar.DAY_OF_YEAR, -1);
        String fiveDaysAgo = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
        c.add(Calendar.DAY_OF_YEAR, -1);
        String sixDaysAgo = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());

        // Labels run from oldest to newest, so label index i lines up with BarEntry x index i set
        // above.
        labels = new ArrayList<>();
        labels.add(sixDaysAgo);
        labels.add(fiveDaysAgo);
        labels.add(fourDaysAgo);
        labels.add(threeDaysAgo);
        labels.add(twoDaysAgo);
        labels.add(yesterday);
        labels.add(today);

        BarData data = new BarData(labels, dataSet);

        // Only weight values get their value labels routed through MyLableFormatter. BMI values
        // keep the chart's default formatting.
        if (!bmi_selected) setOnlyInteger(data);

        barChart.setData(data);

        // Farben bei Neuladen setzen
        barChart.getXAxis().setTextColor(getResources().getColor(R.color.white));
        barChart.getAxisLeft().setTextColor(getResources().getColor(R.color.white));

        // setData alone does not redraw the chart. notifyDataSetChanged recomputes ranges for the
        // new data, and invalidate requests a redraw.
        barChart.notifyDataSetChanged();
        barChart.invalidate();
    }

    // Zeigt Daten der letzten fünf Wochen in grafischer Form
    private void showFiveWeeks() {
        DB_Handler_BMI db_handler_bmi = new DB_Handler_BMI(this);
        ArrayList<Float> response = null;

        if (bmi_selected) {
            // Five values are required here, newest week first.
            response = db_handler_bmi.getBMIResultsOfLastFiveWeeks();
        } else {
            response = db_handler_bmi.getWeightResultsOfLastFiveWeeks();
        }

        entries = new ArrayList<>();
        // Element 0 (the current week) lands at x 4, which is the week0 label. Element 4 lands at
        // x 0, four weeks back.
        entries.add(new BarEntry(response.get(0), 4));
        entries.add(new BarEntry(response.get(1), 3));
        entries.add(new BarEntry(response.get(2), 2));
        entries.add(new BarEntry(response.get(3), 1));
        entries.add(new BarEntry(response.get(4), 0));

        BarDataSet dataSet = new BarDataSet(entries, axisName);
        dataSet.setColors(new int[] {getResources().getColor(R.color.blue), getResources().getColor(R.color.pink)});
        dataSet.setValueTextColor(getResources().getColor(R.color.white));

        // Auslesen der vergangenen Tage
        Calendar c = Calendar.getInstance();

        // Aktuelle Woche
        String endDate_week0 = c.get(Calendar.DATE) + "." + (c.get(Calendar.MONTH) + 1);        // +1, da Januar intern als 0 abgespeichert wird
        // Going back 6 days gives a seven-day span that includes today. If today is day 15, week0
        // reads "9.M - 15.M". The extra -1 below makes day 8 the end of week1, and week1 then
        // starts on day 2.
        c.add(Calendar.DAY_OF_YEAR, -6);
        String startDate_week0 = c.get(Calendar.DATE) + "." + (c.get(Calendar.MONTH) + 1);      // +1, da Januar intern als 0 abgespeichert wird
        // This step keeps the weeks from overlapping: each earlier week ends the day before the
        // later one starts.
        c.add(Calendar.DAY_OF_YEAR, -1);

        // Vor einer Woche
        String endDate_week1 = c.get(Calendar.DATE) + "." + (c.get(Calendar.MONTH) + 1);        // +1, da Januar intern als 0 abgespeichert wird
        c.add(Calendar.DAY_OF_YEAR, -6);
        String startDate_week1 = c.get(Calendar.DATE) + "." + (c.get(Calendar.MONTH) + 1);      // +1, da Januar intern als 0 abgespeichert wird
        c.add(Calendar.DAY_OF_YEAR, -1);

        // Vor zwei Wochen
        String endDate_week2 = c.get(Calendar.DATE) + "." + (c.get(Calendar.MONTH) + 1);        // +1, da Januar intern als 0 abgespeichert wird
        c.add(Calendar.DAY_OF_YEAR, -6);
        String startDate_week2 = c.get(Calendar.DATE) + "." + (c.get(Calendar.MONTH) + 1);      // +1, da Januar intern als 0 abgespeichert wird
        c.add(Calendar.DAY_OF_YEAR, -1);

        // Vor drei Wochen
        String endDate_week3 = c.get(Calendar.DATE) + "." + (c.get(Calendar.MONTH) + 1);        // +1, da Januar intern als 0 abgespeichert wird
        c.add(Calendar.DAY_OF_YEAR, -6);
        String startDate_week3 = c.get(Calendar.DATE) + "." + (c.get(Calendar.MONTH) + 1);      // +1, da Januar intern als 0 abgespeichert wird
        c.add(Calendar.DAY_OF_YEAR, -1);

        // Vor vier Wochen
        String endDate_week4 = c.get(Calendar.DATE) + "." + (c.get(Calendar.MONTH) + 1);        // +1, da Januar intern als 0 abgespeichert wird
        c.add(Calendar.DAY_OF_YEAR, -6);
        String startDate_week4 = c.get(Calendar.DATE) + "." + (c.get(Calendar.MONTH) + 1);      // +1, da Januar intern als 0 abgespeichert wird

        // Alle 5 Wochen Zeitspannen zusammenfügen
        String week0_Time = startDate_week0 + " - " + endDate_week0;
        String week1_Time = startDate_week1 + " - " + endDate_week1;
        String week2_Time = startDate_week2 + " - " + endDate_week2;
        String week3_Time = startDate_week3 + " - " + endDate_week3;
        String week4_Time = startDate_week4 + " - " + endDate_week4;

        labels = new ArrayList<>();
        labels.add(week4_Time);
        labels.add(week3_Time);
        labels.add(week2_Time);
        labels.add(week1_Time);
        labels.add(week0_Time);

        BarData data = new BarData(labels, dataSet);

        if (!bmi_selected) setOnlyInteger(data);

        barChart.setData(data);

        // Farben bei Neuladen setzen
        barChart.getXAxis().setTextColor(getResources().getColor(R.color.white));
        barChart.getAxisLeft().setTextColor(getResources().getColor(R.color.white));

        barChart.notifyDataSetChanged();
        barChart.invalidate();
    }

    // Zeigt Daten des letzten Jahres in grafischer Form
    private void showLastYear() {
        DB_Handler_BMI db_handler_bmi = new DB_Handler_BMI(this);
        ArrayList<Float> response = null;

        if (bmi_selected) {
            // Twelve values are required, newest month first.
            response = db_handler_bmi.getBMIResultsOfLastMonths();
        } else {
            response = db_handler_bmi.getWeightResultsOfLastMonths();
        }

        entries = new ArrayList<>();
        // Element 0 (the current month) lands at x 11, the last label. Element 11 lands at x 0,
        // eleven months back.
        entries.add(new BarEntry(response.get(0), 11));
        entries.add(new BarEntry(response.get(1), 10));
        entries.add(new BarEntry(response.get(2), 9));
        entries.add(new BarEntry(response.get(3), 8));
        entries.add(new BarEntry(response.get(4), 7));
        entries.add(new BarEntry(response.get(5), 6));
        entries.add(new BarEntry(response.get(6), 5));
        entries.add(new BarEntry(response.get(7), 4));
        entries.add(new BarEntry(response.get(8), 3));
        entries.add(new BarEntry(response.get(9), 2));
        entries.add(new BarEntry(response.get(10), 1));
        entries.add(new BarEntry(response.get(11), 0));

        BarDataSet dataSet = new BarDataSet(entries, axisName);
        dataSet.setColors(new int[] {getResources().getColor(R.color.blue), getResources().getColor(R.color.pink)});
        dataSet.setValueTextColor(getResources().getColor(R.color.white));

        labels = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        // Starts eleven months back and moves forward one month per loop, so the labels run from
        // oldest to the current month.
        c.add(Calendar.MONTH, -11);

        for (int i = 0; i < 12; i++) {
            // Only the month name is read. When add clamps the day (for example the 31st becoming
            // the 30th or the 28th), the labels are not affected.
            String month = c.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
            c.add(Calendar.MONTH, 1);
            labels.add(month);
        }

        BarData data = new BarData(labels, dataSet);

        if (!bmi_selected) setOnlyInteger(data);

        barChart.setData(data);

        // Farben bei Neuladen setzen
        barChart.getXAxis().setTextColor(getResources().getColor(R.color.white));
        barChart.getAxisLeft().setTextColor(getResources().getColor(R.color.white));

        barChart.notifyDataSetChanged();
        barChart.invalidate();
    }

    // Für Toolbar Zurück-Button
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is reported as handled by returning true, but only the up arrow does
        // anything.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Positions come from the spinner list built in setActionBarDropdownMenu. Any other
        // position leaves the current chart as it is.
        switch(position) {
            case 0:
                showLastWeek();
                Log.i("Position", "" + position);
                break;
            case 1:
                showFiveWeeks();
                Log.i("Position", "" + position);
                break;
            case 2:
                showLastYear();
                Log.i("Position", "" + position);
                break;
        }
    }

    /**
     * Attaches MyLableFormatter to every data set in the chart data. It is called only when weight
     * is shown.
     */
    private void setOnlyInteger(BarData data) {
        data.setValueFormatter(new MyLableFormatter());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.addBtn) {
            // Befehl zum Wechseln zum MainMenuStatistiken Fragment
            MainMenuStatistiken fragment = new MainMenuStatistiken();
            // The transaction is not added to the back stack, so pressing back does not undo it.
            // Each click replaces the container's fragment with a new instance.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment);
            fragmentTransaction.commit();
        }
    }
}
