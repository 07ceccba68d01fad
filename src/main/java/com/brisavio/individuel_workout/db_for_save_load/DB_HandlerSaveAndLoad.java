/*
 * Stores user-built workouts in a local SQLite table keyed by workout name and turns the rows back
 * into WorkoutObjectForSaveAndLoad objects. The SQLiteOpenHelper base opens the database on the
 * first getWritableDatabase or getReadableDatabase call, and runs onCreate once to build the table
 * when no database file exists yet. addNewWorkout and deleteWorkout write a row and then close the
 * connection. The read methods copy cursor columns into objects by position, so they depend on the
 * column order fixed in onCreate.
 */
package com.brisavio.individuel_workout.db_for_save_load;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brisavio.database.Contact;

import java.util.ArrayList;
import java.util.List;

public class DB_HandlerSaveAndLoad extends SQLiteOpenHelper{
	// All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "saveYourWorkouts";
    // Workouts table name
    private static final String TABLE_OWN_WORKOUTS = "SavedWorkouts";
    // Workouts table column names
    private static final String KEY_WORKOUT_NAME = "name";
    private static final String KEY_EXERCISES = "exercises";
    private static final String NUMBER_OF_EXERCISES = "numberOfExercises";
    private static final String EXERCISE_TIME = "EXERCISE_TIME";
    private static final String PAUSE_TIME = "PAUSE_TIME";

    
    // Constructor
    public DB_HandlerSaveAndLoad(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The columns are created in the order name, exercises, number of exercises, exercise
        // time, pause time. getAllSavedWorkouts reads SELECT * results by index 0 to 4, so adding
        // or reordering columns here shifts what those reads return. Because name is the primary
        // key, two saved workouts cannot share a name.
        String CREATE_WORKOUTS__TABLE = "CREATE TABLE " + TABLE_OWN_WORKOUTS + "("
                + KEY_WORKOUT_NAME + " TEXT PRIMARY KEY," + KEY_EXERCISES + " TEXT,"
                + NUMBER_OF_EXERCISES + " INTEGER," + EXERCISE_TIME +" INTEGER,"
                + PAUSE_TIME + " INTEGER"
        		+ ")";
        db.execSQL(CREATE_WORKOUTS__TABLE);
    }
 // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
    public void addNewWorkout(WorkoutObjectForSaveAndLoad workout) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        //schreibe Daten in die DB
        values.put(KEY_WORKOUT_NAME, workout.getWorkoutName()); //name des Workouts
        values.put(KEY_EXERCISES, workout.getExercises()); //Enthaltene Übungen
        values.put(NUMBER_OF_EXERCISES,workout.getAnzahlOfExercises());
        values.put(EXERCISE_TIME,workout.getExerciseTime());
        values.put(PAUSE_TIME,workout.getPauseTime());
        // insertOrThrow throws an SQLException when the name already exists, so saving under a
        // taken name fails instead of replacing the stored row.
        db.insertOrThrow(TABLE_OWN_WORKOUTS, null, values);
        db.close(); // Closing database connection
    }
    /**
     * Looks up one row by exact name. The name is passed as a bound ? argument rather than pasted
     * into the SQL text. The five columns are listed explicitly, so the indexes used below follow
     * this projection and not the table layout.
     */
    public WorkoutObjectForSaveAndLoad getWorkoutFromDB(String workoutName) {
        SQLiteDatabase db = this.getReadableDatabase();
        //cursor mit columns listen
        Cursor cursor = db.query(TABLE_OWN_WORKOUTS, new String[] { KEY_WORKOUT_NAME,
                        KEY_EXERCISES,NUMBER_OF_EXERCISES,EXERCISE_TIME,PAUSE_TIME}, KEY_WORKOUT_NAME + "=?",
                new String[] { workoutName }, null, null, null, null);
        //cursor auf first position setzen
        if (cursor != null)
            cursor.moveToFirst();
        //baut aus den Daten des Cursors das Workout-Objekt
        WorkoutObjectForSaveAndLoad workout = new WorkoutObjectForSaveAndLoad(cursor.getString(0),cursor.getString(1),cursor.getInt(2),cursor.getInt(3),cursor.getInt(4));
        cursor.close();
        return workout;
    }
    // Getting All Workouts
    public List<WorkoutObjectForSaveAndLoad> getAllSavedWorkouts() {
        List<WorkoutObjectForSaveAndLoad> workoutList = new ArrayList<WorkoutObjectForSaveAndLoad>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_OWN_WORKOUTS+ " ORDER BY "+KEY_WORKOUT_NAME;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // Each row goes through the no-argument constructor and the setters, with index 0
                // = name, 1 = exercises, 2 = count, 3 = exercise time and 4 = pause time.
                WorkoutObjectForSaveAndLoad workout = new WorkoutObjectForSaveAndLoad();
                workout.setWorkoutName(cursor.getString(0));
                workout.setExercises(cursor.getString(1));
                workout.setAnzahlOfExercises(cursor.getInt(2));
                workout.setExerciseTime(cursor.getInt(3));
                workout.setPauseTime(cursor.getInt(4));
                // Adding workout to list
                workoutList.add(workout);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return workout list
        return workoutList;
    }
    // Updating single contact
    public int updateContact(Contact contact) {
        // update returns how many rows matched the name filter; 0 means no row changed.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_EXERCISES, contact.getName());
        values.put(NUMBER_OF_EXERCISES, contact.getPhoneNumber());
        // updating row
        return db.update(TABLE_OWN_WORKOUTS, values, KEY_WORKOUT_NAME + " = ?",
                new String[] { String.valueOf(contact.getID()) });
    }
    // Deleting single workout
    public void deleteWorkout(WorkoutObjectForSaveAndLoad workout) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches on the name alone, so the other fields of the passed object are ignored. A name
        // that is not stored deletes nothing and raises no error.
        db.delete(TABLE_OWN_WORKOUTS, KEY_WORKOUT_NAME + " = ?",
                new String[] { workout.getWorkoutName() });
        db.close();
    }
    // Getting workouts Count
    public int getWorkoutsCount() {
        // Counts by running a full SELECT and reading the cursor's row count, which gives 0 for an
        // empty table.
        String countQuery = "SELECT  * FROM " + TABLE_OWN_WORKOUTS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }
}
