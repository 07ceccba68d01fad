/*
 * Stores BMI measurements in a local SQLite table and reads them back as series of floats. Each
 * save writes one row keyed by a day string and a millisecond timestamp, plus the month name and
 * year, so monthly queries can filter without parsing dates. Daily series look up one value per
 * day for the last 7 days, weekly series average the non-zero days over 5 blocks of 7 days, and
 * monthly series average all rows for each of 12 months. Every series method fills a new
 * instance list and returns that list.
 */
package com.brisavio.bmi_calculator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DB_Handler_BMI extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "BMI";
    private static final String TABLE_NAME = "BMI";
    private static final String KEY_DATE = "DATE";
    private static final String KEY_TIMESTAMP = "TIMESTAMP";
    private static final String GENDER = "GENDER";
    private static final String AGE = "AGE";
    private static final String BMI = "BMI";
    private static final String HEIGHT = "HEIGHT";
    private static final String WEIGHT = "WEIGHT";
    private static final String MONTH = "MONTH";
    private static final String YEAR = "YEAR";
    private static final String DB_HANDLER_BMI_LOGGER = "BMI-LOGGER";
    private static final String WORKOUT_NAME = "WORKOUT_NAME";
    /**
     * onUpgrade has an empty body, so changing this version leaves any existing table as it is.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Result lists of the series methods; each series method starts its list anew, so a second
     * call on the same instance returns only its own result.
     */
    private ArrayList<Float> bmi_ergebnisse = new ArrayList<>();
    private ArrayList<Float> gewicht_ergebnisse = new ArrayList<>();

    public DB_Handler_BMI(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // DATE holds a day.month.year string and TIMESTAMP holds epoch milliseconds as text;
        // together they form the primary key, so two saves in the same millisecond of the same day
        // collide.
        db.execSQL("CREATE TABLE " + TABLE_NAME + "(" + KEY_DATE + " TEXT," + KEY_TIMESTAMP + " TEXT, " + MONTH + " TEXT, " + YEAR + " TEXT, " + GENDER + " TEXT, "
                + AGE + " INTEGER, " + BMI + " DOUBLE, " + HEIGHT + " INTEGER, " + WEIGHT + " INTEGER, " + "PRIMARY KEY ( " + KEY_DATE + " , " + KEY_TIMESTAMP + " ) " + " ) ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Saves one calculation, taking the date, month name and year from the current time in the
     * default time zone.
     */
    public void addNewBMI(BMI_Calculator bmi_calculator) {
        SQLiteDatabase db = this.getWritableDatabase();
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        cal.setTime(new Date());
        // Calendar months are zero-based, hence the +1: DAY_OF_MONTH 5 with MONTH 2 gives "5.3."
        // followed by the year, with no zero padding. The daily queries build the same format, so
        // both must stay identical.
        String date = cal.get(cal.DAY_OF_MONTH) + "." + (cal.get(cal.MONTH) + 1) + "." + cal.get(cal.YEAR);
        // The month is stored as its full name in the default locale; getAverageForThisMonth matches
        // on that name, so rows saved under another locale are not found by the monthly queries.
        String month = cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
        String year = cal.get(cal.YEAR) + "";
        String timeStamp = String.valueOf(System.currentTimeMillis());
        ContentValues cv = new ContentValues();
        cv.put(KEY_DATE, date);
        cv.put(KEY_TIMESTAMP, timeStamp);
        cv.put(GENDER, bmi_calculator.getGender().toString());
        cv.put(AGE, bmi_calculator.getAge());
        cv.put(BMI, bmi_calculator.getBmi());
        cv.put(HEIGHT, bmi_calculator.getHeight());
        cv.put(WEIGHT, bmi_calculator.getWeight());
        cv.put(MONTH, month);
        cv.put(YEAR, year);
        // insertOrThrow raises SQLException when the key already exists, instead of returning -1.
        db.insertOrThrow(TABLE_NAME, null, cv);
        Log.d(DB_HANDLER_BMI_LOGGER, "DATA ADDED");
        // Because the database is closed here, each save opens it again through
        // getWritableDatabase.
        db.close();
    }

    /**
     * Drops all saved rows and rebuilds an empty table with the same schema through onCreate.
     */
    public void deleteTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        this.onCreate(db);
    }

    /**
     * Returns the WEIGHT of the last row the cursor visits for that day, or 0 when the day has no
     * rows; with several saves on one day, earlier values are overwritten in the loop.
     */
    private int getWeightForThisDay(String date) {
        int gewicht = 0;
        String query = "SELECT " + WEIGHT + " FROM " + TABLE_NAME + " WHERE " + KEY_DATE + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{date});
        if (cursor.moveToFirst()) {
            do {
                gewicht = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        Log.d(DB_HANDLER_BMI_LOGGER, gewicht + "");
        return gewicht;
    }

    /**
     * Works like getWeightForThisDay but reads BMI as a float; the inner loop rereads the
     * current row getCount() times, so the result is still the last row's value, or 0 when there
     * are no rows.
     */
    private float getBMIForThisDay(String date) {
        float bmi = 0;
        String query = "SELECT " + BMI + " FROM " + TABLE_NAME + " WHERE " + KEY_DATE + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{date});
        if (cursor.moveToFirst()) {
            do {
                for (int i = 0; i < cursor.getCount(); i++) {
                    bmi = cursor.getFloat(0);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        Log.d(DB_HANDLER_BMI_LOGGER, bmi + "");
        return bmi;
    }

    /**
     * Builds seven date strings, from today back six days, in the format addNewBMI writes, and
     * appends one BMI per day with today first; days without data contribute 0.
     */
    public ArrayList getBMIOfLastWeek() {
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        bmi_ergebnisse = new ArrayList<>();
        cal.setTime(new Date());
        String date0 = cal.get(cal.DAY_OF_MONTH) + "." + (cal.get(cal.MONTH) + 1) + "." + cal.get(cal.YEAR);
        cal.add(Calendar.DAY_OF_YEAR, -1);
        String date1 = cal.get(cal.DAY_OF_MONTH) + "." + (cal.get(cal.MONTH) + 1) + "." + cal.get(cal.YEAR);
        cal.add(Calendar.DAY_OF_YEAR, -1);
        String date2 = cal.get(cal.DAY_OF_MONTH) + "." + (cal.get(cal.MONTH) + 1) + "." + cal.get(cal.YEAR);
        cal.add(Calendar.DAY_OF_YEAR, -1);
        String date3 = cal.get(cal.DAY_OF_MONTH) + "." + (cal.get(cal.MONTH) + 1) + "." + cal.get(cal.YEAR);
        cal.add(Calendar.DAY_OF_YEAR, -1);
        String date4 = cal.get(cal.DAY_OF_MONTH) + "." + (cal.get(cal.MONTH) + 1) + "." + cal.get(cal.YEAR);
        cal.add(Calendar.DAY_OF_YEAR, -1);
        String date5 = cal.get(cal.DAY_OF_MONTH) + "." + (cal.get(cal.MONTH) + 1) + "." + cal.get(cal.YEAR);
        cal.add(Calendar.DAY_OF_YEAR, -1);
        String date6 = cal.get(cal.DAY_OF_MONTH) + "." + (cal.get(cal.MONTH) + 1) + "." + cal.get(cal.YEAR);
        // This log line runs an extra query for today on top of the one appended below.
        Log.d(DB_HANDLER_BMI_LOGGER, " " + getBMIForThisDay(date0));
        bmi_ergebnisse.add(getBMIForThisDay(date0));
        bmi_ergebnisse.add(getBMIForThisDay(date1));
        bmi_ergebnisse.add(getBMIForThisDay(date2));
        bmi_ergebnisse.add(getBMIForThisDay(date3));
        bmi_ergebnisse.add(getBMIForThisDay(date4));
        bmi_ergebnisse.add(getBMIForThisDay(date5));
        bmi_ergebnisse.add(getBMIForThisDay(date6));
        return bmi_ergebnisse;
    }

    /**
     * Same walk as getBMIOfLastWeek, but for weights, each converted from int to float.
     */
    public ArrayList getWeightsOfLastWeek() {
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        gewicht_ergebnisse = new ArrayList<>();
        cal.setTime(new Date());
        String date0 = cal.get(cal.DAY_OF_MONTH) + "." + (cal.get(cal.MONTH) + 1) + "." + cal.get(cal.YEAR);
        cal.add(Calendar.DAY_OF_YEAR, -1);
        String date1 = cal.get(cal.DAY_OF_MONTH) + "." + (cal.get(cal.MONTH) + 1) + "." + cal.get(cal.YEAR);
        cal.add(Calendar.DAY_OF_YEAR, -1);
        String date2 = cal.get(cal.DAY_OF_MONTH) + "." + (cal.get(cal.MONTH) + 1) + "." + cal.get(cal.YEAR);
        cal.add(Calendar.DAY_OF_YEAR, -1);
        String date3 = cal.get(cal.DAY_OF_MONTH) + "." + (cal.get(cal.MONTH) + 1) + "." + cal.get(cal.YEAR);
        cal.add(Calendar.DAY_OF_YEAR, -1);
        String date4 = cal.get(cal.DAY_OF_MONTH) + "." + (cal.get(cal.MONTH) + 1) + "." + cal.get(cal.YEAR);
        cal.add(Calendar.DAY_OF_YEAR, -1);
        String date5 = cal.get(cal.DAY_OF_MONTH) + "." + (cal.get(cal.MONTH) + 1) + "." + cal.get(cal.YEAR);
        cal.add(Calendar.DAY_OF_YEAR, -1);
        String date6 = cal.get(cal.DAY_OF_MONTH) + "." + (cal.get(cal.MONTH) + 1) + "." + cal.get(cal.YEAR);
        Log.d(DB_HANDLER_BMI_LOGGER, " " + getWeightForThisDay(date0));
        gewicht_ergebnisse.add((float) getWeightForThisDay(date0));
        gewicht_ergebnisse.add((float) getWeightForThisDay(date1));
        gewicht_ergebnisse.add((float) getWeightForThisDay(date2));
        gewicht_ergebnisse.add((float) getWeightForThisDay(date3));
        gewicht_ergebnisse.add((float) getWeightForThisDay(date4));
        gewicht_ergebnisse.add((float) getWeightForThisDay(date5));
        gewicht_ergebnisse.add((float) getWeightForThisDay(date6));
        return gewicht_ergebnisse;
    }

    /**
     * Walks back 12 months starting with the current one and appends the average weight for each
     * month name and year, current month first; months without rows give 0.
     */
    public ArrayList getWeightResultsOfLastMonths() {
        Calendar cal = Calendar.getInstance();
        gewicht_ergebnisse = new ArrayList<>();
        String jahr = cal.get(cal.YEAR) + "";
        for (int counter = 0; counter < 12; counter++) {
            // jahr is refreshed only when the calendar reaches December (MONTH 11). Starting in
            // March, for example, March through January use the current year, and December through
            // the remaining months use the previous one.
            if (cal.get(cal.MONTH) == Calendar.DECEMBER) {
                jahr = cal.get(cal.YEAR) + "";
                cal.add(cal.YEAR, 0);
            }
            String monat = cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
            Log.d("Monat: ", cal.get(cal.MONTH) + ", " + "counter: " + counter + ", " + "JAHR: " + jahr);
            // The calendar steps back before the query, but monat and jahr were taken first, so
            // the query still uses the month just logged.
            cal.add(cal.MONTH, -1);
            gewicht_ergebnisse.add((float) getAverageForThisMonth(WEIGHT, monat, jahr));
        }
        return gewicht_ergebnisse;
    }

    /**
     * Averages weights over five consecutive 7-day blocks ending today, newest block first,
     * counting only days with a non-zero weight. A block with 70 and 72 on two days and 0
     * elsewhere sums to 142 over count 2, giving 71; a block with no data divides 0 by 1 and
     * yields 0.
     */
    public ArrayList getWeightResultsOfLastFiveWeeks() {
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        gewicht_ergebnisse = new ArrayList<>();
        cal.setTime(new Date());
        for (int week = 0; week < 5; week++) {
            int count = 0;
            float weight = 0;
            for (int i = 0; i < 7; i++) {
                String date = cal.get(cal.DAY_OF_MONTH) + "." + (cal.get(cal.MONTH) + 1) + "." + cal.get(cal.YEAR);
                // The calendar moves back after each date string is built, so the next block
                // starts where this one stopped, covering 35 days in all.
                cal.add(Calendar.DAY_OF_YEAR, -1);
                int dayWeight = getWeightForThisDay(date);
                if (dayWeight != 0) {
                    count++;
                }
                weight = weight + dayWeight;
            }
            if (count == 0) {
                count = 1;
            }
            gewicht_ergebnisse.add(weight / count);
        }
        return gewicht_ergebnisse;
    }

    /**
     * BMI counterpart of getWeightResultsOfLastFiveWeeks, with the same averaging and empty-block
     * rule.
     */
    public ArrayList getBMIResultsOfLastFiveWeeks() {
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        bmi_ergebnisse = new ArrayList<>();
        cal.setTime(new Date());
        for (int week = 0; week < 5; week++) {
            int count = 0;
            float bmi = 0;
            for (int i = 0; i < 7; i++) {
                String date = cal.get(cal.DAY_OF_MONTH) + "." + (cal.get(cal.MONTH) + 1) + "." + cal.get(cal.YEAR);
                cal.add(Calendar.DAY_OF_YEAR, -1);
                float dayBmi = getBMIForThisDay(date);
                if (dayBmi != 0) {
                    count++;
                }
                bmi = bmi + dayBmi;
            }
            if (count == 0) {
                count = 1;
            }
            bmi_ergebnisse.add(bmi / count);
        }
        return bmi_ergebnisse;
    }

    /**
     * BMI counterpart of getWeightResultsOfLastMonths, using the same month and year stepping.
     */
    public ArrayList getBMIResultsOfLastMonths() {
        Calendar cal = Calendar.getInstance();
        bmi_ergebnisse = new ArrayList<>();
        String jahr = cal.get(cal.YEAR) + "";
        for (int counter = 0; counter < 12; counter++) {
            if (cal.get(cal.MONTH) == Calendar.DECEMBER) {
                jahr = cal.get(cal.YEAR) + "";
                cal.add(cal.YEAR, 0);
            }
            String monat = cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
            Log.d("Monat: ", cal.get(cal.MONTH) + ", " + "counter: " + counter + ", " + "JAHR: " + jahr);
            cal.add(cal.MONTH, -1);
            bmi_ergebnisse.add((float) getAverageForThisMonth(BMI, monat, jahr));
        }
        return bmi_ergebnisse;
    }

    /**
     * Averages the given column over all rows stored under that month name and year. column is
     * placed into the SQL as a column name, and only the WEIGHT and BMI constants are passed to it
     * here.
     */
    private double getAverageForThisMonth(String column, String monat, String jahr) {
        String query = "SELECT " + column + " FROM " + TABLE_NAME + " WHERE " + MONTH + " = ?" + " AND " + YEAR + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{monat, jahr});
        int counter = 0;
        double monateIngesamt = 0;
        if (cursor.moveToFirst()) {
            do {
                counter++;
                monateIngesamt += cursor.getDouble(0);
                Log.d(DB_HANDLER_BMI_LOGGER, monateIngesamt + " COUNTER: " + counter);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // With no rows, the sum 0 is divided by 1, so empty months report 0 rather than NaN.
        if (counter == 0) counter = 1;

        return monateIngesamt / counter;
    }

    /**
     * Runs the given SQL text and returns two cursors. Index 0 holds the result cursor, moved to
     * its first row, when it has rows, and is otherwise null. Index 1 holds a one-column
     * MatrixCursor containing "Success" or the exception message.
     */
    public ArrayList<Cursor> getData(String Query) {
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = new String[]{"mesage"};
        ArrayList<Cursor> alc = new ArrayList<>(2);
        MatrixCursor Cursor2 = new MatrixCursor(columns);
        alc.add(null);
        alc.add(null);
        try {
            Cursor c = db.rawQuery(Query, null);
            Cursor2.addRow(new Object[]{"Success"});
            alc.set(1, Cursor2);
            if (null != c && c.getCount() > 0) {
                alc.set(0, c);
                c.moveToFirst();
                return alc;
            }
            if (null != c) c.close();
            return alc;
        } catch (SQLException sqlEx) {
            Log.d("printing exception", sqlEx.getMessage());
            Cursor2.addRow(new Object[]{"" + sqlEx.getMessage()});
            alc.set(1, Cursor2);
            return alc;
        } catch (Exception ex) {
            Log.d("printing exception", ex.getMessage());
            Cursor2.addRow(new Object[]{"" + ex.getMessage()});
            alc.set(1, Cursor2);
            return alc;
        }
    }
}
