/*
 * Statistics menu fragment that inflates the history_points layout and routes each of its four
 * image buttons into onClick. The first three replace the content of fragment_container with a
 * statistics fragment and put the transaction on the back stack, so Back returns to this menu; the
 * fourth starts the per-exercise chooser, ChooseExerciseForStatsScreen.
 * Two static flags act as shared state for the next screen: mitKind is set for the calendar
 * overview, and BMI_Stats.bmi_selected picks BMI or weight in the same BMI_Stats fragment. The two
 * private test methods write sample rows through the database handlers and query them.
 */
package com.brisavio.statistiken;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.brisavio.bmi_calculator.statistik.BMI_Stats;
import com.brisavio.rueckbildung.MainActivity;
import com.brisavio.rueckbildung.R;
import com.brisavio.statistiken.hilfsklassen.DB_Handler;
import com.brisavio.statistiken.hilfsklassen.DB_HandlerEinzelneUebung;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MainMenuStatistiken extends Fragment implements OnClickListener
{

	public ImageButton calender;
	/**
	 * Static and shared across all instances; it is set to true only in the calendar branch and
	 * never reset in this class.
	 */
	public static boolean mitKind;
	public ImageButton bmiBtn;
	public ImageButton weightBtn;
	public ImageButton exercisesBtn;

	public ImageButton month;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		View rootView = inflater.inflate(R.layout.history_points, container,
				false);

		calender = (ImageButton) rootView.findViewById(R.id.calendar_button);
		calender.setOnClickListener(this);

		bmiBtn = (ImageButton) rootView.findViewById(R.id.bmiBtn);
		bmiBtn.setOnClickListener(this);

		weightBtn = (ImageButton) rootView.findViewById(R.id.weightBtn);
		weightBtn.setOnClickListener(this);

		exercisesBtn = (ImageButton) rootView.findViewById(R.id.exercisesBtn);
		exercisesBtn.setOnClickListener(this);

		((MainActivity) getActivity()).hideSpinnerAndAddBtn();

		return rootView;
	}

	@Override
	public void onClick(View view)
	{
		Fragment fragment;
		FragmentTransaction transaction;

		switch (view.getId())
		{
		case R.id.calendar_button:
			fragment = new UebersichtStatistiken();

			transaction = getFragmentManager().beginTransaction();

			// The transaction goes on the back stack, so pressing Back restores this menu instead
			// of leaving the container empty.
			transaction.addToBackStack(null);
			transaction.replace(R.id.fragment_container, fragment);
			transaction.commit();

			mitKind = true;
			break;

		case R.id.bmiBtn:

			// BMI and weight use the same BMI_Stats class and differ only in this static flag, so
			// the flag is written before the fragment is created and shown.
			BMI_Stats.bmi_selected = true;

			fragment = new BMI_Stats();

			transaction = getFragmentManager().beginTransaction();

			transaction.addToBackStack(null);
			transaction.replace(R.id.fragment_container, fragment);
			transaction.commit();
		    
			break;

		case R.id.weightBtn:

			// Same path as the BMI button, but with the flag false.
			BMI_Stats.bmi_selected = false;

			fragment = new BMI_Stats();

			transaction = getFragmentManager().beginTransaction();

			transaction.addToBackStack(null);
			transaction.replace(R.id.fragment_container, fragment);
			transaction.commit();

			break;

		case R.id.exercisesBtn:
			startActivity(new Intent(getActivity(), ChooseExerciseForStatsScreen.class));
			break;

		default:
			break;
		}

	}

	// TODO Debug
	private void testDB()
	{
		DB_Handler db = new DB_Handler(getActivity());

		// The same workout name is added twice, so this writes a duplicate entry on purpose and
		// does not de-duplicate it.
		db.addNewWorkout("7 Minutes");
		db.addNewWorkout("7 Minutes");

	}

	private void testDBEinzelneUebung()
	{
		DB_HandlerEinzelneUebung db2 = new DB_HandlerEinzelneUebung(
				getActivity());

		// Heute
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		calendar.setTime(new Date());
		// Builds day.month.year with no zero padding, and Calendar.MONTH is zero-based, hence the
		// +1. For example, the 5th of month index 2 gives "5.3." followed by the year.
		String datumHeute = calendar.get(Calendar.DAY_OF_MONTH) + "."
				+ (calendar.get(Calendar.MONTH) + 1) + "."
				+ calendar.get(Calendar.YEAR);

		// Gestern
		calendar.add(Calendar.DAY_OF_YEAR, -1);
		String datumGestern = calendar.get(Calendar.DAY_OF_MONTH) + "."
				+ (calendar.get(Calendar.MONTH) + 1) + "."
				+ calendar.get(Calendar.YEAR);

		calendar.getDisplayName(Calendar.MONTH, Calendar.LONG,
				Locale.getDefault());

		// Jahr zB. 2015
		String year = "" + calendar.get(Calendar.YEAR);

		// Zeitstempel der aktuellen Zeit
		String strDate = String.valueOf(System.currentTimeMillis());

		Log.d("Gestern Datum 1: ", datumGestern);

		// Stores a sample value of 4 under the LIEGE name, then reads it back through the weekly
		// and monthly queries.
		db2.addNewWorkout(ExerciseNames.LIEGE, 4);

		db2.getResultsOfLastWeek(ExerciseNames.LIEGE);
		
		// Queries with a name that is not in ExerciseNames, so this call sees the weekly result
		// for an exercise that has no stored rows.
		db2.getResultsOfLastWeek("Papa Bär");

		db2.getResultsOfLastMonths(ExerciseNames.LIEGE);
	}


}
