/*
 * Shows the saved workouts from the database in a list through CustomListAdapter. Tapping a row
 * loads that workout by name into the shared settings statics through
 * loadDataFromDBandSaveToNextWorkout and then opens IndivWorkoutPause. Back and up both return to
 * IndividualWorkoutSettings.
 */
package com.brisavio.individuel_workout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brisavio.individuel_workout.db_for_save_load.DB_HandlerSaveAndLoad;
import com.brisavio.individuel_workout.db_for_save_load.WorkoutObjectForSaveAndLoad;
import com.brisavio.rueckbildung.R;

import java.util.List;

public class ListOfSavedWorkouts extends SaveAndLoadSuperclass {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workout_history_list);

        // Toolbar als ActionBar definieren
        Toolbar mytoolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mytoolbar);

        // Wenn true dann wird ein Up-Button angezeigt
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Read once when the screen is created; the adapter and the click handler share this list,
        // so a row position always indexes the same workout in both.
        final List<WorkoutObjectForSaveAndLoad> workoutObjectForSaveAndLoadList = new DB_HandlerSaveAndLoad(this).getAllSavedWorkouts();



        ListView listView = (ListView) findViewById(R.id.listview);
        CustomListAdapter customListAdapter = new CustomListAdapter(this, workoutObjectForSaveAndLoadList);
        listView.setAdapter(customListAdapter);



        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {



                String name = workoutObjectForSaveAndLoadList.get(position).getWorkoutName();

                // Only the name is passed on; the workout is read from the database again by name
                // before the static settings are filled.
                loadDataFromDBandSaveToNextWorkout(name);

                // This screen finishes before the workout screen starts, so it is not kept
                // underneath.
                finish();

                Intent intent = new Intent(ListOfSavedWorkouts.this, IndivWorkoutPause.class);
                startActivity(intent);

            }


        });

    }

    @Override
    public void onBackPressed() {

        // Back goes explicitly to the settings screen rather than to whatever screen was
        // underneath.
        finish();
        Intent intent = new Intent(getBaseContext(), IndividualWorkoutSettings.class);
        startActivity(intent);

    }


    //Zurück Button in Activity
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                Intent intent = new Intent(getBaseContext(), IndividualWorkoutSettings.class);
                startActivity(intent);
                break;


            default:
                break;
        }

        // Returns true for every item, including ones not handled above.
        return true;
    }


}
