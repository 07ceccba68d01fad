/*
 * Launcher activity. It holds the toolbar with the spinner and the add button that the statistics
 * fragments use, and the fragment container that shows Start on a fresh start. As the host of the
 * BMI fragments it keeps the entered age, weight, height, gender and measurement unit.
 */
package com.brisavio.rueckbildung;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.brisavio.bmi_calculator.DataCommunication;

public class MainActivity extends AppCompatActivity implements DataCommunication {

	// Name der Shared Preferences und ihre Schlüssel
	public static final String sharedPrefName = "rueckbildung";
	public static final String first_start = "first_start";
	public static final String weight_tracking_activated = "weight_tracking_activated";
	public static final String new_reminder_function = "new_reminder_function";
	public static final String workout_counter = "workout_counter";

	// Name des zuletzt ausgeführten Workouts, für die Statistik
	public static String AUSGEFUEHRTES_WORKOUT = "";
	public static boolean erster_start;
	// 1, solange in dieser Sitzung noch nicht nach dem Gewicht gefragt wurde
	public static int weightTracker = 1;
	public static int ad_counter = 0;

	private Toolbar toolbar;
	private Spinner spinner;
	private ImageButton addBtn;

	private int weight, height, age;
	private boolean femaleGender = true;
	private boolean measurementUnitMetric = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		spinner = (Spinner) findViewById(R.id.spinner_toolbar);
		addBtn = (ImageButton) findViewById(R.id.addBtn);
		hideSpinnerAndAddBtn();

		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_container, new Start()).commit();
		}
	}

	public Toolbar getToolbar() {
		return toolbar;
	}

	public Spinner getSpinner() {
		return spinner;
	}

	public ImageButton getAddBtn() {
		return addBtn;
	}

	public void hideSpinnerAndAddBtn() {
		spinner.setVisibility(View.GONE);
		addBtn.setVisibility(View.GONE);
	}

	public boolean isMeasurementUnitMetric() {
		return measurementUnitMetric;
	}

	public void setMeasurementUnitMetric(boolean metric) {
		this.measurementUnitMetric = metric;
	}

	@Override
	public void setWeight(int weight) {
		this.weight = weight;
	}

	@Override
	public void setHeight(int height) {
		this.height = height;
	}

	@Override
	public void setAge(int age) {
		this.age = age;
	}

	@Override
	public void setFemaleGender(boolean isFemale) {
		this.femaleGender = isFemale;
	}

	@Override
	public boolean getFemaleGender() {
		return femaleGender;
	}

	@Override
	public int getWeight() {
		return weight;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getAge() {
		return age;
	}
}
