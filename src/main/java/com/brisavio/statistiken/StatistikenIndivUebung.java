/*
 * Draws one exercise's results as a bar chart, with an action bar dropdown choosing the range: the
 * last seven days, the last five weeks, or the last twelve months. onCreate only styles the chart
 * axes and installs the dropdown; the chart gets data only when onNavigationItemSelected calls one
 * of the three show methods. Each show method reads a list of floats from DB_HandlerEinzelneUebung
 * for the static choosenExerciseFromList, which must be set before this activity starts. It then
 * gives list element 0 the highest x index, so the first value lands under the newest label.
 * Labels are built by stepping a Calendar back from now and are added oldest first, so a label's
 * list index equals its bar's x index.
 */
package com.brisavio.statistiken;

import android.app.ActionBar;
import android.app.ActionBar.OnNavigationListener;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toolbar;

import com.brisavio.rueckbildung.R;
import com.brisavio.statistiken.hilfsklassen.DB_HandlerEinzelneUebung;
import com.brisavio.statistiken.hilfsklassen.MyLableFormatter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class StatistikenIndivUebung extends Activity implements
		OnNavigationListener
{

	private Toolbar toolbar;
	private List<String> mNavigationItems;
	private BarChart barChart;
	private Spinner spinner;
	private ArrayList<BarEntry> entries;
	private ArrayList<String> labels;
	/**
	 * Static and written by the chooser screen before it starts this activity; if nothing has set
	 * it, it is null, and null is passed to the database queries as-is.
	 */
	public static String choosenExerciseFromList;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistik);

		barChart = (BarChart) findViewById(R.id.chart);
		XAxis xAxis = barChart.getXAxis();
		// A skip count of 0 draws every x label, which matters with twelve month labels.
		xAxis.setLabelsToSkip(0);
		xAxis.setDrawGridLines(false);
		xAxis.setDrawAxisLine(false);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

		YAxis rightYAxis = barChart.getAxisRight();
		rightYAxis.setDrawAxisLine(false);
		// The right axis is hidden, so values are read only from the left axis.
		rightYAxis.setDrawLabels(false);
		YAxis leftYAxis = barChart.getAxisLeft();
		leftYAxis.setDrawAxisLine(false);
		leftYAxis.setDrawGridLines(false);

		// An empty string removes the chart's default description text.
		barChart.setDescription("");

		setActionBarDropdownMenu();
	}

	private void setActionBarDropdownMenu()
	{
		ActionBar actionBar = getActionBar();

		// The title is hidden so the dropdown list stands in its place in the action bar.
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

		// Navigation header
		ArrayList<String> dropdownItemsList = new ArrayList<String>();
		// The order of these three entries must match the positions 0, 1 and 2 in
		// onNavigationItemSelected.
		dropdownItemsList.add(getResources().getString(R.string.your_week));
		dropdownItemsList.add(getResources().getString(R.string.last_five_weeks));
		dropdownItemsList.add(getResources().getString(R.string.last_months));

		// Adapter for the navigation list
		ArrayAdapter<String> dropdownAdapter = new ArrayAdapter<String>(this,
				R.layout.statistiken_actionbar_list_item, android.R.id.text1,
				dropdownItemsList);

		actionBar.setListNavigationCallbacks(dropdownAdapter, this);
	}

	@Override
	public boolean onNavigationItemSelected(int position, long id)
	{
		// Position 2 is the last_months entry, which draws twelve monthly bars.
		switch (position)
		{
		case 0:
			showLastWeek();
			break;

		case 1:
			showFiveWeeks();
			break;

		case 2:
			showLastYear();

			break;
		}

		return false;
	}

	private void showLastWeek()
	{
		// Daten für Diagramm von der Datenbank holen
		DB_HandlerEinzelneUebung db = new DB_HandlerEinzelneUebung(this);
		// The list must hold at least seven values, or get() throws. Element 0 goes to x 6, which
		// carries today's label, and element 6 goes to x 0, six days back.
		ArrayList<Float> wochenDaten = db
				.getResultsOfLastWeek(choosenExerciseFromList);

		entries = new ArrayList<BarEntry>();

		entries.add(new BarEntry(wochenDaten.get(0), 6));
		entries.add(new BarEntry(wochenDaten.get(1), 5));
		entries.add(new BarEntry(wochenDaten.get(2), 4));
		entries.add(new BarEntry(wochenDaten.get(3), 3));
		entries.add(new BarEntry(wochenDaten.get(4), 2));
		entries.add(new BarEntry(wochenDaten.get(5), 1));
		entries.add(new BarEntry(wochenDaten.get(6), 0));

		// The legend text of the data set; it says nothing about exercise values.
		BarDataSet dataset = new BarDataSet(entries, "# of Calls");

		// Wochentage von heute rückwärts als Beschriftung
		Calendar calendar = Calendar.getInstance();

		// tag7 is today and each later call steps one day back. For example, if today is
		// Wednesday, tag7 is Wed and tag1 is the Thursday before.
		String tag7 = calendar.getDisplayName(Calendar.DAY_OF_WEEK,
				Calendar.SHORT, Locale.getDefault());
		calendar.add(Calendar.DAY_OF_YEAR, -1);

		String tag6 = calendar.getDisplayName(Calendar.DAY_OF_WEEK,
				Calendar.SHORT, Locale.getDefault());
		calendar.add(Calendar.DAY_OF_YEAR, -1);

		String tag5 = calendar.getDisplayName(Calendar.DAY_OF_WEEK,
				Calendar.SHORT, Locale.getDefault());
		calendar.add(Calendar.DAY_OF_YEAR, -1);

		String tag4 = calendar.getDisplayName(Calendar.DAY_OF_WEEK,
				Calendar.SHORT, Locale.getDefault());
		calendar.add(Calendar.DAY_OF_YEAR, -1);

		String tag3 = calendar.getDisplayName(Calendar.DAY_OF_WEEK,
				Calendar.SHORT, Locale.getDefault());
		calendar.add(Calendar.DAY_OF_YEAR, -1);

		String tag2 = calendar.getDisplayName(Calendar.DAY_OF_WEEK,
				Calendar.SHORT, Locale.getDefault());
		calendar.add(Calendar.DAY_OF_YEAR, -1);

		String tag1 = calendar.getDisplayName(Calendar.DAY_OF_WEEK,
				Calendar.SHORT, Locale.getDefault());

		// The labels are added oldest first, so label index i sits under the bar with x index i.
		labels = new ArrayList<String>();
		labels.add(tag1);
		labels.add(tag2);
		labels.add(tag3);
		labels.add(tag4);
		labels.add(tag5);
		labels.add(tag6);
		labels.add(tag7);

		BarData data = new BarData(labels, dataset);
		// The same formatter is set on all three charts for the values drawn on the bars.
		MyLableFormatter formatter = new MyLableFormatter();
		data.setValueFormatter(formatter);
		barChart.setData(data);

		// The chart is told that its data changed and is then invalidated, so it recomputes and
		// redraws.
		barChart.notifyDataSetChanged();

		barChart.invalidate();
	}

	private void showFiveWeeks()
	{
		// Daten für Diagramm von der Datenbank holen
		DB_HandlerEinzelneUebung db = new DB_HandlerEinzelneUebung(this);
		// The list needs five values; element 0 is the current week at x 4 and element 4 is the
		// oldest week at x 0.
		ArrayList<Float> wochenDaten = db
				.getResultsOfLastFiveWeeks(choosenExerciseFromList);

		entries = new ArrayList<BarEntry>();

		entries.add(new BarEntry(wochenDaten.get(0), 4));
		entries.add(new BarEntry(wochenDaten.get(1), 3));
		entries.add(new BarEntry(wochenDaten.get(2), 2));
		entries.add(new BarEntry(wochenDaten.get(3), 1));
		entries.add(new BarEntry(wochenDaten.get(4), 0));

		BarDataSet dataset = new BarDataSet(entries, "# of Calls");

		// Zeitspanne je Woche als "tag.monat - tag.monat"

		Calendar calendar = Calendar.getInstance();
		// The weeks are rolling 7-day spans ending today, not calendar weeks. Each span takes
		// today's date as its end ("Bis"), steps back 6 days for its start ("Von"), then steps 1
		// more day for the end of the span before. For example, if today is the 20th of the third
		// month, woche5 is "14.3 - 20.3" and woche4 is "7.3 - 13.3".
		String woche5Bis = calendar.get(Calendar.DAY_OF_MONTH) + "."
				+ (calendar.get(Calendar.MONTH) + 1);
		calendar.add(Calendar.DAY_OF_YEAR, -6);
		String woche5Von = calendar.get(Calendar.DAY_OF_MONTH) + "."
				+ (calendar.get(Calendar.MONTH) + 1);

		// Woche 4
		calendar.add(Calendar.DAY_OF_YEAR, -1);
		String woche4Bis = calendar.get(Calendar.DAY_OF_MONTH) + "."
				+ (calendar.get(Calendar.MONTH) + 1);
		calendar.add(Calendar.DAY_OF_YEAR, -6);
		String woche4Von = calendar.get(Calendar.DAY_OF_MONTH) + "."
				+ (calendar.get(Calendar.MONTH) + 1);

		// Woche 3
		calendar.add(Calendar.DAY_OF_YEAR, -1);
		String woche3Bis = calendar.get(Calendar.DAY_OF_MONTH) + "."
				+ (calendar.get(Calendar.MONTH) + 1);
		calendar.add(Calendar.DAY_OF_YEAR, -6);
		String woche3Von = calendar.get(Calendar.DAY_OF_MONTH) + "."
				+ (calendar.get(Calendar.MONTH) + 1);

		// Woche 2
		calendar.add(Calendar.DAY_OF_YEAR, -1);
		String woche2Bis = calendar.get(Calendar.DAY_OF_MONTH) + "."
				+ (calendar.get(Calendar.MONTH) + 1);
		calendar.add(Calendar.DAY_OF_YEAR, -6);
		String woche2Von = calendar.get(Calendar.DAY_OF_MONTH) + "."
				+ (calendar.get(Calendar.MONTH) + 1);

		// Woche 1
		calendar.add(Calendar.DAY_OF_YEAR, -1);
		String woche1Bis = calendar.get(Calendar.DAY_OF_MONTH) + "."
				+ (calendar.get(Calendar.MONTH) + 1);
		calendar.add(Calendar.DAY_OF_YEAR, -6);
		String woche1Von = calendar.get(Calendar.DAY_OF_MONTH) + "."
				+ (calendar.get(Calendar.MONTH) + 1);

		String woche5 = woche5Von + " - " + woche5Bis;
		String woche4 = woche4Von + " - " + woche4Bis;
		String woche3 = woche3Von + " - " + woche3Bis;
		String woche2 = woche2Von + " - " + woche2Bis;
		String woche1 = woche1Von + " - " + woche1Bis;

		// The oldest span goes first, to match x 0 in the entries above.
		labels = new ArrayList<String>();
		labels.add(woche1);
		labels.add(woche2);
		labels.add(woche3);
		labels.add(woche4);
		labels.add(woche5);

		BarData data = new BarData(labels, dataset);

		MyLableFormatter formatter = new MyLableFormatter();

		data.setValueFormatter(formatter);
		barChart.setData(data);
		barChart.notifyDataSetChanged();
		barChart.invalidate();
	}

	private void showLastYear()
	{
		DB_HandlerEinzelneUebung db = new DB_HandlerEinzelneUebung(this);
		// The list needs twelve values; element 0 is the current month at x 11 and element 11 is
		// the oldest month at x 0.
		ArrayList<Float> monatsDaten = db
				.getResultsOfLastMonths(choosenExerciseFromList);

		entries = new ArrayList<BarEntry>();

		entries.add(new BarEntry(monatsDaten.get(0), 11));
		entries.add(new BarEntry(monatsDaten.get(1), 10));
		entries.add(new BarEntry(monatsDaten.get(2), 9));
		entries.add(new BarEntry(monatsDaten.get(3), 8));
		entries.add(new BarEntry(monatsDaten.get(4), 7));
		entries.add(new BarEntry(monatsDaten.get(5), 6));
		entries.add(new BarEntry(monatsDaten.get(6), 5));
		entries.add(new BarEntry(monatsDaten.get(7), 4));
		entries.add(new BarEntry(monatsDaten.get(8), 3));
		entries.add(new BarEntry(monatsDaten.get(9), 2));
		entries.add(new BarEntry(monatsDaten.get(10), 1));
		entries.add(new BarEntry(monatsDaten.get(11), 0));

		BarDataSet dataset = new BarDataSet(entries, "# of Calls");

		// XAchse - Label-String
		labels = new ArrayList<String>();

		Calendar calendar = Calendar.getInstance();
		// 12 Monate bis einschließlich dem aktuellen Monat

		calendar.add(Calendar.MONTH, -11);

		for (int i = 0; i < 12; i++)
		{
			String monat = calendar.getDisplayName(Calendar.MONTH,
					Calendar.SHORT, Locale.getDefault());
			calendar.add(Calendar.MONTH, 1);
			Log.d("Monat: ", monat);
			labels.add(monat);
		}

		BarData data = new BarData(labels, dataset);
		MyLableFormatter formatter = new MyLableFormatter();

		data.setValueFormatter(formatter);
		barChart.setData(data);
		barChart.notifyDataSetChanged();
		barChart.invalidate();

	}

	@Override
	public void onBackPressed()
	{
		// Back does not simply pop this activity; it finishes it and explicitly reopens the
		// exercise chooser.
		finish();
		startActivity(new Intent(this, ChooseExerciseForStatsScreen.class));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		if (item.getItemId() == android.R.id.home)
		{
			finish();
			startActivity(new Intent(this, ChooseExerciseForStatsScreen.class));
		}

		// Returns true for every menu item; only home triggers the finish and the return to the
		// chooser.
		return true;
	}

}
