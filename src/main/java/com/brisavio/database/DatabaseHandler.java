/*
 * Datenbank der absolvierten Workouts: speichert zu jedem Workout seinen Namen und das Datum.
 */
package com.brisavio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite helper for one table, workouts, with an integer id primary key and name and date text
 * columns, kept in the database workoutsManager.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "workoutsManager";
	private static final String TABLE_WORKOUTS = "workouts";
	private static final String KEY_ID = "id";
	private static final String KEY_NAME = "name";
	private static final String KEY_DATE = "date";

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database is first created; because onUpgrade is empty, raising
		// DATABASE_VERSION would leave an existing table unchanged.
		db.execSQL("CREATE TABLE " + TABLE_WORKOUTS + "(" + KEY_ID
				+ " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT," + KEY_DATE
				+ " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// Speichert ein Workout: Name und Datum
	public void addContact(Contact contact) {
		// Stores the contact's name in name and its phone number in date; id is left out, so
		// SQLite assigns the next rowid, and the database is closed after each insert.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_NAME, contact.getName());
		values.put(KEY_DATE, contact.getPhoneNumber());

		db.insert(TABLE_WORKOUTS, null, values);
		db.close();
	}
}
