/*
 * Lets the user set the number of exercises, the exercise time and the pause time with plus and
 * minus buttons before an individual workout starts. The settings are kept in public static fields
 * that other screens share. onCreate shows their current values, and onClick steps the displayed
 * numbers through calculateChange. The confirm button copies the displayed values back into the
 * statics and opens ChooseExercises. The load button opens ListOfSavedWorkouts instead, whose
 * loading code overwrites the same statics from the database.
 */
package com.brisavio.individuel_workout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brisavio.rueckbildung.MainActivity;
import com.brisavio.rueckbildung.R;

public class IndividualWorkoutSettings extends SaveAndLoadSuperclass implements View.OnClickListener {


    //Zahl der Übungen und Übungszeit oben in TextView
    TextView actualNumberOfExercises, exerciseTime, pauseTime;

    //Buttons
    ImageButton chooseExercisesForIndividualWorkout;
    Button loadBtn;
    Button minusBtnNumber, plusBtnNumber, minusBtnExerciseTime, plusBtnExerciseTime, minusBtnPauseTime, plusBtnPauseTime;

    /**
     * Shared defaults for the workout settings, shown when the screen opens; they are overwritten
     * on confirm here and when a saved workout is loaded in SaveAndLoadSuperclass.
     */
    public static int numberOfExercises = 1;
    public static int exerciseTimeNumber = 30;
    public static int pauseTimeNumber = 10;

    /**
     * Set back to 0 by IndividualWorkoutSuperclass when the user confirms quitting a workout.
     */
    public static int numberOfActualExercise;





    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_individual_workout);

        // Toolbar als ActionBar definieren
        Toolbar mytoolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mytoolbar);

        // Wenn true dann wird ein Up-Button angezeigt
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);




        //TextViews für Anzahl der Übungen, Übungszeit und Pausenzeit
        actualNumberOfExercises = (TextView) findViewById(R.id.actualNumberOfExercises);
        exerciseTime = (TextView) findViewById(R.id.exerciseTime);
        pauseTime = (TextView) findViewById(R.id.pauseTime);

        // The views start from the static values, so reopening the screen shows the last confirmed
        // or loaded settings; concatenating with "" turns each int into text.
        actualNumberOfExercises.setText(numberOfExercises + "");
        exerciseTime.setText(exerciseTimeNumber + "");
        pauseTime.setText(pauseTimeNumber + "");



        minusBtnNumber = (Button) findViewById(R.id.minusBtnNumber);

        plusBtnNumber= (Button) findViewById(R.id.plusBtnNumber);

        minusBtnExerciseTime = (Button) findViewById(R.id.minusBtnExerciseTime);

        plusBtnExerciseTime = (Button) findViewById(R.id.plusBtnExerciseTime);
        minusBtnPauseTime = (Button) findViewById(R.id.minusBtnPauseTime);

        plusBtnPauseTime = (Button) findViewById(R.id.plusBtnPauseTime);

        // All step buttons share this activity's onClick, which tells them apart by view id.
        minusBtnNumber.setOnClickListener(this);
        plusBtnNumber.setOnClickListener(this);
        minusBtnExerciseTime.setOnClickListener(this);
        plusBtnExerciseTime.setOnClickListener(this);
        minusBtnPauseTime.setOnClickListener(this);
        plusBtnPauseTime.setOnClickListener(this);


        loadBtn = (Button) findViewById(R.id.loadButton);
        loadBtn.setOnClickListener(this);

        chooseExercisesForIndividualWorkout = (ImageButton) findViewById(R.id.okay_button_welcomescreen);
        chooseExercisesForIndividualWorkout.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {

        // The exercise count moves by 1 and both times move by 5; each new value is computed from
        // the text currently displayed, not from the static fields.
        switch (v.getId()) {
            case R.id.minusBtnNumber:
                actualNumberOfExercises.setText(calculateChange(actualNumberOfExercises, -1));
                break;

            case R.id.plusBtnNumber:
                actualNumberOfExercises.setText(calculateChange(actualNumberOfExercises, 1));
                break;
            case R.id.minusBtnExerciseTime:
                // Example: 30 becomes 25; at 5 the result would be 0, which calculateChange
                // rejects, so 5 stays.
                exerciseTime.setText(calculateChange(exerciseTime, -5));
                break;
            case R.id.plusBtnExerciseTime:
                exerciseTime.setText(calculateChange(exerciseTime, 5));
                break;
            case R.id.minusBtnPauseTime:
                pauseTime.setText(calculateChange(pauseTime, -5));
                break;
            case R.id.plusBtnPauseTime:
                pauseTime.setText(calculateChange(pauseTime, 5));
                break;


            case R.id.okay_button_welcomescreen:

                // The statics change only here; pressing plus or minus and then leaving by back or
                // up keeps the old values.
                numberOfExercises = Integer.parseInt(actualNumberOfExercises.getText().toString());
                exerciseTimeNumber = Integer.parseInt(exerciseTime.getText().toString());
                pauseTimeNumber = Integer.parseInt(pauseTime.getText().toString());

                // This screen finishes before the next one starts, so it is not kept underneath;
                // the back and up handlers below navigate explicitly instead.
                finish();
                Intent intent = new Intent(this, ChooseExercises.class);
                startActivity(intent);
                break;

            case R.id.loadButton:
                // Edited values are not copied to the statics on this path; loading a saved
                // workout sets them from the database.
                finish();
                Intent intent2 = new Intent(this, ListOfSavedWorkouts.class);
                startActivity(intent2);
                break;




        }
    }



    //Methode zur Berechnung der Veränderungen der Übungszeiten und Übungsanzahl
    private String calculateChange (TextView textView, int number){
        // Parses the displayed number and adds the step; only a result above zero replaces the
        // text, otherwise the old text is returned, so the count never drops below 1 and a time
        // stops at its lowest positive step (1 minus 1 gives 0, so "1" stays).
        int newValue = Integer.parseInt(textView.getText().toString()) + number;
        if(newValue > 0) {
            return newValue + "";
        } else {
            return textView.getText().toString();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes explicitly to MainActivity rather than to whatever screen was underneath.
        finish();
        Intent intent = new Intent(getBaseContext(), MainActivity.class);
        startActivity(intent);
    }


    //Zurück Button in Activity
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                startActivity(intent);
                break;


            default:
                break;
        }

        // Returns true for every item, including ones not handled above.
        return true;
    }


}
