/*
 * Shows the exercise names from a string array resource as a list and, when one is tapped, records
 * its position and opens the ZeigeUebung screen.
 */
package com.brisavio.minutesworkout;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brisavio.rueckbildung.R;
import com.brisavio.uebungen_liste.ZeigeUebung;

public class ExercisesList extends ListActivity implements AdapterView.OnItemClickListener{
	

/**
 * Zero-based index of the last tapped row, matching the index in the uebungen array. Being static,
 * it keeps its value after this screen closes.
 */
public static int uebung_aus_liste_ausgewaehlt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exercises_list);

		//String als array übergeben beim erstellen der liste
		String[] uebungen = getResources().getStringArray(R.array.uebungen);
		//zum "verbinden" mit listview
		ListAdapter listadapter = new ArrayAdapter<String>(this, R.layout.list_center_item,uebungen);
		setListAdapter(listadapter);
		ListView listview = getListView();
		listview.setOnItemClickListener(this);

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		uebung_aus_liste_ausgewaehlt=position;	
		// finish only schedules this screen to close, so the startActivity below still runs, and
		// the list is not left behind on the back stack.
		finish();
		startActivity(new Intent(view.getContext(),ZeigeUebung.class));
	}
}
