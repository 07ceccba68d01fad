/*
 * Shows the exercise names from a string-array resource as a list and reacts to taps by opening
 * the single-exercise chart screen. Before that screen starts, a tap writes the exercise to the
 * static StatistikenIndivUebung.choosenExerciseFromList, which that screen reads when it queries
 * the database. Back and the action bar home item both finish this screen, which returns to the
 * statistics menu that opened it.
 */
package com.brisavio.statistiken;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;

import com.brisavio.rueckbildung.R;

public class ChooseExerciseForStatsScreen extends ListActivity implements
		OnItemClickListener
{

	private String[] uebungen;

	private ArrayAdapter<String> adapter;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exercises_list);

		// The resource array's order is the list order, so a tap's position indexes into this same
		// array.
		uebungen = getResources().getStringArray(R.array.uebungen);
		adapter = new ArrayAdapter<String>(this, R.layout.list_center_item,
				uebungen);
		setListAdapter(adapter);

		getListView().setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long id)
	{
		StatistikenIndivUebung.choosenExerciseFromList = uebungen[position];
		
		// finish() does not end this method, so the startActivity below still runs, and this
		// chooser is left off the back stack behind the chart screen.
		finish();
		Intent startStats = new Intent(view.getContext(),
				StatistikenIndivUebung.class);
		startActivity(startStats);
	}

	@Override
	public void onBackPressed()
	{
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		if (item.getItemId() == android.R.id.home)
		{
			finish();
		}

		// Returns true for every menu item, not only home, so no item falls through to default
		// handling.
		return true;
	}

}
