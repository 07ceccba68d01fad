/*
 * Rating screen shown after each exercise. Any of three buttons stores a rating, advances the
 * exercise counter and then decides whether training continues with the next preview or ends. That
 * decision reads exercise_counter and mitKind from SuperClassTraining, and it can also take one
 * free-workout credit kept in SharedPreferences.
 */
package com.brisavio.training;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.brisavio.minutesworkout.WorkoutFinishedScreen;
import com.brisavio.rueckbildung.MainActivity;
import com.brisavio.rueckbildung.R;

/**
 * Nimmt Feedback nach einer Übung entgegen
 */

public class BewerteExercise extends SuperClassTraining implements View.OnClickListener {


    public static String analyticsString ="BewerteExercise";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bewertungs_screen);

        // All three buttons use this activity as listener and get the same image and background.
        ImageButton too_easy_button = (ImageButton) findViewById(R.id.too_easy_button);
        too_easy_button.setOnClickListener(this);
        too_easy_button.setImageResource(R.drawable.button_blue_small);
        too_easy_button.setBackgroundResource(R.drawable.selectable_rounded_button_light_blue);

        ImageButton okay_button = (ImageButton) findViewById(R.id.okay_button);
        okay_button.setOnClickListener(this);
        okay_button.setImageResource(R.drawable.button_blue_small);
        okay_button.setBackgroundResource(R.drawable.selectable_rounded_button_light_blue);

        ImageButton too_hard_button = (ImageButton) findViewById(R.id.too_hard_button);
        too_hard_button.setOnClickListener(this);
        too_hard_button.setImageResource(R.drawable.button_blue_small);
        too_hard_button.setBackgroundResource(R.drawable.selectable_rounded_button_light_blue);


    }


    @Override
    public void onClick(View v) {
        // Every case runs the same order: save the rating, raise the counter, then pick the next
        // screen, which reads the raised counter.
        switch (v.getId()) {
            case R.id.too_easy_button:
                saveNewNumberToDB(RatingEnum.TOO_EASY);
                erhöheExerciseCounter();
                starteNextActivity();
                break;
            case R.id.okay_button:
                saveNewNumberToDB(RatingEnum.PERFEKT);
                erhöheExerciseCounter();
                starteNextActivity();
                break;
            case R.id.too_hard_button:
                saveNewNumberToDB(RatingEnum.TOO_HARD);
                erhöheExerciseCounter();
                starteNextActivity();
                break;
        }

    }

    private void starteNextActivity() {

        // finish() only marks this screen for closing, so the code below still runs, and the
        // rating screen does not stay in the back stack.
        finish();

        // verringere 1 Credit
        if (exercise_counter==6)
        {
            // The credit is taken only when the counter is exactly 6, so a session that ends
            // before reaching 6 costs nothing.
            decreaseFreeWorkoutCounter();
        }

        // With mitKind, previews go on while the counter is below 11; without it, while below 9.
        // The session therefore ends at 11 or at 9.
        if (exercise_counter<11 && mitKind) {
            startActivity(new Intent(this, VorschauExercise.class));
        }

        // wenn ohne Kind, dann beende nach erkennung der letzten Übung das Training !
        else if (exercise_counter<9) {
            startActivity(new Intent(this, VorschauExercise.class));
        }
        // wenn Training zu Ende
        else {
            // setze das Training in das Shared und in die Datenbank
            workoutGeschafftSaveToDBandShared();
            // The finished-workout screen is started before the counter is reset.
            startActivity(new Intent(this,WorkoutFinishedScreen.class));
            // lösche den Counter
            resetExerciseCounter();
        }

    }

    private void decreaseFreeWorkoutCounter()
    {
        // verringere den globalen Counter
        SharedPreferences sharedPref = getSharedPreferences(MainActivity.sharedPrefName, MODE_PRIVATE);
        // A missing key reads as 3, so the first decrement stores 2. apply() updates the in-memory
        // preferences at once and writes to disk in the background.
        int freeWorkouts = sharedPref.getInt(MainActivity.workout_counter,3);
        Log.d("FreeWorkouts Before" , ""+freeWorkouts);
        freeWorkouts-=1;
        Log.d("FreeWorkouts After" , ""+freeWorkouts);
        // Commit the edits!
        sharedPref.edit().putInt(MainActivity.workout_counter, freeWorkouts).apply();
    }




}
