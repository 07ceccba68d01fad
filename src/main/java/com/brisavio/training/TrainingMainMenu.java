/*
 * Menu of the personal coach: a training with child, one without child, or the individual
 * workout. Back and the toolbar's up button return to the home screen.
 */
package com.brisavio.training;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.brisavio.individuel_workout.IndividualWorkoutSettings;
import com.brisavio.rueckbildung.MainActivity;
import com.brisavio.rueckbildung.R;

/**
 * Activity that registers itself as the one click listener for all three buttons and tells them
 * apart by view id in onClick.
 */
public class TrainingMainMenu extends AppCompatActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.training_main_menu);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// Shows the up arrow; tapping it reaches onOptionsItemSelected as android.R.id.home.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Button mitKind = (Button) findViewById(R.id.button_mit_kind);
		mitKind.setOnClickListener(this);
		Button ohneKind = (Button) findViewById(R.id.button_ohne_kind);
		ohneKind.setOnClickListener(this);
		Button individuell = (Button) findViewById(R.id.button_individual_workout);
		individuell.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any id not listed falls through and does nothing.
		switch (v.getId()) {
			case R.id.button_mit_kind:
				startTraining(true);
				break;
			case R.id.button_ohne_kind:
				startTraining(false);
				break;
			case R.id.button_individual_workout:
				// finish() before startActivity removes this menu from the back stack, so back on
				// the next screen does not land here again.
				finish();
				startActivity(new Intent(this, IndividualWorkoutSettings.class));
				break;
		}
	}

	// Das Training beginnt mit der ersten Übung
	private void startTraining(boolean mitKind) {
		// The mode and the position live in static fields of SuperClassTraining, so they outlast
		// this activity and carry no Intent extras.
		SuperClassTraining.mitKind = mitKind;
		SuperClassTraining.exercise_counter = 0;
		finish();
		startActivity(new Intent(this, VorschauExercise.class));
	}

	@Override
	public void onBackPressed() {
		// Starts a new home screen rather than returning down the stack, which finish() has
		// already cleared of this menu.
		finish();
		startActivity(new Intent(this, MainActivity.class));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		// Returns true for every item, so each one counts as handled even though only home does
		// anything.
		return true;
	}
}
