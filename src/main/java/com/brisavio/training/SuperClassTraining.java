/*
 * Runs one exercise session, driven by static state that every instance shares: mitKind,
 * exercise_counter, aktuelle_uebung and workout select the current exercise. That exercise's
 * ExercisesSuperclass supplies the image, the text, the video address, the next-exercise sound and
 * whether it counts repetitions or a hold. getResultsFromDBandSaveToStatic loads the stored target
 * number into result_from_DB and, without a child, also sets aktuelle_uebung. setzeBilderUndTexte,
 * getUebungsname and saveNewNumberToDB then read that variant. setzeResultFromDBherunter derives
 * the value that is spoken and lowers the target. After a rating, saveNewNumberToDB or
 * writeResultsFromListToDB adjusts and stores it, and workoutGeschafftSaveToDBandShared records a
 * finished session.
 */
package com.brisavio.training;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.brisavio.database.Contact;
import com.brisavio.database.DatabaseHandler;
import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.exercises.mit_kind.BeckenbodenaktivierungKind;
import com.brisavio.exercises.mit_kind.Beinarbeit;
import com.brisavio.exercises.mit_kind.C;
import com.brisavio.exercises.mit_kind.KatzenbuckelKind;
import com.brisavio.exercises.mit_kind.Kuss;
import com.brisavio.exercises.mit_kind.Oben;
import com.brisavio.exercises.mit_kind.Radeln;
import com.brisavio.exercises.mit_kind.Schulterflug;
import com.brisavio.exercises.mit_kind.Seitenlage;
import com.brisavio.exercises.mit_kind.Waage;
import com.brisavio.exercises.mit_kind.ZugfahrenKind;
import com.brisavio.exercises.ohne_kind.Bauchlage;
import com.brisavio.exercises.ohne_kind.BeckenbodenaktivierungOhne;
import com.brisavio.exercises.ohne_kind.Beckenschaukel;
import com.brisavio.exercises.ohne_kind.Beinhalter;
import com.brisavio.exercises.ohne_kind.Beinheber;
import com.brisavio.exercises.ohne_kind.Bruecke;
import com.brisavio.exercises.ohne_kind.Flieger;
import com.brisavio.exercises.ohne_kind.Fussruecken;
import com.brisavio.exercises.ohne_kind.Halbsitz;
import com.brisavio.exercises.ohne_kind.Hoch;
import com.brisavio.exercises.ohne_kind.Hueftlift;
import com.brisavio.exercises.ohne_kind.KatzenbuckelOhne;
import com.brisavio.exercises.ohne_kind.Kerze;
import com.brisavio.exercises.ohne_kind.Kniepresse;
import com.brisavio.exercises.ohne_kind.Po;
import com.brisavio.exercises.ohne_kind.Schmetterling;
import com.brisavio.exercises.ohne_kind.Skifahren;
import com.brisavio.exercises.ohne_kind.Spitze;
import com.brisavio.exercises.ohne_kind.Tauchen;
import com.brisavio.exercises.ohne_kind.Verdreht;
import com.brisavio.exercises.ohne_kind.Zehenspitze;
import com.brisavio.exercises.ohne_kind.ZugfahrenOhne;
import com.brisavio.rueckbildung.MainActivity;
import com.brisavio.rueckbildung.R;
import com.brisavio.statistiken.hilfsklassen.DB_HandlerEinzelneUebung;
import com.brisavio.uebungen_liste.ExercisesListActivity;
import com.brisavio.uebungen_liste.MenuEinzelneUebung;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;


public class SuperClassTraining extends AppCompatActivity {

	/**
	 * Request code that onActivityResult matches before it treats the result as a voice-data
	 * check; results with other codes are ignored.
	 */
	private final int CHECK_CODE = 1;

	/**
	 * Index of the current exercise in the sequence: 0–10 with a child (11 exercises), 0–8 without
	 * (9 exercises). It is static, so it outlives the activity instance, and it only changes
	 * through erhöheExerciseCounter, resetExerciseCounter or direct writes.
	 */
	public static int exercise_counter = 0;
	/**
	 * Variant of the current without-child exercise: 1, 2 or 3. getTheRightExercise sets it from
	 * the stored numbers, and the switches in this class pick the exercise, the preference key and
	 * the default from it.
	 */
	public static int aktuelle_uebung = 1;
	/**
	 * Target number for the current exercise, as read from SharedPreferences. It is a long but is
	 * filled from getInt, and setzeResultFromDBherunter may lower it in place.
	 */
	public static long result_from_DB;
	/**
	 * Value announced by text-to-speech. It is a copy of result_from_DB, divided by 1000 when that
	 * value is above 201.
	 */
	public static long result_from_DB_without_multiplication;
	/**
	 * Raw resource id of the sound for the next exercise, taken from the current
	 * ExercisesSuperclass and played by playNextExerciseSound.
	 */
	public static int next_exercise;
	public static int exercise_name_resource;	// name of the exercise on screen, for its chart

	public VideoView videoView;
	public ImageView imageView;
	public MediaPlayer mp, mp2, welcome;
	/**
	 * Set in setzeBilderUndTexte. It decides whether the spoken sentence in onActivityResult asks
	 * for repetitions or for seconds of holding.
	 */
	private static boolean repetition_test;           //true -> wiederholung; false -> auf halten

//Exercises for the db query
	public static String workout_name = "Default";
	// mit Kind
	public static String beckenbodenaktivierung = "beckenbodenaktivierung";
	/**
	 * These strings serve as SharedPreferences keys for the stored target numbers and are what
	 * getUebungsname returns. beckenbodenaktivierung, katzenbuckel and zugfahren are used by both
	 * the with-child and the without-child branches, so both modes read and overwrite the same
	 * stored value.
	 */
	public static String c = "c";
	public static String beinarbeit = "beinarbeit";
	public static String katzenbuckel = "katzenbuckel";
	public static String radeln = "radeln";
	public static String schulterflug = "schulterflug";
	public static String kuss = "kuss";
	public static String oben = "oben";
	public static String seitenlage = "seitenlage";
	public static String waage = "waage";
	public static String zugfahren = "zugfahren";

	// ohne Kind
	public static String kniepresse = "kniepresse";
	/**
	 * Without-child keys. Slots 1–8 group two or three of these into variants, chosen in
	 * getTheRightExercise by how high the earlier variant's stored number has grown.
	 */
	public static String flieger = "flieger";
	public static String halbsitz = "halbsitz";
	public static String brücke = "brücke";
	public static String tauchen = "tauchen";
	public static String skifahren = "skifahren";
	public static String schmetterling = "schmetterling";
	public static String po = "po";
	public static String kerze = "kerze";
	public static String hoch = "hoch";
	public static String beinheber = "beinheber";
	public static String fußruecken = "fußruecken";
	public static String beckenschaukel = "beckenschaukel";
	public static String zehenspitze = "zehenspitze";
	public static String beinhalter = "beinhalter";
	public static String hueftlift = "hueftlift";
	public static String bauchlage = "bauchlage";
	public static String verdreht = "verdreht";
	public static String spitze = "spitze";


	/**
	 * Read by getResultsFromDBandSaveToStaticWithoutMultiplication and
	 * workoutGeschafftSaveToDBandShared. A value outside 1–5 leaves result_from_DB and
	 * workout_name as they were.
	 */
	public static int workout = 1; // Butt (1), Strength (2), Legs (3), Endurance (4), Belly (5)

	/**
	 * Chooses between the two exercise sequences in every switch of this class. The list path in
	 * writeResultsFromListToDB reads MenuEinzelneUebung.mitKind instead.
	 */
	public static boolean mitKind = false;
	public static Uri mp3Uri = Uri.parse("android.resource://com.basti12354.minutesworkout/raw/klingel");

	public Toolbar mToolbar;
	public TextView uebungstext;
	public TextToSpeech tts_saver;

	public static String vidAddress;    		//zum streamen des videos
	public ProgressDialog pDialog;         	//fortschrittsdialog

	/**
	 * Rebuilt on each setzeBilderUndTexte call. It receives the image and text views, and the
	 * getters below read its video address, sound, repetition flag and name resource from it.
	 */
	public ExercisesSuperclass exercisesSuperclass = null;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.training);
		// Installs the layout's toolbar as the action bar and shows the up arrow, which
		// onOptionsItemSelected reports as android.R.id.home.
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

	}

	public void setToolbarToScreen(){
		// Keeps the toolbar in mToolbar, because setzeBilderUndTexte later sets the exercise name
		// as its subtitle.
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		final ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
	}

	public void setzeBilderUndTexte(boolean erholung){
		// Prepares the screen for the current exercise. The toolbar and views are looked up again
		// before the exercise object is chosen from mitKind, exercise_counter and, without a
		// child, aktuelle_uebung.
		setToolbarToScreen();

		imageView = (ImageView) findViewById(R.id.imageView1);
		uebungstext = (TextView) findViewById(R.id.uebungstext);

		// Cleared first so that an exercise from the previous call is never reused. An index that
		// matches no case leaves it null.
		exercisesSuperclass = null;

		if (mitKind) {
			switch (exercise_counter) {
				case 0:
					exercisesSuperclass = new BeckenbodenaktivierungKind(imageView, uebungstext);
					break;
				case 1:
					exercisesSuperclass = new Beinarbeit(imageView, uebungstext);
					break;
				case 2:
					exercisesSuperclass = new C(imageView, uebungstext);
					break;
				case 3:
					exercisesSuperclass = new KatzenbuckelKind(imageView, uebungstext);
					break;
				case 4:
					exercisesSuperclass = new Kuss(imageView, uebungstext);
					break;
				case 5:
					exercisesSuperclass = new Oben(imageView, uebungstext);
					break;
				case 6:
					exercisesSuperclass = new Radeln(imageView, uebungstext);
					break;
				case 7:
					exercisesSuperclass = new Schulterflug(imageView, uebungstext);
					break;
				case 8:
					exercisesSuperclass = new Seitenlage(imageView, uebungstext);
					break;
				case 9:
					exercisesSuperclass = new Waage(imageView, uebungstext);
					break;
				case 10:
					exercisesSuperclass = new ZugfahrenKind(imageView, uebungstext);
					break;
			}
		} else{
			// Slot 0 has one exercise. Slots 1–8 branch on aktuelle_uebung, and any value other
			// than 1 or 2 falls to the last variant, in the same order as getUebungsname and
			// getTheRightExercise.
			switch (exercise_counter) {
				case 0:
					exercisesSuperclass = new BeckenbodenaktivierungOhne(imageView, uebungstext);
					break;
				case 1:
					if (aktuelle_uebung == 1)
						exercisesSuperclass = new Kniepresse(imageView, uebungstext);
					else if (aktuelle_uebung == 2)
						exercisesSuperclass = new Flieger(imageView, uebungstext);
					else
						exercisesSuperclass = new Halbsitz(imageView, uebungstext);
					break;
				case 2:
					if(aktuelle_uebung == 1)
						exercisesSuperclass = new Bruecke(imageView, uebungstext);
					else if(aktuelle_uebung == 2)
						exercisesSuperclass = new Tauchen(imageView, uebungstext);
					else
						exercisesSuperclass = new Skifahren(imageView, uebungstext);
					break;
				case 3:
					if(aktuelle_uebung == 1)
						exercisesSuperclass = new Schmetterling(imageView, uebungstext);
					else if(aktuelle_uebung == 2)
						exercisesSuperclass = new Po(imageView, uebungstext);
					else
						exercisesSuperclass = new Kerze(imageView, uebungstext);
					break;
				case 4:
					if(aktuelle_uebung == 1)
						exercisesSuperclass = new KatzenbuckelOhne(imageView, uebungstext);
					else
						exercisesSuperclass = new Hoch(imageView, uebungstext);
					break;
				case 5:
					if(aktuelle_uebung == 1)
						exercisesSuperclass = new Beinheber(imageView, uebungstext);
					else
						exercisesSuperclass = new Fussruecken(imageView, uebungstext);
					break;
				case 6:
					if(aktuelle_uebung == 1)
						exercisesSuperclass = new Beckenschaukel(imageView, uebungstext);
					else
						exercisesSuperclass = new Zehenspitze(imageView, uebungstext);
					break;
				case 7:
					if (aktuelle_uebung == 1)
						exercisesSuperclass = new Beinhalter(imageView, uebungstext);
					else if (aktuelle_uebung == 2)
						exercisesSuperclass = new ZugfahrenOhne(imageView, uebungstext);
					else
						exercisesSuperclass = new Hueftlift(imageView, uebungstext);
					break;
				case 8:
					if(aktuelle_uebung == 1)
						exercisesSuperclass = new Bauchlage(imageView, uebungstext);
					else if(aktuelle_uebung == 2)
						exercisesSuperclass = new Verdreht(imageView, uebungstext);
					else
						exercisesSuperclass = new Spitze(imageView, uebungstext);
					break;
			}
		}
		// With exercise_counter outside the ranges above, exercisesSuperclass is still null here
		// and this call throws a NullPointerException.
		repetition_test = exercisesSuperclass.getRepetition();  //true: wdhl, false: halten
		vidAddress = exercisesSuperclass.getVidAddress();
		next_exercise = exercisesSuperclass.getNextExerciseSound();

		// Exercise total shown in the title: 9 without a child and 11 with one, matching the
		// number of cases in the switches above.
		int Anzahl_Uebungen = 9;
		if (mitKind){
			Anzahl_Uebungen = 11;
		}

		if (erholung) {
			// With exercise_counter 2 the title reads "3/9" without a child, or gets the
			// recovery-phase prefix when erholung is true.
			setTitle(getString(R.string.erholungsphase) + " " + (exercise_counter + 1) + "/" + Anzahl_Uebungen);
		} else
			setTitle((exercise_counter + 1) + "/" + Anzahl_Uebungen);

		// Saved in the static field so that the save methods can log the result under this
		// exercise's displayed name.
		exercise_name_resource = exercisesSuperclass.getExerciseNameResource();
		mToolbar.setSubtitle(getString(exercisesSuperclass.getExerciseNameResource()));


	} //ENDOFSETZEBILDERUNDTEXTE


	public String getUebungsname(){
		// Maps the current exercise to its SharedPreferences key with the same case structure as
		// setzeBilderUndTexte. An index with no case returns the empty string.
		String uebungsname = "";

		if (mitKind){
			switch (exercise_counter) {

				case 0:
					uebungsname = beckenbodenaktivierung;
					break;
				case 1:
					uebungsname = beinarbeit;
					break;
				case 2:
					uebungsname = c;
					break;
				case 3:
					uebungsname = katzenbuckel;
					break;
				case 4:
					uebungsname = kuss;
					break;
				case 5:
					uebungsname = oben;
					break;
				case 6:
					uebungsname = radeln;
					break;
				case 7:
					uebungsname = schulterflug;
					break;
				case 8:
					uebungsname = seitenlage;
					break;
				case 9:
					uebungsname = waage;
					break;
				case 10:
					uebungsname = zugfahren;
					break;
			}
		} else {
			switch (exercise_counter) {
				case 0:
					uebungsname = beckenbodenaktivierung;
					break;
				case 1:
					// Nested ternaries mirror the if/else chains elsewhere: variant 1 or 2 by
					// name, and every other value maps to the third key.
					uebungsname = (aktuelle_uebung == 1) ? kniepresse : (aktuelle_uebung == 2) ? flieger : halbsitz;
					break;
				case 2:
					uebungsname = (aktuelle_uebung == 1) ? brücke : (aktuelle_uebung == 2) ? tauchen : skifahren;
					break;
				case 3:
					uebungsname = (aktuelle_uebung == 1) ? schmetterling : (aktuelle_uebung == 2) ? po : kerze;
					break;
				case 4:
					uebungsname = (aktuelle_uebung == 1) ? katzenbuckel : hoch;
					break;
				case 5:
					uebungsname = (aktuelle_uebung == 1) ? beinheber : fußruecken;
					break;
				case 6:
					uebungsname = (aktuelle_uebung == 1) ? beckenschaukel : zehenspitze;
					break;
				case 7:
					uebungsname = (aktuelle_uebung == 1) ? beinhalter : (aktuelle_uebung == 2) ? zugfahren : hueftlift;
					break;
				case 8:
					uebungsname = (aktuelle_uebung == 1) ? bauchlage : (aktuelle_uebung == 2) ? verdreht : spitze;
					break;
			}
		}
		return uebungsname;
	}//ENDOFGETUEBUNGSNAME


	/**
	 * Saves the new number for the current exercise into the shared preferences after the rating
	 */
	public void saveNewNumberToDB(RatingEnum rating) {

		// Reads the stored number again with the same defaults as getResultsFromDBandSaveToStatic.
		// This overwrites result_from_DB, so any lowering by setzeResultFromDBherunter is
		// discarded before the rating is applied.
		SharedPreferences shared_saver = this.getSharedPreferences(MainActivity.sharedPrefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared_saver.edit();

		if (mitKind) {
			switch (exercise_counter) {

				case 0:
					result_from_DB = shared_saver.getInt(beckenbodenaktivierung, 8);
					break;
				case 1:
					result_from_DB = shared_saver.getInt(beinarbeit, 8);
					break;
				case 2:
					result_from_DB = shared_saver.getInt(c, 10);
					break;
				case 3:
					result_from_DB = shared_saver.getInt(katzenbuckel, 10);
					break;
				case 4:
					result_from_DB = shared_saver.getInt(kuss, 6);
					break;
				case 5:
					result_from_DB = shared_saver.getInt(oben, 6);
					break;
				case 6:
					result_from_DB = shared_saver.getInt(radeln, 30);
					break;
				case 7:
					result_from_DB = shared_saver.getInt(schulterflug, 6);
					break;
				case 8:
					result_from_DB = shared_saver.getInt(seitenlage, 6);
					break;
				case 9:
					result_from_DB = shared_saver.getInt(waage, 8);
					break;
				case 10:
					result_from_DB = shared_saver.getInt(zugfahren, 60);
					break;

			}
		} else {

			switch (exercise_counter) {
				case 0:
					result_from_DB = shared_saver.getInt(beckenbodenaktivierung, 8);
					break;
				case 1:
					if(aktuelle_uebung == 1)
						result_from_DB = shared_saver.getInt(kniepresse, 8);
					else if(aktuelle_uebung == 2)
						result_from_DB = shared_saver.getInt(flieger, 6);
					else
						result_from_DB = shared_saver.getInt(halbsitz, 20);
					break;
				case 2:
					if(aktuelle_uebung == 1)
						result_from_DB = shared_saver.getInt(brücke, 4);
					else if(aktuelle_uebung == 2)
						result_from_DB = shared_saver.getInt(tauchen, 10);
					else
						result_from_DB = shared_saver.getInt(skifahren, 20);
					break;
				case 3:
					if(aktuelle_uebung == 1)
						result_from_DB = shared_saver.getInt(schmetterling, 6);
					else if(aktuelle_uebung == 2)
						result_from_DB = shared_saver.getInt(po, 8);
					else
						result_from_DB = shared_saver.getInt(kerze, 14);
					break;
				case 4:
					if(aktuelle_uebung == 1)
						result_from_DB = shared_saver.getInt(katzenbuckel, 10);
					else
						result_from_DB = shared_saver.getInt(hoch, 4);
					break;
				case 5:
					if(aktuelle_uebung == 1)
						result_from_DB = shared_saver.getInt(beinheber, 8);
					else
						result_from_DB = shared_saver.getInt(fußruecken, 6);
					break;
				case 6:
					if(aktuelle_uebung == 1)
						result_from_DB = shared_saver.getInt(beckenschaukel, 8);
					else
						result_from_DB = shared_saver.getInt(zehenspitze, 30);
					break;
				case 7:
					if (aktuelle_uebung == 1)
						result_from_DB = shared_saver.getInt(beinhalter, 4);
					else if (aktuelle_uebung == 2)
						result_from_DB = shared_saver.getInt(zugfahren, 60);
					else
						result_from_DB = shared_saver.getInt(hueftlift, 4);
					break;
				case 8:
					if(aktuelle_uebung == 1)
						result_from_DB = shared_saver.getInt(bauchlage, 10);
					else if(aktuelle_uebung == 2)
						result_from_DB = shared_saver.getInt(verdreht, 30);
					else
						result_from_DB = shared_saver.getInt(spitze, 4);
					break;
		} }

		// The value from before the rating goes to the per-exercise statistics table under the
		// name taken from exercise_name_resource.
		new DB_HandlerEinzelneUebung(this).addNewWorkout(getString(exercise_name_resource), (int) result_from_DB);

		// For example, a stored 18 rated TOO_EASY gives 18 + 3 = 21, which is then written back.
		int neu_zu_addieren = getCalculatedValue(rating); //evtl. negativer int

		int neueZahl = (int) result_from_DB + neu_zu_addieren;

		// Only positive results are written. A result of 0 or below keeps the old value, and the
		// key comes from getUebungsname, so it follows the same mitKind, exercise_counter and
		// aktuelle_uebung.
		if (neueZahl > 0) {
			editor.putInt(getUebungsname(), neueZahl);
			editor.apply();
		} //ENDOFPUTDATATOSHAREDPREFERENCES
	}//ENDOFSAVENEWNUMBERTODB

	// negative Zahl, wenn von SchwaechereZahl abgezogen werden muss
	private int getCalculatedValue(RatingEnum rating) {
		// Step size grows with the current result_from_DB: below 20 the steps are 2/3/-3 for
		// PERFEKT/TOO_EASY/TOO_HARD, from 20 up to 49 they are 3/5/-5, and from 50 they are
		// 5/10/-10. The initial 5 is always replaced by one of the branches.
		int calculatedValue = 5;

		switch (rating) {
			case PERFEKT:
				if (result_from_DB < 20)
					calculatedValue = 2;
				else if (result_from_DB >= 20 && result_from_DB < 50)
					calculatedValue = 3;
				else
					calculatedValue = 5;
				break;
			case TOO_EASY:
				if (result_from_DB < 20)
					calculatedValue = 3;
				else if (result_from_DB >= 20 && result_from_DB < 50)
					calculatedValue = 5;
				else
					calculatedValue = 10;
				break;
			case TOO_HARD:
				if (result_from_DB < 20)
					calculatedValue = -3;
				else if (result_from_DB >= 20 && result_from_DB < 50)
					calculatedValue = -5;
				else
					calculatedValue = -10;
				break;
			default:
				// Any rating other than the three handled cases adds nothing, so the stored number
				// is rewritten unchanged.
				calculatedValue = 0;
				break;
		}
		return calculatedValue;
	}


	public static void erhöheExerciseCounter() {
		// Static, so it can be called without an instance. There is no bound check, and moving
		// past the last slot makes setzeBilderUndTexte fail as noted there.
		++exercise_counter;
	}//ENDOFERHOEHEEXERCISECOUNTER

	public void writeResultsFromListToDB(RatingEnum rating) {
		// Used when a single exercise is picked from a list. Unlike saveNewNumberToDB, it does not
		// re-read the preferences and applies the rating to result_from_DB as it currently stands.
		SharedPreferences shared_saver = this.getSharedPreferences(MainActivity.sharedPrefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared_saver.edit();

		new DB_HandlerEinzelneUebung(this).addNewWorkout(getString(exercise_name_resource), (int) result_from_DB);

		int neueZahl = (int) result_from_DB + getCalculatedValue(rating);

		// A negative result returns without writing, but a result of exactly 0 is stored here,
		// whereas saveNewNumberToDB skips 0.
		if (neueZahl < 0) { return; } //negative Werte werden nicht gespeichert

		// The key comes from the list selection
		// (ExercisesListActivity.uebung_aus_liste_ausgewaehlt) and MenuEinzelneUebung.mitKind, not
		// from exercise_counter, and each put is saved synchronously with commit.
		if (MenuEinzelneUebung.mitKind) {

			int uebung = ExercisesListActivity.uebung_aus_liste_ausgewaehlt;

			switch (uebung) {
				case 0:
					editor.putInt(beckenbodenaktivierung, neueZahl);
					editor.commit();
					break;
				case 1:
					editor.putInt(beinarbeit, neueZahl);
					editor.commit();
					break;
				case 2:
					editor.putInt(c, neueZahl);
					editor.commit();
					break;
				case 3:
					editor.putInt(katzenbuckel, neueZahl);
					editor.commit();
					break;
				case 4:
					editor.putInt(kuss, neueZahl);
					editor.commit();
					break;
				case 5:
					editor.putInt(oben, neueZahl);
					editor.commit();
					break;
				case 6:
					editor.putInt(radeln, neueZahl);
					editor.commit();
					break;
				case 7:
					editor.putInt(schulterflug, neueZahl);
					editor.commit();
					break;
				case 8:
					editor.putInt(seitenlage, neueZahl);
					editor.commit();
					break;
				case 9:
					editor.putInt(waage, neueZahl);
					editor.commit();
					break;
				case 10:
					editor.putInt(zugfahren, neueZahl);
					editor.commit();
					break;
			}
		} else {
			int uebung = ExercisesListActivity.uebung_aus_liste_ausgewaehlt;
			// Without a child, the list indices 0–21 follow the alphabetical order of the keys. An
			// index outside that range writes nothing.
			switch (uebung){
				case 0:
					editor.putInt(bauchlage, neueZahl);
					editor.commit();
					break;
				case 1:
					editor.putInt(beckenbodenaktivierung, neueZahl);
					editor.commit();
					break;
				case 2:
					editor.putInt(beckenschaukel, neueZahl);
					editor.commit();
					break;
				case 3:
					editor.putInt(beinhalter, neueZahl);
					editor.commit();
					break;
				case 4:
					editor.putInt(beinheber, neueZahl);
					editor.commit();
					break;
				case 5:
					editor.putInt(brücke, neueZahl);
					editor.commit();
					break;
				case 6:
					editor.putInt(flieger, neueZahl);
					editor.commit();
					break;
				case 7:
					editor.putInt(fußruecken, neueZahl);
					editor.commit();
					break;
				case 8:
					editor.putInt(halbsitz, neueZahl);
					editor.commit();
					break;
				case 9:
					editor.putInt(hoch, neueZahl);
					editor.commit();
					break;
				case 10:
					editor.putInt(hueftlift, neueZahl);
					editor.commit();
					break;
				case 11:
					editor.putInt(katzenbuckel, neueZahl);
					editor.commit();
					break;
				case 12:
					editor.putInt(kerze, neueZahl);
					editor.commit();
					break;
				case 13:
					editor.putInt(kniepresse, neueZahl);
					editor.commit();
					break;
				case 14:
					editor.putInt(po, neueZahl);
					editor.commit();
					break;
				case 15:
					editor.putInt(schmetterling, neueZahl);
					editor.commit();
					break;
				case 16:
					editor.putInt(skifahren, neueZahl);
					editor.commit();
					break;
				case 17:
					editor.putInt(spitze, neueZahl);
					editor.commit();
					break;
				case 18:
					editor.putInt(tauchen, neueZahl);
					editor.commit();
					break;
				case 19:
					editor.putInt(verdreht, neueZahl);
					editor.commit();
					break;
				case 20:
					editor.putInt(zehenspitze, neueZahl);
					editor.commit();
					break;
				case 21:
					editor.putInt(zugfahren, neueZahl);
					editor.commit();
					break;
			}
		}
	} //END

	public void getResultsFromDBandSaveToStatic() {
		// Loads the target number for the current slot into result_from_DB. The defaults apply
		// when nothing is stored yet, for example 8 for slot 0.
		SharedPreferences shared_saver = this.getSharedPreferences(MainActivity.sharedPrefName, Context.MODE_PRIVATE);

		if (mitKind) {
			switch (exercise_counter) {

				case 0:
					result_from_DB = shared_saver.getInt(beckenbodenaktivierung, 8);
					break;
				case 1:
					result_from_DB = shared_saver.getInt(beinarbeit, 8);
					break;
				case 2:
					result_from_DB = shared_saver.getInt(c, 10);
					break;
				case 3:
					result_from_DB = shared_saver.getInt(katzenbuckel, 10);
					break;
				case 4:
					result_from_DB = shared_saver.getInt(kuss, 6);
					break;
				case 5:
					result_from_DB = shared_saver.getInt(oben, 6);
					break;
				case 6:
					result_from_DB = shared_saver.getInt(radeln, 30);
					break;
				case 7:
					result_from_DB = shared_saver.getInt(schulterflug, 6);
					break;
				case 8:
					result_from_DB = shared_saver.getInt(seitenlage, 6);
					break;
				case 9:
					result_from_DB = shared_saver.getInt(waage, 8);
					break;
				case 10:
					result_from_DB = shared_saver.getInt(zugfahren, 60);
					break;

			}
		} else {
			switch (exercise_counter) {

				case 0:
					result_from_DB = shared_saver.getInt(beckenbodenaktivierung, 8);
					break;
				case 1:
					// Slots 1–8 all delegate, because each has variants. The helper also sets
					// aktuelle_uebung, which later calls depend on.
					result_from_DB = getTheRightExercise(shared_saver);
					break;
				case 2:
					result_from_DB = getTheRightExercise(shared_saver);
					break;
				case 3:
					result_from_DB = getTheRightExercise(shared_saver);
					break;
				case 4:
					result_from_DB = getTheRightExercise(shared_saver);
					break;
				case 5:
					result_from_DB = getTheRightExercise(shared_saver);
					break;
				case 6:
					result_from_DB = getTheRightExercise(shared_saver);
					break;
				case 7:
					result_from_DB = getTheRightExercise(shared_saver);
					break;
				case 8:
					result_from_DB = getTheRightExercise(shared_saver);
					break;

		} }
	}// ENDOFGETRESULTSFROMDBANDSAVETOSTATIC

	// Picks the variant of the exercise by the stored numbers and sets aktuelle_uebung
	private long getTheRightExercise(SharedPreferences shared_saver) {
		// This local shadows the static field. The caller stores the returned value into the
		// static result_from_DB.
		long result_from_DB;

		switch (exercise_counter){
			// Each slot starts at variant 1 and moves on while the stored number exceeds a
			// threshold. For example, kniepresse stored as 13 (> 12) reads flieger, whose default
			// 6 does not exceed 10, so aktuelle_uebung becomes 2 and 6 is returned.
			case 1:
				result_from_DB = shared_saver.getInt(kniepresse, 8);
				aktuelle_uebung = 1;
				if (result_from_DB > 12) {
					result_from_DB = shared_saver.getInt(flieger, 6);
					aktuelle_uebung = 2;
					if (result_from_DB > 10) {
						result_from_DB = shared_saver.getInt(halbsitz, 20);
						aktuelle_uebung = 3;
					}
				}
				break;
			case 2:
				result_from_DB = shared_saver.getInt(brücke, 4);
				aktuelle_uebung = 1;
				if (result_from_DB > 8) {
					result_from_DB = shared_saver.getInt(tauchen, 10);
					aktuelle_uebung = 2;
					if (result_from_DB > 14) {
						result_from_DB = shared_saver.getInt(skifahren, 20);
						aktuelle_uebung = 3;
					}
				}
				break;
			case 3:
				result_from_DB = shared_saver.getInt(schmetterling, 6);
				aktuelle_uebung = 1;
				if (result_from_DB > 10) {
					result_from_DB = shared_saver.getInt(po, 8);
					aktuelle_uebung = 2;
					if (result_from_DB > 12) {
						result_from_DB = shared_saver.getInt(kerze, 14);
						aktuelle_uebung = 3;
					}
				}
				break;
			case 4:
				result_from_DB = shared_saver.getInt(katzenbuckel, 10);
				aktuelle_uebung = 1;
				if (result_from_DB > 16) {
					result_from_DB = shared_saver.getInt(hoch, 4);
					aktuelle_uebung = 2;
				}
				break;
			case 5:
				result_from_DB = shared_saver.getInt(beinheber, 8);
				aktuelle_uebung = 1;
				if (result_from_DB > 14) {
					result_from_DB = shared_saver.getInt(fußruecken, 6);
					aktuelle_uebung = 2;
				}
				break;
			case 6:
				result_from_DB = shared_saver.getInt(beckenschaukel, 8);
				aktuelle_uebung = 1;
				if (result_from_DB > 14) {
					result_from_DB = shared_saver.getInt(zehenspitze, 30);
					aktuelle_uebung = 2;
				}
				break;
			case 7:
				result_from_DB = shared_saver.getInt(beinhalter, 4);
				aktuelle_uebung = 1;
				if (result_from_DB > 10) {
					result_from_DB = shared_saver.getInt(zugfahren, 60);
					aktuelle_uebung = 2;
					// Thresholds differ per slot and per step: 150 here for the second variant,
					// against 10 for the first.
					if (result_from_DB > 150) {
						result_from_DB = shared_saver.getInt(hueftlift, 4);
						aktuelle_uebung = 3;
					}
				}
				break;
			case 8:
				result_from_DB = shared_saver.getInt(bauchlage, 10);
				aktuelle_uebung = 1;
				if (result_from_DB > 14) {
					result_from_DB = shared_saver.getInt(verdreht, 30);
					aktuelle_uebung = 2;
					if (result_from_DB > 60) {
						result_from_DB = shared_saver.getInt(spitze, 4);
						aktuelle_uebung = 3;
					} } break;
			// Reached only if exercise_counter is outside 1–8. aktuelle_uebung is then left
			// unchanged and 0 is returned.
			default:
				result_from_DB = 0;
				break;
		} return result_from_DB;
	}

	public void getResultsFromDBandSaveToStaticWithoutMultiplication(){
		// Second lookup scheme, keyed by workout (1–5) and exercise_counter, with literal keys
		// that default to 0.
		SharedPreferences shared_saver = this.getSharedPreferences(MainActivity.sharedPrefName, Context.MODE_PRIVATE);
		// Workouts 1–4 cover counters 1–6 and workout 5 covers 1–8. Counter 0, or any pair without
		// a case, leaves result_from_DB unchanged.
		switch (workout) {
			case 1: //SEXY_BUTT
				switch (exercise_counter) {

					case 1: //Beckenlift
						result_from_DB = shared_saver.getInt("Beckenlift", 0);
						break;
					case 2: //Kniebeugen
						result_from_DB = shared_saver.getInt("Kniebeugen", 0);
						break;
					case 3: //Ausfall
						result_from_DB = shared_saver.getInt("Ausfall", 0);
						break;
					case 4: //Sidesteps
						result_from_DB = shared_saver.getInt("Sidestep", 0);
						break;
					case 5: //Donkeykick
						result_from_DB = shared_saver.getInt("Donkeykick", 0);
						break;
					case 6: //Kniebeugen mit Sprung
						result_from_DB = shared_saver.getInt("Kniebeugen-Jump", 0);
						break;
				}
				break;

			case 2: //STRENGTH_AND_TONE
				switch (exercise_counter) {

					case 1: //Burpee
						result_from_DB = shared_saver.getInt("Burpee", 0);
						break;
					case 2: //UA
						result_from_DB = shared_saver.getInt("UA", 0);
						break;
					case 3: //Liegestütze
						result_from_DB = shared_saver.getInt("Liegestütz", 0);
						break;
					case 4: //Seitstütz/ Plank
						result_from_DB = shared_saver.getInt("Seit", 0);
						break;
					case 5: //Dips
						result_from_DB = shared_saver.getInt("Dips", 0);
						break;
					case 6: //Liege-Drehungen
						result_from_DB = shared_saver.getInt("Liege-Drehung", 0);
						break;

				}
				break;

			case 3: //BLISSFUL_LEGS
				switch (exercise_counter){

					case 1: //Highknees
						result_from_DB = shared_saver.getInt("Highknees", 0);
						break;
					case 2: //Ausfall
						// "Ausfall" is also read by workouts 1 and 4, and other keys such as
						// "Burpee" and "Bergsteiger-Jump" are shared in the same way, so these
						// workouts use one stored value.
						result_from_DB = shared_saver.getInt("Ausfall", 0);
						break;
					case 3: //Bergsteiger
						result_from_DB = shared_saver.getInt("Bergsteiger", 0);
						break;
					case 4: //Wallsit
						result_from_DB = shared_saver.getInt("Wallsit", 0);
						break;
					case 5: //step up
						result_from_DB = shared_saver.getInt("StepUp", 0);
						break;
					case 6: //Bergsteiger mit Sprung
						result_from_DB = shared_saver.getInt("Bergsteiger-Jump",0);
						break;

				}
				break;

			case 4: //MORE_ENDURANCE
				switch (exercise_counter){

					case 1: //Hampelmann
						result_from_DB = shared_saver.getInt("Hampelmann", 0);
						break;
					case 2: //Ausfall
						result_from_DB = shared_saver.getInt("Ausfall", 0);
						break;
					case 3: //Highknees
						result_from_DB = shared_saver.getInt("Highknees", 0);
						break;
					case 4: //Bergsteiger - Jump
						result_from_DB = shared_saver.getInt("Bergsteiger-Jump", 0);
						break;
					case 5: //Burpee
						result_from_DB = shared_saver.getInt("Burpee", 0);
						break;
					case 6: //Kniebeugen-Jump
						result_from_DB = shared_saver.getInt("Kniebeugen-Jump", 0);
						break;

				}
				break;

			case 5: // LITTLE_BELLY
				switch (exercise_counter){

					case 1: // Crunch
						result_from_DB = shared_saver.getInt("Crunch", 0);
						break;
					case 2: // UA
						result_from_DB = shared_saver.getInt("UA",0);
						break;
					case 3: // Seitstütz
						result_from_DB = shared_saver.getInt("Seit", 0);
						break;
					case 4: // Bicycle
						result_from_DB = shared_saver.getInt("Bicycle", 0);
						break;
					case 5:  // Aquaman
						result_from_DB = shared_saver.getInt("Aquaman", 0);
						break;
					case 6: // Beinheben
						result_from_DB = shared_saver.getInt("Beinheben", 0);
						break;
					case 7: // Bergsteiger
						result_from_DB = shared_saver.getInt("Bergsteiger",0);
						break;
					case 8: // Russian_Twist
						result_from_DB = shared_saver.getInt("Russian-Twist",0);
						break;

				}
				break;
		}
	}


	/**
	 * The back key does not leave at once; it goes through the same confirmation dialog as the up
	 * arrow.
	 */
	@Override
	public void onBackPressed() {
		reallyFinishWorkout();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item returns true and counts as handled. Only the home id opens the quit dialog;
		// the other ids do nothing here.
		int id = item.getItemId();
		if (id == android.R.id.home) {
			reallyFinishWorkout();
		}
		return true;
	}

	public void reallyFinishWorkout() {
		// Asks before leaving the session. "No" only dismisses the dialog, and "Yes" closes this
		// activity and starts MainActivity.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getString(R.string.quit_workout));
		dialog.setMessage(getString(R.string.quit_workout_dialog));

		dialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// finish() runs before the new activity starts, so returning from MainActivity
				// does not come back to this session.
				finish();
				Intent intent = new Intent(SuperClassTraining.this, MainActivity.class);
				startActivity(intent);
				//stop the player and release if a player is playing
				if (welcome != null && welcome.isPlaying()) {
					welcome.stop();
					welcome.release();
					welcome = null;
				}
				return;
			}
		});

		dialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});

		dialog.show();
	}

	// Wenn die gespeicherte Zahl über 201 liegt, wird durch 1000 geteilt, um einen errechenbaren Countdown zu haben
	public void setzeResultFromDBherunter() {

		// The spoken value is derived from the raw target, and result_from_DB is lowered by a band
		// that depends on that value. For example, 12 stays 12 for speech and result_from_DB
		// becomes 10, while 30000 is spoken as 30 and becomes 29995.
		result_from_DB_without_multiplication = result_from_DB;

		// Stored numbers above 201 are divided by 1000 with integer division before the bands
		// below are checked.
		if (result_from_DB_without_multiplication > 201) {
			result_from_DB_without_multiplication/= 1000;
		}

		// Bands: 6–9 subtract 1, 10–24 subtract 2, 25–49 subtract 5, and 50 or more subtract 10.
		// Values 5 and below are left as they are.
		if (result_from_DB_without_multiplication < 10 && result_from_DB_without_multiplication >5){
			result_from_DB -=1;
		}
		if (result_from_DB_without_multiplication < 25 && result_from_DB_without_multiplication >= 10){
			result_from_DB -=2;
		}
		if (result_from_DB_without_multiplication < 50 && result_from_DB_without_multiplication >= 25) {
			result_from_DB -= 5;
		}
		if (result_from_DB_without_multiplication >= 50){
			result_from_DB -= 10;
		}
	} // ENDOFSETZERESULSTFROMDBHERUNTER


	public void klingel() {
		// A new player is created on each call, and its completion listener resets and releases
		// it, so nothing here keeps a reference to it.
		MediaPlayer klingel = MediaPlayer.create(getBaseContext(), R.raw.klingel);
		klingel.start();
		klingel.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				klingel.reset();
				klingel.release();
			}
		});
	}

	public void playNextExerciseSound(){
		// Plays the sound that setzeBilderUndTexte took from the current exercise. The player is
		// stored in mp, the prepared listener calls start, and on completion it is reset and
		// released.
		mp = MediaPlayer.create(getBaseContext(), next_exercise);
		mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}
		});
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.reset();
				mp.release();
			}
		});

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the toolbar menu with the video and text buttons, whose icons
		// onPrepareOptionsMenu sets.
		getMenuInflater().inflate(R.menu.exercise_toolbar_with_videobtn_textbtn, menu);
		return true;
	}

	/**
	 * Runs each time the menu is prepared and sets the icons of the two buttons. Both ids must
	 * exist in the inflated menu, or findItem returns null.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.video).setIcon(R.drawable.lightblue_video_button);
		menu.findItem(R.id.text_in_actionbar).setIcon(R.drawable.lightblue_text_button);
		return true;

	}

	protected void setHomeBtnToToolbar() {
		// Does the same toolbar setup as setToolbarToScreen and also stores the toolbar in
		// mToolbar.
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		final ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
	}
	//HILFSFUNKTIONEN
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When the voice-data check passes, a TextToSpeech engine is created and speaks once it is
		// initialised. Otherwise the user is asked to install the language data.
		if (requestCode == CHECK_CODE) {
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				tts_saver = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
					@Override
					public void onInit(int status) {
						if (repetition_test) {
							// QUEUE_ADD appends to anything already queued. The number spoken is
							// result_from_DB_without_multiplication, and repetition_test chooses
							// the repetition sentence or the hold-in-seconds sentence.
							tts_saver.speak(getString(R.string.do_repetitions) + result_from_DB_without_multiplication + getString(R.string.repetitions), TextToSpeech.QUEUE_ADD, null);
						} else
							tts_saver.speak(getString(R.string.hold_your_position) + result_from_DB_without_multiplication + getString(R.string.seconds), TextToSpeech.QUEUE_ADD, null);
					}
				});
			} else {
				// The toast explains the missing data, and the install intent opens the system
				// screen for text-to-speech data.
				Toast.makeText(getApplicationContext(), getString(R.string.install_all_languages), Toast.LENGTH_LONG).show();
				Intent install = new Intent();
				install.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				startActivity(install);
			}
		}
	}

	public void playVideo() {
		// Streams the exercise video from vidAddress and uses imageView, so setzeBilderUndTexte
		// must have run first. A progress dialog shows until the video is prepared.
		uebungstext = (TextView) findViewById(R.id.uebungstext);


		videoView = (VideoView) findViewById(R.id.videoView);
		videoView.setVisibility(View.VISIBLE);
		// Progress Dialog for loading/buffering until video is ready to play
		pDialog = new ProgressDialog(this);
		pDialog.setTitle("Video is loading...");
		pDialog.setMessage("loading...");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(true);

		// Cancelling while the video loads hides the video view and shows the image again.
		pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			public void onCancel(DialogInterface dialog) {
				pDialog.dismiss();
				videoView = (VideoView) findViewById(R.id.videoView);
				videoView.setVisibility(View.GONE);
				imageView.setVisibility(View.VISIBLE);
			}
		});
		pDialog.show();

		// Exceptions while parsing the address or setting the URI are logged, and the method goes
		// on to register the listeners.
		try {

			MediaController mediaController = new MediaController(SuperClassTraining.this);
			mediaController.setAnchorView(videoView);
			Uri video = Uri.parse(vidAddress);
			videoView.setMediaController(mediaController);
			videoView.setVideoURI(video);

		} catch (Exception e) {
			Log.e("Error", e.getMessage());
			e.printStackTrace();
		}

		videoView.requestFocus();
		// Once the video is prepared, the dialog closes, playback starts, and the image and text
		// are hidden. At the end only the image comes back; the text stays hidden.
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {


			public void onPrepared(MediaPlayer mp) {
				pDialog.dismiss();
				videoView.start();
				imageView.setVisibility(View.GONE);
				uebungstext.setVisibility(View.GONE);
				videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						videoView.setVisibility(View.GONE);
						imageView.setVisibility(View.VISIBLE);
					}
				});

			}
		});

	}

	/**
	 * Saves the way the workout was done in each sharedpreference and database
	 */
	public void workoutGeschafftSaveToDBandShared() {
		//1. Save the Activities from Today into Shared as int

		SharedPreferences shared_saver = this.getSharedPreferences(MainActivity.sharedPrefName, Context.MODE_PRIVATE);
		// Records a finished session: date values, a per-weekday counter and a per-day counter in
		// preferences, and then a row with the workout name and date in the workout database.
		SharedPreferences.Editor editor = shared_saver.edit();

		int datum_int;
		String datum_str;

		Calendar cal = Calendar.getInstance(TimeZone.getDefault());

		//1.1 String DAYMONTH as int
		SimpleDateFormat date_format = new SimpleDateFormat("ddMM");
		String currentTime = date_format.format(new Date());
		datum_str = currentTime;
		datum_int = Integer.parseInt(datum_str);

		// The three date steps all write the same key, and each commit replaces the previous
		// value, so the year written last is what remains. parseInt also drops a leading zero of
		// the day.
		editor.putInt("letztesGespeichertesDatum", datum_int);
		editor.commit();

		//1.2 MONTH
		SimpleDateFormat date_format_MONTH = new SimpleDateFormat("MMyyyy");
		currentTime = date_format_MONTH.format(new Date());
		datum_str = currentTime;
		datum_int = Integer.parseInt(datum_str);

		editor.putInt("letztesGespeichertesDatum", datum_int);
		editor.commit();

		//1.3 YEAR
		SimpleDateFormat date_format_YEAR = new SimpleDateFormat("yyyy");
		currentTime = date_format_YEAR.format(new Date());
		datum_str = currentTime;
		datum_int = Integer.parseInt(datum_str);
		editor.putInt("letztesGespeichertesDatum", datum_int);
		editor.commit();

		//1.4 DAYOFWEEK (from 1 to 7; from sunday to saturday)
		int weekday = cal.get(Calendar.DAY_OF_WEEK);
		// Each weekday has its own counter key, which is read with default 0 and incremented by 1.
		if(weekday == Calendar.SUNDAY) {
			int wd = shared_saver.getInt("Workouts_Sonntag", 0); //get stored int from the past
			editor.putInt("Workouts_Sonntag", wd + 1);
			editor.commit();
		} else if (weekday == Calendar.MONDAY)
		{
			int wd = shared_saver.getInt("Workouts_Montag", 0); //get stored int from the past
			editor.putInt("Workouts_Montag", wd + 1);
			editor.commit();
		} else if (weekday == Calendar.TUESDAY)
		{
			int wd = shared_saver.getInt("Workouts_Dienstag", 0); //get stored int from the past
			editor.putInt("Workouts_Dienstag", wd + 1);
			editor.commit();
		} else if (weekday == Calendar.WEDNESDAY)
		{
			int wd = shared_saver.getInt("Workouts_Mittwoch", 0); //get stored int from the past
			editor.putInt("Workouts_Mittwoch", wd + 1);
			editor.commit();
		} else if (weekday == Calendar.THURSDAY)
		{
			int wd = shared_saver.getInt("Workouts_Donnerstag", 0); //get stored int from the past
			editor.putInt("Workouts_Donnerstag", wd + 1);
			editor.commit();
		} else if (weekday == Calendar.FRIDAY)
		{
			int wd = shared_saver.getInt("Workouts_Freitag", 0); //get stored int from the past
			editor.putInt("Workouts_Freitag", wd + 1);
			editor.commit();
		} else if (weekday == Calendar.SATURDAY)
		{
			int wd = shared_saver.getInt("Workouts_Samstag", 0); //get stored int from the past
			editor.putInt("Workouts_Samstag", wd + 1);
			editor.commit();
		}

		//2. Count the workouts of today in SharedPref
		Calendar mydate = Calendar.getInstance(TimeZone.getDefault());
		mydate.setTime(new Date());

		// The per-day key is day.month.year without zero padding; MONTH is 0-based, hence the +1.
		// The count under that key rises by one for each finished session on that day.
		StringBuilder sb = new StringBuilder();
		sb.append(mydate.get(Calendar.DAY_OF_MONTH));
		sb.append('.');
		sb.append(mydate.get(Calendar.MONTH)+1);
		sb.append('.');
		sb.append(mydate.get(Calendar.YEAR));
		String s = sb.toString();

		int wd = shared_saver.getInt(s, 0); //get stored int from the past
		editor.putInt(s, wd + 1);
		editor.commit();

		// Date string in dd/MM/yyyy form that is stored with the database row.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		Calendar cal2 = Calendar.getInstance();
		Date dat = cal2.getTime();

		String currentDate = dateFormat.format(dat);
		currentDate.toString();

		//3. Save the workout into the database
		DatabaseHandler db = new DatabaseHandler(this);
		// The name comes from a string resource chosen by workout. Any other value keeps the
		// workout_name already set, which is initially "Default".
		switch (workout) {
			case 1: //SEXY_BUTT
				workout_name = getString(R.string.db_butt);
				break;
			case 2: //STRENGTH_AND_TONE
				workout_name = getString(R.string.db_strength);
				break;
			case 3: //BLISSFUL_LEGS
				workout_name = getString(R.string.db_legs);
				break;
			case 4: //MORE_ENDURANCE
				workout_name = getString(R.string.db_endurance);
				break;
			case 5: //LITTLE_BELLY
				workout_name = getString(R.string.db_belly);
				break;
			default:
				break;
		}

		// Adds the row through DatabaseHandler.addContact, pairing the workout name with the date
		// string.
		db.addContact(new Contact(workout_name, currentDate));
		// Sets the static AUSGEFUEHRTES_WORKOUT in MainActivity to the personal-coach string.
		MainActivity.AUSGEFUEHRTES_WORKOUT = getString(R.string.personal_coach);
	}//END OF WORKOUT_GESCHAFFT

	public void resetExerciseCounter() {
		// Returns to the first exercise. Because the counter is static, the next session starts at
		// slot 0 only if this or a direct assignment runs first.
		exercise_counter = 0;
	}

}//ENDOFTRAINING
