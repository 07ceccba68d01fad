/*
 * Stores completed workouts in a local SQLite database and counts them per day, per seven-day span
 * and per calendar month for the statistics chart. addNewWorkout writes one row tagged with a day
 * string, the long month name, the year and the current millisecond timestamp. The three
 * getResults methods rebuild the shared ergebnisse list and fill it through the private count
 * queries, newest period first. Day matching uses the same unpadded day.month.year text built
 * separately in each method, so a row is counted only when both sides build it the same way.
 */
package com.brisavio.statistiken.hilfsklassen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DB_Handler extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "BIKINIBODY";

    private static final String DONE_WORKOUTS = "DONE_WORKOUTS";
    private static final String KEY_DATE = "DATE";
    private static final String KEY_TIMESTAMP = "TIMESTAMP";
    private static final String MONTH = "MONTH";
    private static final String YEAR = "YEAR";
    private static final String WORKOUT_NAME = "WORKOUT_NAME";
    private static final String INDIV_EXERCISE = "INDIV_EXERCISE";
    private static final String EXERCISE_NAME = "EXERCISE_NAME";
    private static final String ANZAHL_WIEDERHOLUNGEN = "ANZAHL_WIEDERHOLUNGEN";
    /**
     * Replaced by a new list at the start of each getResults call and returned directly, so a
     * caller keeps the list it received even after a later call.
     */
    private ArrayList<Float> ergebnisse = new ArrayList<Float>();

    // Constructor
    public DB_Handler(Context context) {
        // Opens database BIKINIBODY at schema version 5; SQLiteOpenHelper runs onCreate only when
        // the database does not exist yet.
        super(context, DATABASE_NAME, null, 5);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Rows are keyed by the date string plus the millisecond timestamp, so two inserts on the
        // same day need different timestamps.
        String CREATE_DONE_WORKOUTS_TABLE = "CREATE TABLE " + DONE_WORKOUTS + "("
                + KEY_DATE + " TEXT,"
                + KEY_TIMESTAMP + " TEXT, "
                + MONTH + " TEXT, "
                + YEAR + " TEXT, "
                + WORKOUT_NAME + " TEXT, "
                + "PRIMARY KEY ( " + KEY_DATE + " , " + KEY_TIMESTAMP + " )  "
                + ") ";

        // Uses the same date and timestamp key as DONE_WORKOUTS and adds a repetition count for
        // each exercise.
        String CREATE_INDIV_EXERCISE_TABLE = "CREATE TABLE " + INDIV_EXERCISE + "("
                + KEY_DATE + " TEXT,"
                + KEY_TIMESTAMP + " TEXT, "
                + MONTH + " TEXT, "
                + YEAR + " TEXT, "
                + EXERCISE_NAME + " TEXT, "
                + ANZAHL_WIEDERHOLUNGEN + " INTEGER, "
                + "PRIMARY KEY ( " + KEY_DATE + " , " + KEY_TIMESTAMP + " )  "
                + ") ";


        db.execSQL(CREATE_DONE_WORKOUTS_TABLE);
        db.execSQL(CREATE_INDIV_EXERCISE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void addNewWorkout(String name) {
        SQLiteDatabase db = this.getWritableDatabase();

        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        cal.setTime(new Date());

        // Day and month are unpadded; day 5 of month 3 gives 5.3. followed by the year, and
        // getWorkoutsCountForThisDay must be given text in exactly this form. The month column
        // holds the long name in the current default locale, which getCountForThisMonth matches as
        // text.
        String date = "" + cal.get(Calendar.DAY_OF_MONTH) + "." + (cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.YEAR);
        String month = cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
        String year = "" + cal.get(Calendar.YEAR);
        String timestamp = String.valueOf(System.currentTimeMillis());

        ContentValues contentvalues = new ContentValues();
        contentvalues.put(KEY_DATE, date);
        contentvalues.put(KEY_TIMESTAMP, timestamp);
        contentvalues.put(WORKOUT_NAME, name);
        contentvalues.put(MONTH, month);
        contentvalues.put(YEAR, year);


        // insertOrThrow throws an SQLException instead of returning -1 when the insert fails, for
        // example on a repeated date and timestamp pair.
        db.insertOrThrow(DONE_WORKOUTS, null, contentvalues);

        // Closing database connection
        db.close();
    }

    public void deleteTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Clears only DONE_WORKOUTS; rows in INDIV_EXERCISE stay.
        db.execSQL("DELETE FROM DONE_WORKOUTS");
    }


    /**
     * The count is the size of the result cursor rather than a COUNT query. day must use the
     * day.month.year form written by addNewWorkout.
     */
    private int getWorkoutsCountForThisDay(String day) {
        int count = 0;

        String countQuery = "SELECT  * FROM " + DONE_WORKOUTS + " WHERE " + KEY_DATE + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{day});
        count = cursor.getCount();
        cursor.close();

        return count;
    }


    /**
     * Returns seven counts, from index 0 for today through index 6 for six days ago. Stepping with
     * DAY_OF_YEAR lets Calendar roll back across month and year ends.
     */
    public ArrayList getResultsOfLastWeek() {
        ergebnisse = new ArrayList<Float>();

        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        cal.setTime(new Date());

        String day_0 = "" + cal.get(Calendar.DAY_OF_MONTH) + "." + (cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.YEAR);
        cal.add(Calendar.DAY_OF_YEAR, -1);
        String day_1 = "" + cal.get(Calendar.DAY_OF_MONTH) + "." + (cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.YEAR);
        cal.add(Calendar.DAY_OF_YEAR, -1);
        String day_2 = "" + cal.get(Calendar.DAY_OF_MONTH) + "." + (cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.YEAR);
        cal.add(Calendar.DAY_OF_YEAR, -1);
        String day_3 = "" + cal.get(Calendar.DAY_OF_MONTH) + "." + (cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.YEAR);
        cal.add(Calendar.DAY_OF_YEAR, -1);
        String day_4 = "" + cal.get(Calendar.DAY_OF_MONTH) + "." + (cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.YEAR);
        cal.add(Calendar.DAY_OF_YEAR, -1);
        String day_5 = "" + cal.get(Calendar.DAY_OF_MONTH) + "." + (cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.YEAR);
        cal.add(Calendar.DAY_OF_YEAR, -1);
        String day_6 = "" + cal.get(Calendar.DAY_OF_MONTH) + "." + (cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.YEAR);


        Log.d("Aktuelles Datum", " " + getWorkoutsCountForThisDay(day_0));
        ergebnisse.add(Float.valueOf(getWorkoutsCountForThisDay(day_0)));
        ergebnisse.add(Float.valueOf(getWorkoutsCountForThisDay(day_1)));
        ergebnisse.add(Float.valueOf(getWorkoutsCountForThisDay(day_2)));
        ergebnisse.add(Float.valueOf(getWorkoutsCountForThisDay(day_3)));
        ergebnisse.add(Float.valueOf(getWorkoutsCountForThisDay(day_4)));
        ergebnisse.add(Float.valueOf(getWorkoutsCountForThisDay(day_5)));
        ergebnisse.add(Float.valueOf(getWorkoutsCountForThisDay(day_6)));

        return ergebnisse;

    }


    /**
     * Returns twelve counts, index 0 for the current month through index 11 for eleven months
     * back. The month name is read before each step back. The year text is refreshed whenever the
     * calendar is in December, which is where the walk lands right after crossing a year boundary.
     * So January counts keep their own year and December counts use the previous year.
     */
    public ArrayList getResultsOfLastMonths() {
        ergebnisse = new ArrayList<Float>();

        String month;
        Calendar cal = Calendar.getInstance();
        String year = "" + cal.get(Calendar.YEAR);

        for (int i = 0; i < 12; i++) {

            if (cal.get(Calendar.MONTH) == Calendar.DECEMBER){
               cal.add(Calendar.YEAR, 0);
               // refresh the year once the walk back reaches December
               year = "" + cal.get(Calendar.YEAR);
            }
            month = cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
            Log.d("Monat: ", "" + cal.get(Calendar.MONTH) + ", counter: " + i + ", JAHR: " + year);
            cal.add(Calendar.MONTH, -1);

            ergebnisse.add(Float.valueOf(getCountForThisMonth(month, year)));

        }

        return ergebnisse;

    }



    /**
     * Builds five sums of seven consecutive days each, starting today and moving back with no gap
     * or overlap. Week 0 is today through six days ago, week 1 is the seven days before that, and
     * so on, covering 35 days in all.
     */
    public ArrayList getResultsOfLastFiveWeeks() {
        ergebnisse = new ArrayList<Float>();

        int countForThisWeek;

        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        cal.setTime(new Date());

        for (int counter = 0; counter < 5; counter++) {

            countForThisWeek = 0;

            for (int i = 0; i < 7; i++) {
                String day = "" + cal.get(Calendar.DAY_OF_MONTH) + "." + (cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.YEAR);
                cal.add(Calendar.DAY_OF_YEAR, -1);
                countForThisWeek += getWorkoutsCountForThisDay(day);

            }
            ergebnisse.add(Float.valueOf(countForThisWeek));
        }

        return ergebnisse;

    }

    /**
     * Matches on the stored month name and year text; the count is the cursor size.
     */
    private int getCountForThisMonth(String month, String year) {

        int count = 0;

        String countQuery = "SELECT  * FROM " + DONE_WORKOUTS + " WHERE " + MONTH + " = ? AND " + YEAR + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{month, year});

        count = cursor.getCount();

        if (cursor.moveToFirst()) {
            while (cursor.moveToNext()) {
            }
        }
        cursor.close();

        return count;
    }
}
