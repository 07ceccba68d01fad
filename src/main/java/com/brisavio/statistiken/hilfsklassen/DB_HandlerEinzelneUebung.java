/*
 * Stores each finished exercise as a row with its repetition count. It reads those rows back as
 * per-day, per-week and per-month sums for charts. addNewWorkout writes one row stamped with the
 * current date string, epoch milliseconds, long month name and year. The private query helpers sum
 * the repetitions of rows that match a date, or a month and year, plus an exercise name. Each of
 * the three public result methods starts a new ergebnisse list and returns it with its sums.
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

/**
 * Klasse zum Einfügen von neuen Training,
 * zum löschen der Tabelle,
 * und zum lesen von Daten aus der DB
 */

public class DB_HandlerEinzelneUebung extends SQLiteOpenHelper{

    // sorgt für die Versionsnummer der DB
    private static final int DATABASE_VERSION = 5;
    // Name der DB
    private static final String DATABASE_NAME = "BIKINIBODY";
    // Name der Tabelle in der DB
    private static final String TABLE_NAME = "INDIV_EXERCISE";
    // Spaltenbezeichner
    private static final String WORKOUT_NAME ="WORKOUT_NAME";
    private static final String KEY_DATE = "DATE";
    private static final String KEY_TIMESTAMP = "TIMESTAMP";
    private static final String MONTH ="MONTH";
    private static final String YEAR="YEAR";
    private static final String EXERCISE_NAME="EXERCISE_NAME";
    private static final String ANZAHL_WIEDERHOLUNGEN ="ANZAHL_WIEDERHOLUNGEN";
    private static final String INDIV_EXERCISE ="INDIV_EXERCISE";
    private static final String DONE_WORKOUTS = "DONE_WORKOUTS";

    /**
     * The list the last result method filled and returned.
     */
    private ArrayList<Float> ergebnisse = new ArrayList<>();

    public DB_HandlerEinzelneUebung(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Rows are keyed by the date string plus the millisecond timestamp, so several exercises
        // on one day are separate rows. MONTH and YEAR are text so that the monthly query can
        // match them by string equality.
        String CREATE_INDIV_EXERCISE = "CREATE TABLE " + INDIV_EXERCISE + "(" + KEY_DATE + " TEXT," + KEY_TIMESTAMP +" TEXT, " + MONTH + " TEXT, " + YEAR + " TEXT, " + EXERCISE_NAME + " TEXT, " + ANZAHL_WIEDERHOLUNGEN + " INTEGER, " + "PRIMARY KEY ( " + KEY_DATE + " , " +KEY_TIMESTAMP+" ) " + " ) ";
        db.execSQL(CREATE_INDIV_EXERCISE);

        // This table has the same key and date columns but a workout name instead of an exercise
        // and count; nothing in this class writes to it.
        String CREATE_DONE_WORKOUTS = "CREATE TABLE " + DONE_WORKOUTS + "(" + KEY_DATE + " TEXT," + KEY_TIMESTAMP +" TEXT, " + MONTH + " TEXT, " + YEAR + " TEXT, " + WORKOUT_NAME + " TEXT, " + "PRIMARY KEY ( " + KEY_DATE + " , " + KEY_TIMESTAMP+" ) " + " ) ";
        db.execSQL(CREATE_DONE_WORKOUTS);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Methode, die einen neuen Eintrag in die Tabelle fügt, nach einer Übung
     * @param exercise_name NAme der Übung
     * @param repetition Anzahl der Wiederholungen der Übung
     */
    public void addNewWorkout(String exercise_name, int repetition)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        // Date, month name and year below all come from this one instant in the default time zone,
        // so they cannot disagree with each other.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        Date now = new Date();
        calendar.setTime(now);

        // das aktuelle Datum immer im Format 16.10.2015 speichern
        String date =  calendar.get(Calendar.DAY_OF_MONTH)+"."+ (calendar.get(Calendar.MONTH)+1) +"."+ calendar.get(Calendar.YEAR);

        // der Unix Timestamp
        String timestamp = String.valueOf(System.currentTimeMillis());

        // um nachher den vollständigen Monat zu bekommen, der Monat als String
        String longMonth = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
        String year = ""+calendar.get(Calendar.YEAR);

        // die ganzen Daten, die gespeichert werden sollen
        ContentValues values = new ContentValues();
        // Calendar.MONTH is zero-based, hence the +1 in the date string. 16 October 2015 gives 16,
        // 9+1=10 and 2015, stored as "16.10.2015". Values are not padded, so 5 March 2016 is
        // "5.3.2016", and the day queries must build the same unpadded form to match.
        values.put(KEY_DATE, date);
        // Two inserts with the same date and the same millisecond would share a key, and
        // insertOrThrow would then throw an SQLException.
        values.put(KEY_TIMESTAMP, timestamp);
        values.put(EXERCISE_NAME,exercise_name);
        // The month name follows the default locale at insert time, e.g. "October" or "Oktober".
        // The monthly query only finds rows whose stored name equals the one built at query time.
        values.put(MONTH,longMonth);
        values.put(YEAR, year);
        values.put(ANZAHL_WIEDERHOLUNGEN, repetition);

        // Eintrag einfügen, wirft bei Fehlern eine Exception
        db.insertOrThrow(INDIV_EXERCISE, null, values);

        db.close();
    }



    // Löscht die Tabelle
    public void deleteTable()
    {
        // TABLE_NAME has the same value as INDIV_EXERCISE, so this deletes all rows of the exercise
        // table; the table stays for later inserts and queries.
        SQLiteDatabase db = this.getWritableDatabase();
        String DELETE_TABLE = "DELETE FROM "+TABLE_NAME;
        db.execSQL(DELETE_TABLE);
    }


    /**
     * Methode die die Anzahl der geschafften Wiederholungen einer bestimmten Übung an einem bestimmten Tag ausliest
     * @param datum das Datum in Tags-, Monats-, Jahreszahl
     * @param uebung Name der Übung
     * @return die Anzahl der geschafften wiederholungen. Wenn die Übung häufiger an diesem Tag gemacht wurde, wird die Summe gebildet
     */
    private int getExerciseCountForThisDayAndThisExercise(String datum, String uebung)
    {
        int summe=0;

        // The values are bound to the ? placeholders and compared as exact strings, so "5.3.2016"
        // never matches a row stored as "05.03.2016".
        String selectQuery = "SELECT "+ANZAHL_WIEDERHOLUNGEN+" FROM "+INDIV_EXERCISE+" WHERE "+KEY_DATE+" = ? AND "+EXERCISE_NAME+" = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor ergebnis = db.rawQuery(selectQuery, new String[]{String.valueOf(datum), String.valueOf(uebung)});


        // summiere die Wiederholungen der einzelnen Einträge
        while (ergebnis.moveToNext()) {
            // Only one column is selected, so this inner loop runs once per row and adds each row
            // once. Rows of 10 and 15 give 25, and no matching rows give 0.
            for(int j=0;j<ergebnis.getColumnCount();j++)
            {
                summe=summe+ergebnis.getInt(ergebnis.getColumnIndex(ANZAHL_WIEDERHOLUNGEN));
            }

        }
        ergebnis.close();

        return summe;
    }

    /** Methode, die alles zurückgibt, was man in der letzten Woche geschafft hat
     * @param uebung Name der Übung
     * @return ArrayList in der die letzten 7 Tage geschichtet sind
     */
    public ArrayList getResultsOfLastWeek(String uebung)
    {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        Date now = new Date();
        calendar.setTime(now);
        ergebnisse = new ArrayList<>();

        // heute
        String heute =  calendar.get(Calendar.DAY_OF_MONTH)+"."+ (calendar.get(Calendar.MONTH)+1) +"."+ calendar.get(Calendar.YEAR);
        // Each add steps back one calendar day and rolls over month and year, so from 1.1.2016 the
        // next string is "31.12.2015".
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        // gestern
        String gestern =  calendar.get(Calendar.DAY_OF_MONTH)+"."+ (calendar.get(Calendar.MONTH)+1) +"."+ calendar.get(Calendar.YEAR);
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        // vorgestern
        String vorgestern =  calendar.get(Calendar.DAY_OF_MONTH)+"."+ (calendar.get(Calendar.MONTH)+1) +"."+ calendar.get(Calendar.YEAR);
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        // und so weiter
        String vor_3_tagen =  calendar.get(Calendar.DAY_OF_MONTH)+"."+ (calendar.get(Calendar.MONTH)+1) +"."+ calendar.get(Calendar.YEAR);
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        String vor_4_tagen =  calendar.get(Calendar.DAY_OF_MONTH)+"."+ (calendar.get(Calendar.MONTH)+1) +"."+ calendar.get(Calendar.YEAR);
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        String vor_5_tagen =  calendar.get(Calendar.DAY_OF_MONTH)+"."+ (calendar.get(Calendar.MONTH)+1) +"."+ calendar.get(Calendar.YEAR);
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        String vor_6_tagen =  calendar.get(Calendar.DAY_OF_MONTH)+"."+ (calendar.get(Calendar.MONTH)+1) +"."+ calendar.get(Calendar.YEAR);

        // These log calls run the today and yesterday queries an extra time; they leave the list
        // unchanged.
        Log.d("Aktuelles Datum", " "+getExerciseCountForThisDayAndThisExercise(heute,uebung));
        Log.d("Aktuelles Datum", " "+getExerciseCountForThisDayAndThisExercise(gestern,uebung));
        // Values are appended newest first, index 0 today and index 6 six days ago.
        ergebnisse.add(Float.valueOf(getExerciseCountForThisDayAndThisExercise(heute,uebung)));
        ergebnisse.add(Float.valueOf(getExerciseCountForThisDayAndThisExercise(gestern,uebung)));
        ergebnisse.add(Float.valueOf(getExerciseCountForThisDayAndThisExercise(vorgestern,uebung)));
        ergebnisse.add(Float.valueOf(getExerciseCountForThisDayAndThisExercise(vor_3_tagen,uebung)));
        ergebnisse.add(Float.valueOf(getExerciseCountForThisDayAndThisExercise(vor_4_tagen,uebung)));
        ergebnisse.add(Float.valueOf(getExerciseCountForThisDayAndThisExercise(vor_5_tagen,uebung)));
        ergebnisse.add(Float.valueOf(getExerciseCountForThisDayAndThisExercise(vor_6_tagen,uebung)));

        return ergebnisse;
    }

    /**
     * Methode, die alles zurückgibt, was man in den letzden 12 Monaten geschafft hat
     * @param uebung Name der Übung
     * @return ArrayList in der die letzten 12 Monate geschichtet sind
     */
    public ArrayList getResultsOfLastMonths(String uebung)
    {
        Calendar calendar = Calendar.getInstance();
        ergebnisse = new ArrayList<>();

        // 12 Monate
        for (int i=0;i<12;i++)
        {
            // Name and year are read before the step back, so the first entry is the current
            // month. In March 2016 the sequence runs March 2016, February 2016, and so on back to
            // April 2015. The year changes when January steps to December.
            String jahr = ""+calendar.get(Calendar.YEAR);
            String Monat = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
            calendar.add(Calendar.MONTH,-1);
            ergebnisse.add(Float.valueOf(getCountForThisMonth(Monat,jahr,uebung)));
        }

        return ergebnisse;
    }

    /**
     * Methode, die die Summe der Wiederholungen der letzten 5 Wochen ausgibt, jeweils pro Woche
     * @param uebung  Name der Übung
     * @return ArrayList mit 5 verschiedenen Float Werten, entsprechend der letzten 5 Wochen
     */
    public ArrayList getResultsOfLastFiveWeeks(String uebung)
    {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        Date now = new Date();
        calendar.setTime(now);
        ergebnisse = new ArrayList<>();

        // These are five consecutive seven-day windows counted back from today, not calendar
        // weeks. Entry 0 covers today and the six days before it, entry 1 the seven days before
        // those, and so on over 35 days.
        for (int i=0;i<5;i++)
        {
            int count=0;

            // The calendar is never reset between outer iterations, so each window starts where
            // the previous one stopped.
            for (int j=0;j<7;j++)
            {
                // das aktuelle Datum erstellen
                String heute =  calendar.get(Calendar.DAY_OF_MONTH)+"."+ (calendar.get(Calendar.MONTH)+1) +"."+ calendar.get(Calendar.YEAR);
                // einen Tag zurück
                calendar.add(Calendar.DAY_OF_YEAR, -1);
                // die anzahl an diesem tag zum count addieren
                count+= getExerciseCountForThisDayAndThisExercise(heute,uebung);
            }
            // speichere das Ergebnis
            ergebnisse.add(Float.valueOf(count));
        }
        return ergebnisse;
    }

    /**
     * Gibt zurück was man in einem gesamten Monat geschafft hat
     * @param Monat Monat für den abgefragt werden soll
     * @param jahr Jahr in dem dieser monat vorkommt
     * @param uebung Name der übung
     * @return  Anzahl der geschafften Wiederholungen im übergebenen Monat
     */
    private int getCountForThisMonth(String Monat,String jahr,String uebung)
    {
        int summe=0;
        // All three values must equal the strings addNewWorkout wrote, including the
        // locale-dependent month name.
        String selectQuery = "SELECT  "+ANZAHL_WIEDERHOLUNGEN+" FROM "+ INDIV_EXERCISE +" WHERE "+MONTH+" = ? AND "+YEAR+" = ? AND "+EXERCISE_NAME+" = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(Monat), String.valueOf(jahr), String.valueOf(uebung)});

        // der Cursor geht über die einzelnen Einträge
        while (cursor.moveToNext()) {
            // As in the day query, there is one addition per row, and no matching rows give 0.
            for(int j=0;j<cursor.getColumnCount();j++)
            {
                summe=summe+cursor.getInt(cursor.getColumnIndex(ANZAHL_WIEDERHOLUNGEN));
            }

        }

        cursor.close();
        return summe;
    }






}
