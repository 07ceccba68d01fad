/*
 * Start screen of the app. It shows four image buttons that open other fragments and activities.
 * On the first launch it shows a dialog that plays a preview of each training track, saves the
 * chosen track, and then asks about weight tracking. On later launches it asks about weight
 * tracking only while MainActivity.weightTracker is 1, then sets that flag to 2. The preview
 * MediaPlayer is created in onCreateView, swapped out by the radio listener and released in
 * onDestroyView. The file also holds an inventory listener that copies purchase flags into
 * preferences, and a reminder dialog that schedules a daily alarm.
 */
package com.brisavio.rueckbildung;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import com.brisavio.bmi_calculator.BMI_Calculator_Screen;
import com.brisavio.iap.IapChecker;
import com.brisavio.iap_util.IabHelper;
import com.brisavio.iap_util.IabResult;
import com.brisavio.iap_util.Inventory;
import com.brisavio.minutesworkout.Settings;
import com.brisavio.notification.NotificationReceiver;
import com.brisavio.statistiken.MainMenuStatistiken;
import com.brisavio.training.TrainingMainMenu;
import com.brisavio.uebungen_liste.MenuEinzelneUebung;

import java.util.Calendar;

/**
 * One onClick serves the four menu buttons from onCreateView and also the confirm button of the
 * music dialog, telling them apart by view id.
 */
public class Start extends Fragment implements View.OnClickListener {

	static final String TAG = "Start-Fragment";
	private ImageButton button_personal_coach, button_seven_minutes,
			button_start_tabata, individual_exercise;
	/**
	 * Each radio selection replaces this player with a new one, and onDestroyView releases
	 * whichever instance is current at that time.
	 */
	public MediaPlayer musik_auswahl;
	private RadioGroup radioGroup;
	private RadioButton rd_1, rd_2, rd_3, rd_4;
	/**
	 * onClick sets this right before calling startNextActivity or startWithoutFinishActivity,
	 * which only read it.
	 */
	Intent intent;
	/**
	 * Set only by showHelloAndChooseMusic; the confirm_music branch of onClick dismisses it.
	 */
	private Dialog dialog;
	IabHelper mHelper;
	/**
	 * Assigned in onAttach, which runs before onCreateView, so the preference reads in
	 * onCreateView and onClick have a host.
	 */
	Activity mActivity;
	FragmentActivity myFragmentActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.start, container, false);

		button_start_tabata = (ImageButton) view
				.findViewById(R.id.button_start_tabata);
		button_start_tabata.setOnClickListener(this);
		button_seven_minutes = (ImageButton) view
				.findViewById(R.id.button_seven_minutes);
		button_seven_minutes.setOnClickListener(this);
		button_personal_coach = (ImageButton) view
				.findViewById(R.id.button_personal_coach);
		button_personal_coach.setOnClickListener(this);
		individual_exercise = (ImageButton) view
				.findViewById(R.id.individual_exercise);
		individual_exercise.setOnClickListener(this);

		// Hole die Shared Preferences
		SharedPreferences sharedPreferences = mActivity.getSharedPreferences(
				MainActivity.sharedPrefName, Context.MODE_PRIVATE);
		// Öffne einen Editor zum Bearbeiten der Shared Preferences
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Lade die erste Musik für die Auswahl vor
		musik_auswahl = MediaPlayer.create(mActivity, R.raw.s20);
		// Erhöhe den Werbe-Zähler
		MainActivity.ad_counter++;

		// Prüfe, ob dies der erste Start der App ist
		MainActivity.erster_start = sharedPreferences.getBoolean(
				MainActivity.first_start, true);
		// Falls es der erste Start der App ist, frage, welche Musik man zum
		// Training abspielen möchte
		if (MainActivity.erster_start) {
			// The first-start flag is committed as false right after the dialog is shown rather
			// than on confirm, so the next launch takes the else branch even if no music was
			// confirmed.
			showHelloAndChooseMusic();

			// Setze die Variable auf false, da dies nicht mehr der erste Start
			// ist
			editor.putBoolean(MainActivity.first_start, false);
			editor.commit();

		} else {
			// Hole zunächst Einstellung des Nutzers für die Musik im Training
			Settings.choosen_music = sharedPreferences.getInt(Settings.music, 1);

			// Defaults to true, so the prompt stays on until the user ticks the checkbox in that
			// dialog.
			boolean weightTrackingActive = sharedPreferences.getBoolean(
					MainActivity.weight_tracking_activated, true);

			// Falls noch nicht in dieser Sitzung gefragt wurde und der Nutzer
			// das Gewichtstracking nicht deaktiviert hat, frage ihn, ob er nun
			// Gewicht tracken will
			if (MainActivity.weightTracker == 1 && weightTrackingActive) {
				// Setting the flag to 2 right after the prompt stops later onCreateView calls in
				// the same process from asking again.
				askForWeightTracking(sharedPreferences, editor);
				MainActivity.weightTracker = 2;
			}

		}

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Gib den Player frei, den onCreateView angelegt hat
		musik_auswahl.release();
	}

	/**
	 * Only a ticked box writes anything: weight_tracking_activated becomes false, which stops
	 * onCreateView from prompting on future launches. An unticked box leaves the stored value
	 * unchanged.
	 */
	private void checkWeightTrackingCheckbox(CheckBox checkBox,
			SharedPreferences sharedPref, SharedPreferences.Editor setAsked) {
		if (checkBox.isChecked()) {
			setAsked.putBoolean(
					MainActivity.weight_tracking_activated, false);
			setAsked.commit();
		}

	}

	@Override
	public void onClick(View v) {
		SharedPreferences prefs = mActivity.getSharedPreferences(
				MainActivity.sharedPrefName, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = prefs.edit();

		new IapChecker(mActivity);
		switch (v.getId()) {
		// Swaps the fragment container to MainMenuStatistiken in place; no activity is started.
		case R.id.button_start_tabata:

			MainMenuStatistiken mainMenuStatistiken = new MainMenuStatistiken();
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.replace(R.id.fragment_container, mainMenuStatistiken);
			ft.commit();

			break;

		// startNextActivity also finishes the host activity, so Back from the new screen does not
		// return here.
		case R.id.button_personal_coach:
			intent = new Intent(v.getContext(), TrainingMainMenu.class);
			startNextActivity();
			break;

		// Starts the activity without finishing the host, so Back returns to this screen.
		case R.id.button_seven_minutes:
			intent = new Intent(v.getContext(), SettingsActivity.class);
			startWithoutFinishActivity();
			break;

		case R.id.individual_exercise:
			intent = new Intent(v.getContext(), MenuEinzelneUebung.class);
			startNextActivity();
			break;

		// The checked radio button maps to a track number from 1 to 4. If nothing is checked,
		// getCheckedRadioButtonId returns -1 and no branch matches, so nothing is saved and the
		// dialog stays open, but the weight prompt below still runs.
		case R.id.confirm_music:
			if (musik_auswahl.isPlaying()) {
				musik_auswahl.stop();
			}
			int selectedId = radioGroup.getCheckedRadioButtonId();
			if (selectedId == rd_1.getId()) {
				dialog.dismiss();
				editor.putInt(Settings.music, 1);
				editor.commit();
				// Reading the key back returns the value just committed, for example 3 when rd_3
				// was checked.
				Settings.choosen_music = prefs.getInt(Settings.music, 1);
			} else if (selectedId == rd_2.getId()) {
				dialog.dismiss();
				editor.putInt(Settings.music, 2);
				editor.commit();
				Settings.choosen_music = prefs.getInt(Settings.music, 1);
			} else if (selectedId == rd_3.getId()) {
				dialog.dismiss();
				editor.putInt(Settings.music, 3);
				editor.commit();
				Settings.choosen_music = prefs.getInt(Settings.music, 1);
			} else if (selectedId == rd_4.getId()) {
				dialog.dismiss();
				editor.putInt(Settings.music, 4);
				editor.commit();
				Settings.choosen_music = prefs.getInt(Settings.music, 1);
			}

			// On the first start, this is where the weight prompt comes from, because
			// onCreateView's own prompt sits in the else branch.
			askForWeightTracking(prefs, editor);

			break;
		}

	}

	/**
	 * The dialog cannot be cancelled, so it closes only through the confirm button handled in
	 * onClick.
	 */
	private void showHelloAndChooseMusic() {
		dialog = new Dialog(mActivity);

		dialog.setContentView(R.layout.dialog_choose_music);

		radioGroup = (RadioGroup) dialog.findViewById(R.id.myRadioGroup);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkId) {

						// Each branch stops and releases the current player before creating the
						// next one, so at most one preview player is alive at a time.
						if (checkId == R.id.rd_1) {
							if (musik_auswahl.isPlaying()) {
								musik_auswahl.stop();
							}
							musik_auswahl.release();
							musik_auswahl = MediaPlayer.create(mActivity,
									R.raw.s20);
							musik_auswahl.start();
						} else if (checkId == R.id.rd_2) {
							if (musik_auswahl.isPlaying()) {
								musik_auswahl.stop();
							}
							musik_auswahl.release();
							musik_auswahl = MediaPlayer.create(mActivity,
									R.raw.music2s20);
							musik_auswahl.start();
						} else if (checkId == R.id.rd_3) {
							if (musik_auswahl.isPlaying()) {
								musik_auswahl.stop();
							}
							musik_auswahl.release();
							musik_auswahl = MediaPlayer.create(mActivity,
									R.raw.music3s20);
							musik_auswahl.start();
						} else if (checkId == R.id.rd_4) {
							if (musik_auswahl.isPlaying()) {
								musik_auswahl.stop();
							}

						}
					}
				});

		// Titel des Dialogs
		dialog.setTitle(mActivity.getString(R.string.choose_fav_music));
		// Verhindere das Schließen des Dialogs ohne Auswahl
		dialog.setCancelable(false);

		// Referenziere die Radio Buttons
		rd_1 = (RadioButton) dialog.findViewById(R.id.rd_1);
		// onClick compares the checked id against these fields.
		rd_2 = (RadioButton) dialog.findViewById(R.id.rd_2);
		rd_3 = (RadioButton) dialog.findViewById(R.id.rd_3);
		rd_4 = (RadioButton) dialog.findViewById(R.id.rd_4);

		Button confirmMusic = (Button) dialog.findViewById(R.id.confirm_music);

		// Routes the confirm click to this fragment's onClick, into its confirm_music case.
		confirmMusic.setOnClickListener(this);

		dialog.show();

	}

	/**
	 * Both buttons first apply the checkbox through checkWeightTrackingCheckbox. Only the positive
	 * button then replaces the container with BMI_Calculator_Screen.
	 */
	private void askForWeightTracking(final SharedPreferences sharedPref,
			final SharedPreferences.Editor setAsked) {
		// Prompt user whether he/she wants to track her weight
		final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		View view = inflater.inflate(R.layout.dialog_track_your_weight, null);
		builder.setView(view);
		builder.setTitle(mActivity.getString(R.string.track_your_weight_question));

		final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);

		builder.setPositiveButton(mActivity.getString(R.string.track_weight_now),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						checkWeightTrackingCheckbox(checkBox, sharedPref,
								setAsked);
						BMI_Calculator_Screen fragment = new BMI_Calculator_Screen();

						// Goes through myFragmentActivity, which onAttach sets only when the host
						// is a FragmentActivity.
						myFragmentActivity
								.getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.fragment_container, fragment)
								.commit();
					}
				});

		builder.setNegativeButton(mActivity.getString(R.string.no),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						checkWeightTrackingCheckbox(checkBox, sharedPref,
								setAsked);
					}
				});

		builder.create().show();
	}

	/**
	 * Delegates straight to startNextActivity, so it also finishes the host.
	 */
	private void showInterstitial() {
		startNextActivity();
	}

	private void startNextActivity() {
		startActivity(intent);
		mActivity.finish();
	}

	private void startWithoutFinishActivity() {
		startActivity(intent);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The two instanceof checks are independent, so a FragmentActivity host fills both fields.
		if (context instanceof Activity) {
			mActivity = (Activity) context;
		}
		if (context instanceof FragmentActivity) {
			myFragmentActivity = (FragmentActivity) context;
		}
	}

	/**
	 * If the query fails, it only logs. Otherwise it stores four purchase flags in IapChecker's
	 * static fields and mirrors them into preferences. Each write uses its own editor and
	 * synchronous commit.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {

			Log.d("com.devuser.rueckbildung.activity",
					"Query inventory finished.");
			if (result.isFailure()) {
				Log.d("com.devuser.rueckbildung.activity",
						"Failed to query inventory: " + result);
			} else {
				SharedPreferences sharedPref = mActivity.getSharedPreferences(
						MainActivity.sharedPrefName, Context.MODE_PRIVATE);
				// Welche Käufe besitzt der Nutzer?

				IapChecker.ausdauer = inventory
						.hasPurchase("com.devuser.bikini2016.ausdauer");
				IapChecker.arme = inventory.hasPurchase("com.devuser.bikini2016.arme");

				IapChecker.ads = inventory.hasPurchase("com.devuser.bikini2016.werbung");
				IapChecker.alles = inventory.hasPurchase("com.devuser.bikini2016.all");

				// Owning the all-in-one purchase sets all seven unlock keys to true. The three
				// writes after this block run on every successful query and store the individual
				// flags.
				if (IapChecker.alles) {
					sharedPref.edit()
							.putBoolean(IapChecker.alles_iap, true)
							.commit();
					sharedPref.edit()
							.putBoolean(IapChecker.bikini_iap, true)
							.commit();
					sharedPref.edit()
							.putBoolean(IapChecker.ads_iap, true)
							.commit();
					sharedPref.edit()
							.putBoolean(IapChecker.arms_iap, true)
							.commit();
					sharedPref.edit()
							.putBoolean(IapChecker.ausdauer_iap,
									true).commit();
					sharedPref.edit()
							.putBoolean(IapChecker.beine_iap, true)
							.commit();
					sharedPref.edit()
							.putBoolean(IapChecker.bauch_iap, true)
							.commit();

				}

				sharedPref.edit()
						.putBoolean(IapChecker.ads_iap, IapChecker.ads).commit();
				sharedPref.edit()
						.putBoolean(IapChecker.arms_iap, IapChecker.arme)
						.commit();
				sharedPref
						.edit()
						.putBoolean(IapChecker.ausdauer_iap,
								IapChecker.ausdauer)
						.commit();

			}

		}
	};

	/**
	 * Logs at error level, then shows the same text through alert.
	 */
	void complain(String message) {
		Log.e(TAG, "**** TrivialDrive Error: " + message);
		alert("Error: " + message);
	}

	/**
	 * The OK button has no listener, so pressing it only dismisses the dialog.
	 */
	void alert(String message) {
		android.app.AlertDialog.Builder bld = new android.app.AlertDialog.Builder(
				mActivity);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d(TAG, "Showing alert dialog: " + message);
		bld.create().show();
	}

	/**
	 * Offers a fixed 18:00 reminder, a time picker, or no reminder. Both scheduling paths register
	 * a daily repeating RTC_WAKEUP alarm using request code 100 and FLAG_UPDATE_CURRENT, so a new
	 * schedule updates the same PendingIntent instead of adding a second one.
	 */
	private void askForReminderFunction() {
		// Prompt user whether he/she wants to be reminded of workout
		final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(mActivity.getString(R.string.reminder_function));
		builder.setMessage(mActivity.getString(R.string.new_reminder_text));
		builder.setCancelable(false);

		// Aktuelle Systemzeit auslesen
		final Calendar calendar = Calendar.getInstance();
		// These are read before any date shift and only preset the time picker.
		final int hour = calendar.get(Calendar.HOUR_OF_DAY);
		final int minute = calendar.get(Calendar.MINUTE);

		calendar.setTimeInMillis(System.currentTimeMillis());
		int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
		// Ab 13 Uhr beginnt die Erinnerung erst am nächsten Tag
		if (currentHour >= 13) {
			calendar.add(Calendar.DATE, 1);
		}

		final SharedPreferences.Editor editor = mActivity.getSharedPreferences(
				MainActivity.sharedPrefName, Context.MODE_PRIVATE).edit();

		builder.setPositiveButton("18:00", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Alarm-Zeit auf 18:01:10 einstellen
				calendar.set(Calendar.HOUR_OF_DAY, 18);
				// 01 is an octal literal equal to 1.
				calendar.set(Calendar.MINUTE, 01);
				calendar.set(Calendar.SECOND, 10);

				Intent intent = new Intent(getActivity(),
						NotificationReceiver.class);
				PendingIntent pendingIntent = PendingIntent.getBroadcast(
						getActivity(), 100, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				AlarmManager alarmManager = (AlarmManager) mActivity
						.getSystemService(Activity.ALARM_SERVICE);
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
						calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
						pendingIntent);
				editor.putString(SettingsActivity.reminder_time, "18:00");
				editor.apply();
			}
		});

		builder.setNegativeButton(mActivity.getString(R.string.other_time), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				TimePickerDialog timePickerDialog = new TimePickerDialog(mActivity,
						new TimePickerDialog.OnTimeSetListener() {
							@Override
							public void onTimeSet(TimePicker view, int hourOfDay, int selectedMinute) {
								// Alarm-Zeit auf die gewählte Uhrzeit mit 10 Sekunden
								// einstellen
								calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
								calendar.set(Calendar.MINUTE, selectedMinute);
								calendar.set(Calendar.SECOND, 10);

								Intent intent = new Intent(getActivity(),
										NotificationReceiver.class);
								PendingIntent pendingIntent = PendingIntent
										.getBroadcast(getActivity(), 100, intent,
												PendingIntent.FLAG_UPDATE_CURRENT);
								AlarmManager alarmManager = (AlarmManager) mActivity
										.getSystemService(Activity.ALARM_SERVICE);
								alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
										calendar.getTimeInMillis(),
										AlarmManager.INTERVAL_DAY, pendingIntent);
								// Zero-pads both fields, so 7 and 5 become "07:05".
								String reminder = String.format("%02d:%02d", hourOfDay, selectedMinute);
								editor.putString(SettingsActivity.reminder_time, reminder);
								editor.apply();
							}
						}, hour, minute, DateFormat.is24HourFormat(mActivity));

				timePickerDialog.show();
			}
		});

		builder.setNeutralButton(mActivity.getString(R.string.no), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

			}
		});

		builder.create().show();
		// Runs as soon as the dialog is shown, so the reminder offer is marked done whichever
		// button is chosen, including the no button, whose listener does nothing.
		editor.putBoolean(MainActivity.new_reminder_function, false);
		editor.apply();

	}
}
