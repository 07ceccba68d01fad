/*
 * Builds one spinner per planned exercise, collects each spinner's selected position into the
 * shared exercisesList when the OK button is pressed, and then offers to save the selection as a
 * named workout. The spinners get ids 0 to numberOfExercises-1, which is how onClick and
 * addExercisesToDB find them again. Saving encodes each selection through getExercisesAbkuerzungen
 * into one string with a '-' after every entry, and stores it with the count and times from
 * IndividualWorkoutSettings. Whether the user saves or declines, the flow ends by finishing this
 * screen and starting IndivWorkoutPause, whose phases read exercisesList by index. Back and the
 * toolbar home button return to IndividualWorkoutSettings.
 */
package com.brisavio.individuel_workout;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.brisavio.individuel_workout.db_for_save_load.DB_HandlerSaveAndLoad;
import com.brisavio.individuel_workout.db_for_save_load.WorkoutObjectForSaveAndLoad;
import com.brisavio.rueckbildung.R;

import java.util.ArrayList;

/**
 * Klasse zum auswählen der Übungen für das individuelle Workout mit Hilfe von Spinnern.
 * Die einzelnen Übungen werden hier in die DB gespeichert, sodass sie vom User wiedergeladen und verwendet werden können
 */
public class ChooseExercises extends SaveAndLoadSuperclass implements View.OnClickListener{
    ImageButton startBtn;
    /**
     * Rebuilt from empty on each addExercisesToDB call; holds one entry per spinner, each followed
     * by '-', e.g. three spinners give X-Y-Z-.
     */
    String exercisesAbkuerzungen;
    private LinearLayout linearLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_exercises_for_indiv_workout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // One adapter over exercises_array is shared by all spinners, so every spinner offers the
        // same list and a selected position equals the array index.
        ArrayAdapter<CharSequence> adapterExercise = ArrayAdapter.createFromResource(this,
                R.array.exercises_array, R.layout.spinner_item_individual_workout);

        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);

        // Ids 0 to numberOfExercises-1 let onClick and addExercisesToDB fetch the spinners again
        // with findViewById(i), in the same order.
        for (int i = 0; i < IndividualWorkoutSettings.numberOfExercises; i++) {
            Spinner spinner = new Spinner(this);
            adapterExercise.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapterExercise);
            spinner.setId(i);
            linearLayout.addView(spinner);
        }

        startBtn = (ImageButton) findViewById(R.id.okay_button_welcomescreen);
        startBtn.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.okay_button_welcomescreen:
                // A fresh list replaces the shared exercisesList on every tap, so repeated taps do
                // not append; the workout screens later read the entry at numberOfActualExercise
                // and parse it back to an int.
                exercisesList = new ArrayList<String>();
                for(int i=0;i< IndividualWorkoutSettings.numberOfExercises;i++){

                    Spinner spinner = (Spinner)findViewById(i);


                    // Stores the selected position as a decimal string, e.g. position 7 becomes
                    // "7".
                    exercisesList.add(numberToString(spinner.getSelectedItemPosition()));
                }
                // The list is filled before the dialog is shown because both dialog answers end by
                // starting IndivWorkoutPause, which reads it.
                saveWorkoutDialog();
                break;
        }
    }

    /**
     * Converts by string concatenation, e.g. 0 gives "0" and 12 gives "12".
     */
    private String numberToString(int val){
        return ""+val;
    }

    /**
     * erlaubt nutzer zum vorherigen Fenster zu navigieren
     */
    @Override
    public void onBackPressed(){
        // Finishing first means this screen does not stay on the back stack under the newly
        // started settings screen.
        finish();
        startActivity(new Intent(getBaseContext(), IndividualWorkoutSettings.class));

    }

    /**
     * erlaubt nutzer zum vorherigen Fenster zu navigieren
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home case falls through to default, which only breaks; true is returned for
            // every item, so all menu items count as handled.
            case android.R.id.home:
                finish();
                startActivity(new Intent(getBaseContext(), IndividualWorkoutSettings.class));
            default:
                break;
        }
        return true;
    }

    /**
     * erstellt in der DB neutrales Arbeitsworkout
     */
    private void addExercisesToDB(String workoutname) {
        // Reset so a second save does not append to the previous encoding.
        exercisesAbkuerzungen = "";
        for (int i = 0; i < IndividualWorkoutSettings.numberOfExercises; i++) {

            Spinner spinner = (Spinner)findViewById(i);
            Log.d("SPINNER", numberToString(spinner.getSelectedItemPosition()));
            // Each spinner adds one code plus a trailing '-'; CustomListAdapter later splits the
            // stored string on '-' and parses every piece as an integer.
            exercisesAbkuerzungen = exercisesAbkuerzungen + getExercisesAbkuerzungen(spinner.getSelectedItemPosition()) + "-";

        }
        // Name, encoded exercises, exercise count and the exercise and pause times are all taken
        // from the static settings at the moment of saving.
        DB_HandlerSaveAndLoad db = new DB_HandlerSaveAndLoad(this);
        WorkoutObjectForSaveAndLoad newUebungsWorkout = new WorkoutObjectForSaveAndLoad(workoutname, exercisesAbkuerzungen,
                IndividualWorkoutSettings.numberOfExercises, IndividualWorkoutSettings.exerciseTimeNumber, IndividualWorkoutSettings.pauseTimeNumber);
        // The save button's handler catches SQLiteConstraintException thrown from here and asks
        // for another name instead of leaving the screen.
        db.addNewWorkout(newUebungsWorkout);
    }


    /**
     * Hier wird der Vgang gestratet in die DB zu speichern.
     */
    private void saveWorkoutDialog(){
        // Two stages: this dialog asks whether to save; yes opens a second dialog for the name, no
        // skips saving and goes straight to the pause screen.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.save_workout));

        alert.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Set an EditText view to get user input
                LayoutInflater layoutInflater = LayoutInflater.from(ChooseExercises.this);

                // Inflated with a null parent because the view is handed to the dialog builder,
                // which places it in the dialog.
                View promptView = layoutInflater.inflate(R.layout.name_your_individual_workout_for_save, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ChooseExercises.this);
                alertDialogBuilder.setView(promptView);
                final EditText userInput = (EditText) promptView.findViewById(R.id.workout_name);

                // setup a dialog window
                alertDialogBuilder.setCancelable(true)
                        .setPositiveButton(getString(R.string.save_button), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (userInput.getText() != null) {

                                    // An empty name only shows a toast; the AlertDialog button
                                    // still dismisses the name dialog, so the user has to press
                                    // the start button again to retry.
                                    if (TextUtils.isEmpty(userInput.getText().toString())) {

                                        Toast toast = Toast.makeText(getBaseContext(), R.string.insert_workout_name_to_save, Toast.LENGTH_SHORT);
                                        toast.show();

                                    } else {
                                        try {
                                            // finish and the start of IndivWorkoutPause run only
                                            // if the insert returned without throwing.
                                            addExercisesToDB(userInput.getText().toString());
                                            finish();
                                            Intent intent = new Intent(ChooseExercises.this, IndivWorkoutPause.class);
                                            startActivity(intent);

                                        } catch (SQLiteConstraintException e) {
                                            Toast toast = Toast.makeText(getBaseContext(), R.string.change_workout_name, Toast.LENGTH_SHORT);
                                            toast.show();
                                        }
                                    }
                                }
                            }
                        });
                alertDialogBuilder.show();


            }
        });
        alert.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining saves nothing; exercisesList is already filled, so the workout can
                // still run.
                finish();
                Intent intent = new Intent(ChooseExercises.this, IndivWorkoutPause.class);
                startActivity(intent);
            }
        });

        alert.show();
    }

}
