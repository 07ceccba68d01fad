/*
 * Rating screen shown after an exercise picked from the list: three buttons rate it as too easy,
 * okay or too hard, the rating is handed to writeResultsFromListToDB, and the user goes back to
 * ExercisesListActivity. Back and the home icon return to the list without passing on any rating.
 */
package com.brisavio.uebungen_liste;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import com.brisavio.rueckbildung.R;
import com.brisavio.training.RatingEnum;

public class BewerteExerciseFromList extends ZeigeUebung implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bewertungs_screen);

        ImageButton too_easy_button = (ImageButton) findViewById(R.id.too_easy_button);
        // All three buttons get the same image; onClick tells them apart only by view id.
        too_easy_button.setImageResource(R.drawable.button_pink_indiv_small);
        too_easy_button.setOnClickListener(this);

        ImageButton okay_button = (ImageButton) findViewById(R.id.okay_button);
        okay_button.setImageResource(R.drawable.button_pink_indiv_small);
        okay_button.setOnClickListener(this);

        ImageButton too_hard_button = (ImageButton) findViewById(R.id.too_hard_button);
        too_hard_button.setImageResource(R.drawable.button_pink_indiv_small);
        too_hard_button.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The list is opened before the id is checked; each button then finishes this screen and
        // passes its RatingEnum value, e.g. okay_button maps to PERFEKT.
        Intent change_intent = new Intent(BewerteExerciseFromList.this, ExercisesListActivity.class);
        startActivity(change_intent);
        switch (v.getId()) {
            case R.id.too_easy_button:
                finish();
                writeResultsFromListToDB(RatingEnum.TOO_EASY);
                break;
            case R.id.okay_button:
                finish();
                writeResultsFromListToDB(RatingEnum.PERFEKT);
                break;
            case R.id.too_hard_button:
                finish();
                writeResultsFromListToDB(RatingEnum.TOO_HARD);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving with back passes no rating to writeResultsFromListToDB.
        finish();
        Intent change_intent = new Intent(BewerteExerciseFromList.this, ExercisesListActivity.class);
        startActivity(change_intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //also starts the Exercises List when clicking on app icon
        if (id == android.R.id.home) {
            finish();
            Intent change_intent = new Intent(BewerteExerciseFromList.this, ExercisesListActivity.class);
            startActivity(change_intent);
        }
        // Returns true for every item, whether or not it was home.
        return true;
    }
}
