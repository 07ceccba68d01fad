/*
 * Base activity for the settings and saved-workout screens that turns a stored workout back into
 * the shared settings. Loading reads a workout by name and splits its dash-separated exercises
 * string into the static exercisesList. It then copies the stored exercise time, pause time and
 * exercise count into IndividualWorkoutSettings' statics.
 */
package com.brisavio.individuel_workout;

import android.support.v7.app.AppCompatActivity;

import com.brisavio.individuel_workout.db_for_save_load.DB_HandlerSaveAndLoad;
import com.brisavio.individuel_workout.db_for_save_load.WorkoutObjectForSaveAndLoad;

import java.util.ArrayList;
import java.util.List;

public class SaveAndLoadSuperclass extends AppCompatActivity {

    /**
     * Rebuilt on every load, holding the exercise entries in their stored order.
     */
    public static List<String> exercisesList;



    /**
     * Returns the position as decimal text, for example 7 becomes "7".
     */
    protected String getExercisesAbkuerzungen(int position) {
        return position + "";
    }

    /**
     *
     *Zuweisung der geladenen Werte von der DB zu der Statischen Variablen
     *
     */

    protected void loadDataFromDBandSaveToNextWorkout(String name) {

        WorkoutObjectForSaveAndLoad workoutObjectForSaveAndLoad = new DB_HandlerSaveAndLoad(this).getWorkoutFromDB(name);

        String exercisesPattern = workoutObjectForSaveAndLoad.getExercises();

        // Example: "3-12-0" splits into "3", "12" and "0", which are added in that order.
        String[] exerciseNumberToSplit = exercisesPattern.split("-");

        exercisesList = new ArrayList<String>();

        for (int i = 0; i < exerciseNumberToSplit.length; i++) {
            String exerciseNumber = exerciseNumberToSplit[i];
            exercisesList.add(exerciseNumber);
        }
        // Overwrites the static settings, so the settings screen and the next workout use the
        // loaded values.
        IndividualWorkoutSettings.exerciseTimeNumber = workoutObjectForSaveAndLoad.getExerciseTime();
        IndividualWorkoutSettings.pauseTimeNumber = workoutObjectForSaveAndLoad.getPauseTime();
        IndividualWorkoutSettings.numberOfExercises = workoutObjectForSaveAndLoad.getAnzahlOfExercises();
    }


}
