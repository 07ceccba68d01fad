/*
 * Shows a bar chart of completed workout counts for one of three ranges picked in the host
 * activity's toolbar spinner: the last seven days, the last five weeks or the last twelve months.
 * onCreateView styles the chart, then gives the spinner a three-entry adapter with this fragment
 * as listener. Each selection calls one show method, which reads counts from DB_Handler, pairs
 * them with x positions and date labels, and replaces the chart data. Every DB_Handler list puts
 * the newest period at index 0, so each show method maps index 0 to the rightmost bar and builds
 * its labels oldest first to match.
 */
package com.brisavio.statistiken;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.brisavio.rueckbildung.MainActivity;
import com.brisavio.rueckbildung.R;
import com.brisavio.statistiken.hilfsklassen.DB_Handler;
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

public class UebersichtStatistiken extends Fragment implements AdapterView.OnItemSelectedListener {

    View rootView;

    private BarChart barChart;

    private Spinner spinner;
    private ActionBar actionBar;
    private Toolbar toolbar;
    private ArrayAdapter<CharSequence> mArrayAdapter;
    private List<String> mNavigationItems;

    /**
     * Both lists are rebuilt on each selection. Within one show call they must have the same
     * length, because each BarEntry x index points into labels.
     */
    private ArrayList<BarEntry> entries;
    private ArrayList<String> labels;

    /**
     * Dataset label shown in the legend. It is set in setActionBarDropdownMenu, so the show
     * methods rely on that having run first.
     */
    String axisName;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.statistik, container, false);

        // Must be assigned before setActionBarDropdownMenu runs, because that method styles this
        // chart's legend.
        barChart = (BarChart) rootView.findViewById(R.id.chart);


        XAxis xLabels = barChart.getXAxis();

        // Skipping zero labels draws every day, week or month name even when they crowd, so each
        // bar keeps its label.
        xLabels.setLabelsToSkip(0);
        xLabels.setDrawGridLines(false);
        xLabels.setDrawAxisLine(false);
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);

        // Only the left axis shows values; the right axis has its line and labels hidden.
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawLabels(false);

        YAxis axisLeft = barChart.getAxisLeft();
        axisLeft.setDrawAxisLine(false);
        axisLeft.setDrawGridLines(false);

        barChart.setDescription("");
        barChart.setBackgroundResource(R.color.hintergrund_grau);



        setActionBarDropdownMenu();


        return rootView;
    }

    /**
     * Uses the activity's shared toolbar spinner. It clears the title, makes the spinner visible
     * and replaces its adapter and listener. The order of items here fixes the positions handled
     * in onItemSelected: 0 for the week, 1 for five weeks and 2 for months.
     */
    private void setActionBarDropdownMenu() {

        ((MainActivity) (getActivity())).getToolbar().setTitle("");
        axisName = getString(R.string.anzahl_workouts);


        ArrayList<CharSequence> items = new ArrayList<CharSequence>();
        items.add(getResources().getString(R.string.your_week));
        items.add(getResources().getString(R.string.last_five_weeks));
        items.add(getResources().getString(R.string.last_months));


        spinner = ((MainActivity) (getActivity())).getSpinner();
        spinner.setVisibility(View.VISIBLE);


        mArrayAdapter = new ArrayAdapter<CharSequence>(getActivity(), android.support.design.R.layout.support_simple_spinner_dropdown_item, items);


        mArrayAdapter.setDropDownViewResource(android.support.design.R.layout.support_simple_spinner_dropdown_item);


        spinner.setAdapter(mArrayAdapter);
        // Android also reports the spinner's initial selection to this listener, so the first
        // chart is drawn without a tap.
        spinner.setOnItemSelectedListener(this);


        Legend l = barChart.getLegend();
        l.setTextSize(30f);
        l.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_CENTER);

    }

    /**
     * result holds seven counts, with today at index 0 and six days ago at index 6. Each count
     * goes to x index 6 minus its position, so today is the rightmost bar.
     */
    private void showLastWeek() {
        DB_Handler mydb = new DB_Handler(getActivity());
        ArrayList<Float> result = mydb.getResultsOfLastWeek();

        entries = new ArrayList<>();
        entries.add(new BarEntry(result.get(0), 6));
        entries.add(new BarEntry(result.get(1), 5));
        entries.add(new BarEntry(result.get(2), 4));
        entries.add(new BarEntry(result.get(3), 3));
        entries.add(new BarEntry(result.get(4), 2));
        entries.add(new BarEntry(result.get(5), 1));
        entries.add(new BarEntry(result.get(6), 0));

        BarDataSet dataset = new BarDataSet(entries, axisName);

        // The dataset cycles through the two colors by bar index, so neighbouring bars alternate.
        int farben[] = {getResources().getColor(R.color.light_green), getResources().getColor(R.color.red_brown)};
        dataset.setColors(farben);
        dataset.setValueTextColor(getResources().getColor(R.color.white));

        String label_day6 = "";
        String label_day5 = "";
        String label_day4 = "";
        String label_day3 = "";
        String label_day2 = "";
        String label_day1 = "";
        String label_day0 = "";

        // Walks back one day at a time from today to get short weekday names, so label_day0 is
        // today and label_day6 is six days ago. They are added in reverse so that the list index
        // equals the x index used above; for example, x 6 gets today's name.
        Calendar cal = Calendar.getInstance();
        label_day0 = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());

        cal.add(Calendar.DAY_OF_YEAR, -1);
        label_day1 = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());

        cal.add(Calendar.DAY_OF_YEAR, -1);
        label_day2 = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());

        cal.add(Calendar.DAY_OF_YEAR, -1);
        label_day3 = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());

        cal.add(Calendar.DAY_OF_YEAR, -1);
        label_day4 = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());

        cal.add(Calendar.DAY_OF_YEAR, -1);
        label_day5 = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());

        cal.add(Calendar.DAY_OF_YEAR, -1);
        label_day6 = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());

        labels = new ArrayList<>();
        labels.add(label_day6);
        labels.add(label_day5);
        labels.add(label_day4);
        labels.add(label_day3);
        labels.add(label_day2);
        labels.add(label_day1);
        labels.add(label_day0);

        BarData data = new BarData(labels, dataset);
        data.setValueFormatter(new MyLableFormatter());
        barChart.setData(data);

        barChart.getXAxis().setTextColor(getResources().getColor(R.color.white));
        barChart.getAxisLeft().setTextColor(getResources().getColor(R.color.white));

        // notifyDataSetChanged recomputes the axis ranges for the new data before invalidate
        // schedules the redraw.
        barChart.notifyDataSetChanged();
        barChart.invalidate();
    }


    /**
     * Each of the five counts covers seven days; index 0 is the week ending today, and each later
     * index is the seven days before that. They are placed from x 4 down to x 0.
     */
    private void showFiveWeeks() {
        DB_Handler mydb = new DB_Handler(getActivity());
        ArrayList<Float> result = mydb.getResultsOfLastFiveWeeks();

        entries = new ArrayList<>();
        entries.add(new BarEntry(result.get(0), 4));
        entries.add(new BarEntry(result.get(1), 3));
        entries.add(new BarEntry(result.get(2), 2));
        entries.add(new BarEntry(result.get(3), 1));
        entries.add(new BarEntry(result.get(4), 0));

        BarDataSet dataset = new BarDataSet(entries, axisName);

        int farben[] = {getResources().getColor(R.color.blue), getResources().getColor(R.color.pink)};
        dataset.setColors(farben);
        dataset.setValueTextColor(getResources().getColor(R.color.white));


        // Steps back alternately 6 and 1 days to get each week's last and first day. week0 is
        // today, week1 is today minus 6, week2 is today minus 7, and so on. So label_woche0 runs
        // from today minus 6 to today, the same seven days DB_Handler summed for index 0. The text
        // is day.month with no year, e.g. 3.4 for the third of April.
        Calendar cal = Calendar.getInstance();
        String week0 = "" + cal.get(Calendar.DAY_OF_MONTH) + "." + (cal.get(Calendar.MONTH) + 1);
        cal.add(Calendar.DAY_OF_YEAR, -6);
        String week1 = "" + cal.get(Calendar.DAY_OF_MONTH) + "." + (cal.get(Calendar.MONTH) + 1);
        cal.add(Calendar.DAY_OF_YEAR, -1);
        String week2 = "" + cal.get(Calendar.DAY_OF_MONTH) + "." + (cal.get(Calendar.MONTH) + 1);
        cal.add(Calendar.DAY_OF_YEAR, -6);
        String week3 = "" + cal.get(Calendar.DAY_OF_MONTH) + "." + (cal.get(Calendar.MONTH) + 1);
        cal.add(Calendar.DAY_OF_YEAR, -1);
        String week4 = "" + cal.get(Calendar.DAY_OF_MONTH) + "." + (cal.get(Calendar.MONTH) + 1);
        cal.add(Calendar.DAY_OF_YEAR, -6);
        String week5 = "" + cal.get(Calendar.DAY_OF_MONTH) + "." + (cal.get(Calendar.MONTH) + 1);
        cal.add(Calendar.DAY_OF_YEAR, -1);
        String week6 = "" + cal.get(Calendar.DAY_OF_MONTH) + "." + (cal.get(Calendar.MONTH) + 1);
        cal.add(Calendar.DAY_OF_YEAR, -6);
        String week7 = "" + cal.get(Calendar.DAY_OF_MONTH) + "." + (cal.get(Calendar.MONTH) + 1);
        cal.add(Calendar.DAY_OF_YEAR, -1);
        String week8 = "" + cal.get(Calendar.DAY_OF_MONTH) + "." + (cal.get(Calendar.MONTH) + 1);
        cal.add(Calendar.DAY_OF_YEAR, -6);
        String week9 = "" + cal.get(Calendar.DAY_OF_MONTH) + "." + (cal.get(Calendar.MONTH) + 1);

        String label_woche0 = week1 + " - " + week0;
        String label_woche1 = week3 + " - " + week2;
        String label_woche2 = week5 + " - " + week4;
        String label_woche3 = week7 + " - " + week6;
        String label_woche4 = week9 + " - " + week8;

        labels = new ArrayList<>();
        labels.add(label_woche4);
        labels.add(label_woche3);
        labels.add(label_woche2);
        labels.add(label_woche1);
        labels.add(label_woche0);

        BarData data = new BarData(labels, dataset);
        data.setValueFormatter(new MyLableFormatter());
        barChart.setData(data);
        barChart.getXAxis().setTextColor(getResources().getColor(R.color.white));
        barChart.getAxisLeft().setTextColor(getResources().getColor(R.color.white));

        barChart.notifyDataSetChanged();
        barChart.invalidate();

    }

    /**
     * result holds twelve monthly counts, with the current month at index 0, placed from x 11 down
     * to x 0.
     */
    private void showLastYear() {
        DB_Handler mydb = new DB_Handler(getActivity());
        ArrayList<Float> result = mydb.getResultsOfLastMonths();

        entries = new ArrayList<>();
        entries.add(new BarEntry(result.get(0), 11));
        entries.add(new BarEntry(result.get(1), 10));
        entries.add(new BarEntry(result.get(2), 9));
        entries.add(new BarEntry(result.get(3), 8));
        entries.add(new BarEntry(result.get(4), 7));
        entries.add(new BarEntry(result.get(5), 6));
        entries.add(new BarEntry(result.get(6), 5));
        entries.add(new BarEntry(result.get(7), 4));
        entries.add(new BarEntry(result.get(8), 3));
        entries.add(new BarEntry(result.get(9), 2));
        entries.add(new BarEntry(result.get(10), 1));
        entries.add(new BarEntry(result.get(11), 0));

        BarDataSet dataset = new BarDataSet(entries, axisName);

        int farben[] = {getResources().getColor(R.color.blue), getResources().getColor(R.color.pink)};
        dataset.setColors(farben);
        dataset.setValueTextColor(getResources().getColor(R.color.white));

        labels = new ArrayList<>();

        // The loop starts eleven months back and steps forward, so label index i names the month
        // 11 minus i months ago. Index 11, the rightmost bar, is the current month and lines up
        // with result index 0.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -11);

        String label = "";

        for (int i = 0; i < 12; i++) {
            label = cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
            cal.add(Calendar.MONTH, 1);
            labels.add(label);
        }

        BarData data = new BarData(labels, dataset);
        data.setValueFormatter(new MyLableFormatter());
        barChart.setData(data);
        barChart.getXAxis().setTextColor(getResources().getColor(R.color.white));
        barChart.getAxisLeft().setTextColor(getResources().getColor(R.color.white));

        barChart.notifyDataSetChanged();
        barChart.invalidate();

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Positions follow the adapter order from setActionBarDropdownMenu; any other position
        // leaves the chart as it was.
        switch (position) {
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

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


}
