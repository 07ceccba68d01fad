/*
 * Shows a bar chart of stored BMI or weight values over three time ranges and lets the user open
 * the BMI calculator. onCreateView styles the chart, puts a three-item range spinner on the host
 * activity's toolbar and shows the activity's add button with this fragment as its click listener.
 * Each spinner selection calls one of three builders that read values from DB_Handler_BMI, pair
 * them with date labels and redraw the chart. The static bmi_selected flag, which this class only
 * reads, decides whether BMI or weight is loaded, and the add button swaps this fragment for
 * BMI_Calculator_Screen.
 */
package com.brisavio.bmi_calculator.statistik;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.brisavio.bmi_calculator.BMI_Calculator_Screen;
import com.brisavio.bmi_calculator.DB_Handler_BMI;
import com.brisavio.rueckbildung.MainActivity;
import com.brisavio.rueckbildung.R;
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
 * The host activity must be a MainActivity, since the toolbar, spinner and add button are all
 * taken from it by cast.
 */
public class BMI_Stats extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener{

    View rootView;
    private BarChart barChart;
    /**
     * Rebuilt on every redraw; list position i of the database result is placed at x index (count
     * - 1 - i), so the first value always lands on the rightmost bar.
     */
    private ArrayList<BarEntry> entries;
    /**
     * Rebuilt on every redraw, ordered oldest to newest so that x index 0 is the leftmost and
     * oldest label.
     */
    private ArrayList<String> labels;
    private Toolbar toolbar;
    private Spinner spinner;
    private ArrayAdapter<CharSequence> mArrayAdapter;
    private List<String> mNavigationItems;
    /**
     * Static, so one value is shared by every instance; it is read when the spinner is set up (for
     * axisName) and again at each redraw (to pick BMI or weight values and the formatter).
     */
    public static boolean bmi_selected = true;
    /**
     * Legend label for the data set; computed only once per onCreateView, while the values
     * themselves are chosen again on each redraw.
     */
    String axisName;

    public BMI_Stats() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is returned to the framework; the chart and all other views come from it or
        // from the host activity.
        rootView = inflater.inflate(R.layout.statistik, container, false);

        barChart = (BarChart) rootView.findViewById(R.id.chart);

        //Setzen der Beschriftung der X-Achse
        XAxis xAxis = barChart.getXAxis();
        // A skip count of 0 draws every label, so all 7, 5 or 12 bars keep their name.
        xAxis.setLabelsToSkip(0);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // Setzen der Linie auf der rechten Seite
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        // The right axis is kept but drawn without line or labels, so values are read only from
        // the left axis.
        rightAxis.setDrawLabels(false);

        // Setzen der Linie auf der linken Seite
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);

        //Löschen der Beschriftung in der rechten unteren Ecke
        barChart.setDescription("");

        //Festlegen der Hintergrundfarbe des Diagramms
        barChart.setBackgroundResource(R.color.hintergrund_grau);

        //Setzen des DropDown Menüs
        setActionBarDropdownMenu();

        //Beschriftung
        Legend legende = barChart.getLegend();
        legende.setTextSize(30f);
        legende.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        legende.setPosition(Legend.LegendPosition.ABOVE_CHART_CENTER);

        //Setzen des Add-Buttons
        ImageButton add_btn = ((MainActivity) getActivity()).getAddBtn();
        add_btn.setVisibility(View.VISIBLE);
        add_btn.setOnClickListener(this);


        return rootView;
    }

    /**
     * Must run after getActivity() is available; the spinner's selection callback is what first
     * fills the chart.
     */
    private void setActionBarDropdownMenu() {
        ((MainActivity) getActivity()).getToolbar().setTitle("");

        // Setzen der Namen der ArrayList Items
        if(bmi_selected){
            axisName = getString(R.string.BMI);
        }else{
            axisName=getString(R.string.weight);
        }


        // The order here fixes the positions that onItemSelected switches on: 0 week, 1 five
        // weeks, 2 months.
        ArrayList<CharSequence> navigationItems = new ArrayList<>();
        navigationItems.add(getResources().getString(R.string.your_week));
        navigationItems.add(getResources().getString(R.string.last_five_weeks));
        navigationItems.add(getResources().getString(R.string.last_months));

        spinner = ((MainActivity) getActivity()).getSpinner();
        spinner.setVisibility(View.VISIBLE);
        //create a new ArrayAdapter for the Spinner
        mArrayAdapter = new ArrayAdapter<CharSequence>(getActivity(), android.support.design.R.layout.support_simple_spinner_dropdown_item, navigationItems);
        mArrayAdapter.setDropDownViewResource(android.support.design.R.layout.support_simple_spinner_dropdown_item);
        spinner.setAdapter(mArrayAdapter);
        // Setting the listener after the adapter means the spinner's initial selection (position
        // 0) reaches onItemSelected, so the week view is shown first.
        spinner.setOnItemSelectedListener(this);
    }

    /**
     * Draws seven daily bars, today on the right and six days ago on the left.
     */
    private void showLastWeek(){

        // A new handler is made on each call; the returned list must hold at least 7 values,
        // newest first, or get() throws IndexOutOfBoundsException.
        DB_Handler_BMI db_handler_BMI = new DB_Handler_BMI(getActivity());
        ArrayList<Float> BMI;

        // Unterscheidung ob bmi angezeigt werden soll oder das Gewicht
        if(bmi_selected){
            //Bereitstellen der Werte für die Balken
            BMI = db_handler_BMI.getBMIOfLastWeek();
        }else {
            //Bereitstellen die Gewichts Werte für die Balken
            BMI = db_handler_BMI.getWeightsOfLastWeek();
        }

        entries = new ArrayList<>();
        // BarEntry takes the value first and the x index second; value 0 (today) goes to index 6,
        // which is the label slot holding today.
        entries.add(new BarEntry(BMI.get(0), 6));
        entries.add(new BarEntry(BMI.get(1), 5));
        entries.add(new BarEntry(BMI.get(2), 4));
        entries.add(new BarEntry(BMI.get(3), 3));
        entries.add(new BarEntry(BMI.get(4), 2));
        entries.add(new BarEntry(BMI.get(5), 1));
        entries.add(new BarEntry(BMI.get(6), 0));

        // The two colours set below are used in turn across the bars, so neighbouring bars differ.
        BarDataSet bardataset = new BarDataSet(entries, axisName);

        //Festlegen das die beiden Balken unterschiedliche Farben bekommen
        bardataset.setColors(new int[]{ getResources().getColor(R.color.light_green), getResources().getColor(R.color.red_brown)});
        bardataset.setValueTextColor(getResources().getColor(R.color.white));

        // Getting the current date and week
        Calendar calendar = Calendar.getInstance();

        // Each name is the locale's short weekday after stepping the calendar back one more day,
        // e.g. on a Wednesday in English: Wed, Tue, Mon, Sun, Sat, Fri, Thu.
        String today;
        String yesterday;
        String twoDaysAgo;
        String threeDaysAgo;
        String fourDaysAgo;
        String fiveDaysAgo;
        String sixDaysAgo;

        // Fetching the day of the week as string for this specific day
        today = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());

        // Subtract one day
        calendar.add(Calendar.DATE, -1);

        yesterday = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());

        // Subtract one day
        calendar.add(Calendar.DATE, -1);
        twoDaysAgo = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());

        // Subtract one day
        calendar.add(Calendar.DATE, -1);
        threeDaysAgo = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());

        // Subtract one day
        calendar.add(Calendar.DATE, -1);

        fourDaysAgo = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());

        // Subtract one day
        calendar.add(Calendar.DATE, -1);
        fiveDaysAgo = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());

        // Subtract one day
        calendar.add(Calendar.DATE, -1);

        sixDaysAgo = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());

        // Added oldest first so that label index matches the reversed x indexes of the entries
        // above.
        labels = new ArrayList<>();
        labels.add(sixDaysAgo);
        labels.add(fiveDaysAgo);
        labels.add(fourDaysAgo);
        labels.add(threeDaysAgo);
        labels.add(twoDaysAgo);
        labels.add(yesterday);
        labels.add(today);

        // Labels and entries must have matching size, 7 here, because entries address labels by x
        // index.
        BarData data = new BarData(labels, bardataset);

        //Setzen des Wertformatter, um Gewichtswerte ohne Komme stellen anzuzeigen
        if(!bmi_selected){
            // Only weight values get the MyLableFormatter formatter; BMI values keep the chart's
            // default formatting.
            setOnlyInteger(data);
        }

        barChart.setData(data);
        barChart.getXAxis().setTextColor(getResources().getColor(R.color.white));
        barChart.getAxisLeft().setTextColor(getResources().getColor(R.color.white));
        // The chart must recompute its bounds from the new data before invalidate() triggers the
        // redraw.
        barChart.notifyDataSetChanged();
        barChart.invalidate();


    }
    /**
     * Draws five weekly bars, each labelled with a seven-day span "d.m - d.m", the current week on
     * the right.
     */
    private void showFiveWeeks(){


        // The returned list must hold at least 5 values, newest week first.
        DB_Handler_BMI db_handler_BMI = new DB_Handler_BMI(getActivity());
        ArrayList<Float> BMI;
        // Unterscheidung ob BMI dargestellt werden soll oder Gewicht
        if(bmi_selected){
            //Bereitstellen der Werte für die Balken
            BMI = db_handler_BMI.getBMIResultsOfLastFiveWeeks();
        }else {
            //Bereitstellen die Gewichts Werte für die Balken
            BMI = db_handler_BMI.getWeightResultsOfLastFiveWeeks();
        }

        entries = new ArrayList<>();
        // Value 0 (current week) goes to x index 4, the label slot holding first_week.
        entries.add(new BarEntry(BMI.get(0), 4));
        entries.add(new BarEntry(BMI.get(1), 3));
        entries.add(new BarEntry(BMI.get(2), 2));
        entries.add(new BarEntry(BMI.get(3), 1));
        entries.add(new BarEntry(BMI.get(4), 0));

        BarDataSet bardataset = new BarDataSet(entries, axisName);
        //Festlegen das die beiden Balken unterschiedliche Farben bekommen
        bardataset.setColors(new int[]{ getResources().getColor(R.color.blue), getResources().getColor(R.color.pink)});
        bardataset.setValueTextColor(getResources().getColor(R.color.white));

        // Getting the current date and week
        Calendar calendar = Calendar.getInstance();
        String recent_date;
        String before_recent_date;
        String third_date;
        String fourth_date;
        String fifth_date;
        String sixth_date;
        String seventh_date;
        String eighth_date;
        String ninth_date;
        String tenth_date;

        // Calendar.MONTH is zero-based, hence the +1; day and month are not zero-padded, e.g.
        // "5.3".
        recent_date = calendar.get(Calendar.DAY_OF_MONTH) + "." + (calendar.get(Calendar.MONTH) + 1);

        //Es sollen die Daten der einzelnen Wochen angezeigt werden, deshalb wird jedes mal 6 Tage subtrahiert
        calendar.add(Calendar.DAY_OF_YEAR, -6);

        // Going back 6 days from today gives a span of 7 days including today, e.g. today 20.3
        // gives "14.3 - 20.3".
        before_recent_date = calendar.get(Calendar.DAY_OF_MONTH) + "." + (calendar.get(Calendar.MONTH) + 1);

        // Subtract one day
        calendar.add(Calendar.DATE, -1);

        // One more day back starts the previous week at today-7; the next -6 step ends it at
        // today-13, e.g. "7.3 - 13.3".
        third_date = calendar.get(Calendar.DAY_OF_MONTH) + "." + (calendar.get(Calendar.MONTH) + 1);

        calendar.add(Calendar.DAY_OF_YEAR, -6);

        fourth_date = calendar.get(Calendar.DAY_OF_MONTH) + "." + (calendar.get(Calendar.MONTH) + 1);

        calendar.add(Calendar.DATE, -1);

        fifth_date = calendar.get(Calendar.DAY_OF_MONTH) + "." + (calendar.get(Calendar.MONTH) + 1);

        calendar.add(Calendar.DAY_OF_YEAR, -6);

        sixth_date = calendar.get(Calendar.DAY_OF_MONTH) + "." + (calendar.get(Calendar.MONTH) + 1);

        calendar.add(Calendar.DATE, -1);

        seventh_date = calendar.get(Calendar.DAY_OF_MONTH) + "." + (calendar.get(Calendar.MONTH) + 1);

        calendar.add(Calendar.DAY_OF_YEAR, -6);

        eighth_date = calendar.get(Calendar.DAY_OF_MONTH) + "." + (calendar.get(Calendar.MONTH) + 1);

        calendar.add(Calendar.DATE, -1);

        ninth_date = calendar.get(Calendar.DAY_OF_MONTH) + "." + (calendar.get(Calendar.MONTH) + 1);

        calendar.add(Calendar.DAY_OF_YEAR, -6);

        tenth_date = calendar.get(Calendar.DAY_OF_MONTH) + "." + (calendar.get(Calendar.MONTH) + 1);

        //Setzen der Namen, welche bei der anzeige der letzten 5 Wochen die einzelnen Spalten darstellen
        String first_week = before_recent_date + " - " + recent_date;
        // Each label is written older date first, and the weeks follow the same 7-day stride:
        // today-20 to today-14, today-27 to today-21, today-34 to today-28.
        String second_week = fourth_date + " - " + third_date;
        String third_week = sixth_date + " - " + fifth_date;
        String fourth_week = eighth_date + " - " + seventh_date;
        String fifth_week = tenth_date + " - " + ninth_date;

        // Die Daten der letzten 5 Wochen werden im Graphen dargestellt Sie werden nun in einen
        // Arraylist geschrieben
        labels = new ArrayList<>();
        // Oldest week first so that fifth_week sits at x index 0, matching the last database
        // value.
        labels.add(fifth_week);
        labels.add(fourth_week);
        labels.add(third_week);
        labels.add(second_week);
        labels.add(first_week);

        // Five labels for five entries; the colour pair here differs from the week view.
        BarData data = new BarData(labels, bardataset);
        //Setzen des Wertformatter, um Gewichtswerte ohne Komme stellen anzuzeigen
        if(!bmi_selected){
            setOnlyInteger(data);
        }
        barChart.setData(data);
        barChart.getXAxis().setTextColor(getResources().getColor(R.color.white));
        barChart.getAxisLeft().setTextColor(getResources().getColor(R.color.white));
        barChart.notifyDataSetChanged();
        barChart.invalidate();

    }
    /**
     * Draws twelve monthly bars ending with the current month on the right.
     */
    private void showLastYear(){

        DB_Handler_BMI db_handler_BMI = new DB_Handler_BMI(getActivity());
        ArrayList<Float> BMI;
        // Unterscheidung ob BMI dargestellt werden soll oder Gewicht
        if(bmi_selected){
            //Bereitstellen der Werte für die Balken
            BMI = db_handler_BMI.getBMIResultsOfLastMonths();
        }else {
            //Bereitstellen die Gewichts Werte für die Balken
            BMI = db_handler_BMI.getWeightResultsOfLastMonths();
        }

        // The returned list must hold at least 12 values, newest month first; value 0 goes to x
        // index 11, the current month's label.
        entries = new ArrayList<>();
        entries.add(new BarEntry(BMI.get(0), 11));
        entries.add(new BarEntry(BMI.get(1), 10));
        entries.add(new BarEntry(BMI.get(2), 9));
        entries.add(new BarEntry(BMI.get(3), 8));
        entries.add(new BarEntry(BMI.get(4), 7));
        entries.add(new BarEntry(BMI.get(5), 6));
        entries.add(new BarEntry(BMI.get(6), 5));
        entries.add(new BarEntry(BMI.get(7), 4));
        entries.add(new BarEntry(BMI.get(8), 3));
        entries.add(new BarEntry(BMI.get(9), 2));
        entries.add(new BarEntry(BMI.get(10), 1));
        entries.add(new BarEntry(BMI.get(11), 0));

        BarDataSet bardataset = new BarDataSet(entries, axisName);
        //Festlegen das die beiden Balken unterschiedliche Farben bekommen
        bardataset.setColors(new int[]{ getResources().getColor(R.color.blue), getResources().getColor(R.color.pink)});
        bardataset.setValueTextColor(getResources().getColor(R.color.white));

        labels = new ArrayList<>();
        //Beginn elf Monate vor dem aktuellen Monat
        Calendar calendar = Calendar.getInstance();
        // Starting 11 months back and stepping forward 12 times ends on the current month, e.g. in
        // March the labels run Apr through Mar.
        calendar.add(Calendar.MONTH, -11);

        //Namen jedes Balken wird gesetzt
        for(int i = 0; i<12; i++) {
           // The name is read before the calendar moves on, so the first label is the starting
           // month itself.
           String month= calendar.getDisplayName(Calendar.MONTH,Calendar.SHORT,Locale.getDefault());
           calendar.add(Calendar.MONTH,1);
            labels.add(month);
        }
        BarData data = new BarData(labels, bardataset);
        //Setzen des Wertformatter, um Gewichtswerte ohne Komme stellen anzuzeigen
        if(!bmi_selected){
            setOnlyInteger(data);
        }
        barChart.setData(data);
        barChart.getXAxis().setTextColor(getResources().getColor(R.color.white));
        barChart.getAxisLeft().setTextColor(getResources().getColor(R.color.white));
        barChart.notifyDataSetChanged();
        barChart.invalidate();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Nothing changes, so the chart keeps whatever range it last showed.
        return;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parentView, View v, int position, long id) {

        // Positions follow the item order built in setActionBarDropdownMenu; any other position
        // leaves the chart unchanged.
        switch(position) {
            case 0:
                // If selected week
                showLastWeek();

                Log.i("Position", "" + position);
                break;
            case 1:
                // if Selected 5 weeks
                showFiveWeeks();

                Log.i("Position", "" + position);
                break;
            case 2:
                // If selected months
                showLastYear();

                Log.i("Position", ""+position);
                break;
        }
    }
    /**
     * Applied to the whole BarData, so it covers the value text of every bar in the set.
     */
    private void setOnlyInteger(BarData data) {
        data.setValueFormatter(new MyLableFormatter());
    }

    @Override
    public void onClick(View view) {

        ImageButton add_btn = ((MainActivity) getActivity()).getAddBtn();
        int id = add_btn.getId();

        // Only a click whose view id is addBtn acts; any other view passed in is ignored.
        if(view.getId()==R.id.addBtn){
            BMI_Calculator_Screen scr = new BMI_Calculator_Screen();
            // replace() takes out whatever fragment fills fragment_container, this one included;
            // no back-stack entry is added here.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, scr);
            transaction.commit();

        }


    }
}
