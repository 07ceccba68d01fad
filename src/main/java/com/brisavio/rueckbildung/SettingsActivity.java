/*
 * Runs the app's settings screen: a PreferenceActivity whose toolbar is installed as the action
 * bar through a lazily created AppCompatDelegate. onCreate loads the preference XML and then wires
 * listeners that read and write the shared preferences file named by MainActivity.sharedPrefName.
 * These listeners cover resetting the stored exercise results, a music picker dialog that previews
 * tracks, the weight-tracking checkbox, and setting or cancelling a daily reminder. The reminder
 * is an AlarmManager broadcast to NotificationReceiver under request code 100. The music dialog's
 * listeners share one MediaPlayer field, which is created while the listeners are wired and
 * released in onDestroy.
 */
package com.brisavio.rueckbildung;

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
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TimePicker;
import android.widget.Toast;

import com.brisavio.minutesworkout.Settings;
import com.brisavio.notification.NotificationReceiver;
import com.brisavio.training.SuperClassTraining;

import java.util.Calendar;

public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {

    public static String music = "Choosen_Music";
    /**
     * Preference key for the reminder time, stored as a zero-padded "HH:mm" string; cancelling the
     * reminder overwrites it with an empty string, and the set-notification summary always shows
     * this value.
     */
    public static String reminder_time = "Reminder_Time";
    public static int choosen_music;

    /**
     * Preview player for the music dialog; each radio selection except rd_4 releases it and
     * replaces it with a new player for the chosen track.
     */
    public MediaPlayer musik_auswahl;

    /**
     * Created on first use by getDelegate and kept for the activity's lifetime.
     */
    private AppCompatDelegate mDelegate;
    /**
     * The dialog and radio fields are reassigned every time the music preference is clicked, and
     * the confirm listener reads whichever set belongs to the open dialog.
     */
    private Dialog dialog;
    private RadioGroup radioGroup;
    private RadioButton rd_1, rd_2, rd_3, rd_4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_list);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The Up arrow needs the toolbar installed as the support action bar first;
        // onOptionsItemSelected then handles android.R.id.home.
        getDelegate().setSupportActionBar(mToolbar);
        getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The preference hierarchy has to exist before setPreferenceListeners, because every
        // findPreference lookup there depends on it.
        addPreferencesFromResource(R.xml.preferences);

        SharedPreferences settings = getSharedPreferences(MainActivity.sharedPrefName, Context.MODE_PRIVATE);
        // A single editor is created here and shared by the checkbox and reminder listeners for
        // the whole life of the screen.
        SharedPreferences.Editor editor = settings.edit();

        setPreferenceListeners(settings, editor);

        handleWeightTrackingCheckBox(settings, editor);
    }

    private void setPreferenceListeners(final SharedPreferences prefs,final SharedPreferences.Editor editor) {

        // Creating a player up front means the radio listener's isPlaying and release calls always
        // have an instance to act on, even for the first selection.
        musik_auswahl = MediaPlayer.create(SettingsActivity.this, R.raw.s20);

        final Preference deleteAll =  findPreference(getString(R.string.preference_delete_all_user_results));

        deleteAll.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                AlertDialog.Builder alert = new AlertDialog.Builder(SettingsActivity.this);

                alert.setTitle(getString(R.string.reset_all_results));
                alert.setMessage((getString(R.string.reset_all_results_dialog)));

                alert.setPositiveButton(getString(R.string.reset), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Löscht die gespeicherten Ergebnisse aller Übungen
                        SharedPreferences.Editor reset = prefs.edit();
                        // Removes the stored result key of each listed exercise and leaves every
                        // other setting alone, such as the music choice and reminder time; remove
                        // on a key that was never stored has no effect.
                        for (String uebung : new String[]{SuperClassTraining.beckenbodenaktivierung, SuperClassTraining.c, SuperClassTraining.beinarbeit,
                                SuperClassTraining.katzenbuckel, SuperClassTraining.radeln, SuperClassTraining.schulterflug,
                                SuperClassTraining.kuss, SuperClassTraining.oben, SuperClassTraining.seitenlage, SuperClassTraining.waage,
                                SuperClassTraining.zugfahren, SuperClassTraining.kniepresse, SuperClassTraining.flieger,
                                SuperClassTraining.halbsitz, SuperClassTraining.brücke, SuperClassTraining.tauchen,
                                SuperClassTraining.skifahren, SuperClassTraining.schmetterling, SuperClassTraining.po,
                                SuperClassTraining.kerze, SuperClassTraining.hoch, SuperClassTraining.beinheber, SuperClassTraining.fußruecken,
                                SuperClassTraining.beckenschaukel, SuperClassTraining.zehenspitze, SuperClassTraining.beinhalter,
                                SuperClassTraining.hueftlift, SuperClassTraining.bauchlage, SuperClassTraining.verdreht,
                                SuperClassTraining.spitze})
                            reset.remove(uebung);
                        // commit writes synchronously, so the results are already gone when the
                        // toast appears.
                        reset.commit();

                        Toast.makeText(SettingsActivity.this, getString(R.string.all_reseted),
                                Toast.LENGTH_SHORT).show();
                    }
                });

                alert.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //do nothing
                    }
                });
                alert.show();
                // Returning false leaves the click unconsumed, so the preference's default click
                // handling still runs.
                return false;
            }
        });


        // These five preferences share the activity's own onPreferenceClick, which returns false,
        // so only their default handling applies.
        Preference butt_preference =  findPreference(getString(R.string.pref_butt));
        butt_preference.setOnPreferenceClickListener(this);
        Preference legs_preference =  findPreference(getString(R.string.pref_legs));
        legs_preference.setOnPreferenceClickListener(this);
        Preference belly_preference =  findPreference(getString(R.string.pref_belly));
        belly_preference.setOnPreferenceClickListener(this);
        Preference endurance_preference =  findPreference(getString(R.string.pref_endurance));
        endurance_preference.setOnPreferenceClickListener(this);
        Preference strength_preference =  findPreference(getString(R.string.pref_strength));
        strength_preference.setOnPreferenceClickListener(this);


        //onPreferencentClick when music list is clicked
        Preference choose_music_preference = findPreference("choose_music_preference");
        choose_music_preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                // A fresh dialog is built on every click, so radio state from an earlier opening
                // is not carried over.
                dialog = new Dialog(SettingsActivity.this);
                dialog.setContentView(R.layout.dialog_choose_music);
                radioGroup = (RadioGroup) dialog.findViewById(R.id.myRadioGroup);
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        // Each track branch stops the current preview if it is playing, releases
                        // it, and creates and starts a player for the chosen raw resource; for
                        // example, switching from rd_1 to rd_2 frees the s20 player and starts
                        // music2s20.
                        if (checkedId == R.id.rd_1)
                        {
                            if(musik_auswahl.isPlaying())
                                musik_auswahl.stop();
                            musik_auswahl.release();
                            musik_auswahl = MediaPlayer.create(SettingsActivity.this, R.raw.s20);
                            musik_auswahl.start();
                        }
                        else if(checkedId == R.id.rd_2)
                        {
                            if(musik_auswahl.isPlaying())
                                musik_auswahl.stop();
                            musik_auswahl.release();
                            musik_auswahl = MediaPlayer.create(SettingsActivity.this, R.raw.music2s20);
                            musik_auswahl.start();
                        }

                        else if(checkedId == R.id.rd_3)
                        {
                            if(musik_auswahl.isPlaying())
                                musik_auswahl.stop();
                            musik_auswahl.release();
                            musik_auswahl = MediaPlayer.create(SettingsActivity.this, R.raw.music3s20);
                            musik_auswahl.start();
                        }

                        else if(checkedId == R.id.rd_4) if(musik_auswahl.isPlaying()) musik_auswahl.stop();

                    }
                });
                dialog.setTitle("Choose your favourite music:");
                // Back and outside taps cannot close the dialog, so the confirm button is the only
                // way out, and it closes the dialog only when a radio button is checked.
                dialog.setCancelable(false);

                rd_1 = (RadioButton) dialog.findViewById(R.id.rd_1);
                rd_2 = (RadioButton) dialog.findViewById(R.id.rd_2);
                rd_3 = (RadioButton) dialog.findViewById(R.id.rd_3);
                rd_4 = (RadioButton) dialog.findViewById(R.id.rd_4);

                Button confirm_music = (Button) dialog.findViewById(R.id.confirm_music);

                confirm_music.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        SharedPreferences.Editor preferenz = prefs.edit();

                        // This listener is attached only to confirm_music, so the check always
                        // matches here.
                        if (v.getId() == R.id.confirm_music) {

                            // The preview is stopped before the choice is saved so that it does
                            // not keep playing after the dialog closes.
                            if(musik_auswahl.isPlaying()) musik_auswahl.stop();

                            // getCheckedRadioButtonId returns -1 when nothing is selected; that
                            // value matches no branch, so nothing is stored and the dialog stays
                            // open.
                            int selectedId = radioGroup.getCheckedRadioButtonId();
                            if (selectedId == rd_1.getId())
                            {
                                dialog.dismiss();
                                // Stores the choice (1 to 4) under Settings.music, commits it
                                // synchronously, then reads it back into the static
                                // Settings.choosen_music so that the in-memory copy equals the
                                // stored value.
                                preferenz.putInt(Settings.music, 1);
                                preferenz.commit();
                                Settings.choosen_music = prefs.getInt(Settings.music, 1);
                            }

                            else if (selectedId == rd_2.getId())
                            {
                                dialog.dismiss();
                                preferenz.putInt(Settings.music, 2);
                                preferenz.commit();
                                Settings.choosen_music = prefs.getInt(Settings.music, 1);
                            }
                            else if (selectedId == rd_3.getId())
                            {
                                dialog.dismiss();
                                preferenz.putInt(Settings.music, 3);
                                preferenz.commit();
                                Settings.choosen_music = prefs.getInt(Settings.music, 1);
                            }
                            else if (selectedId == rd_4.getId())
                            {
                                dialog.dismiss();
                                preferenz.putInt(Settings.music, 4);
                                preferenz.commit();
                                Settings.choosen_music = prefs.getInt(Settings.music, 1);
                            }
                        }
                    }
                });
                dialog.show();
                return false;
            }
        });

        Preference delete_notification = findPreference("delete_notification_alarm");
        delete_notification.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                deleteNotificationDialog(prefs, editor);

                return false;
            }
        });

        final Preference setNotification = findPreference("set_notification_alarm");
        // The summary starts as the stored reminder time, which is empty when none has been saved.
        setNotification.setSummary(prefs.getString(reminder_time,""));
        setNotification.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Passing the preference lets the time callback update its summary directly after
                // scheduling.
                setNewNotification(setNotification, editor);

                return false;
            }
        });
    }

    private AppCompatDelegate getDelegate()
    {
        // The delegate is created once and reused, so the toolbar set in onCreate and later calls
        // go through the same instance.
        if (mDelegate == null) {
            mDelegate = AppCompatDelegate.create(this, null);
        }
        return mDelegate;
    }


    //When a action_bar_item is clicked it will return to ParrentActivity
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button

        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The Up/Home item acts like Back; every item, handled or not, is reported as consumed
            // by returning true.
            super.onBackPressed();
        }

        return true;
    }

    // Gibt den Player der Musikauswahl frei
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees whichever preview player is current, including the one replaced last by the radio
        // listener.
        musik_auswahl.release();
    }

    private void handleWeightTrackingCheckBox(SharedPreferences settings, final SharedPreferences.Editor editor) {
        CheckBoxPreference checkBoxPreference = (CheckBoxPreference) findPreference(MainActivity.weight_tracking_activated);
        // The same key serves both as the checkbox's preference key and as the stored boolean, and
        // it defaults to checked when nothing has been saved.
        checkBoxPreference.setChecked(settings.getBoolean(MainActivity.weight_tracking_activated, true));

        checkBoxPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
        {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue)
            {
                Log.d("Settings", "TrackYourWeight-Option was changed to " + newValue);

                // Only Boolean values are written; returning true in every case lets the checkbox
                // apply the new state itself.
                if (newValue instanceof Boolean) {
                    Boolean prefValue = (Boolean) newValue;
                    editor.putBoolean(MainActivity.weight_tracking_activated, prefValue);
                    editor.commit();
                }

                return true;
            }
        });
    }

    private void deleteNotificationDialog(final SharedPreferences prefs, final SharedPreferences.Editor innerEditor) {
        // Alert Dialog
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle(getString(R.string.turn_off_notification));

        alert.setPositiveButton(getString(R.string.yes),new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                Intent intent = new Intent(SettingsActivity.this, NotificationReceiver.class);
                // The receiver class and request code 100 are the same as in setNewNotification,
                // so this PendingIntent matches the scheduled one and cancel removes the repeating
                // alarm.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(),100,intent,PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                manager.cancel(pendingIntent);

                innerEditor.putString(reminder_time, "");
                // apply updates the in-memory preferences at once, so the getString call below
                // already sees the empty string and clears the summary.
                innerEditor.apply();
                findPreference("set_notification_alarm").setSummary(prefs.getString(reminder_time,""));
            }
        });

        alert.setNegativeButton(getString(R.string.no),new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        alert.show();
    }

    private void setNewNotification(final Preference setNotification, final SharedPreferences.Editor innerEditor) {
        // Get Current Time
        final Calendar cal = Calendar.getInstance();
        // The calendar starts at the current moment, so the picked time is applied to today's
        // date.
        cal.setTimeInMillis(System.currentTimeMillis());
        final int hour = cal.get(Calendar.HOUR_OF_DAY);
        final int minute = cal.get(Calendar.MINUTE);

        // Launch Time Picker Dialog
        TimePickerDialog timePickerDialog = new TimePickerDialog(this,new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int selectedHour,int selectedMinute) {

                cal.set(Calendar.HOUR_OF_DAY, selectedHour);
                cal.set(Calendar.MINUTE,selectedMinute);
                // Seconds are fixed at 10, while the milliseconds keep whatever value the current
                // time had.
                cal.set(Calendar.SECOND,10);

                // A time that has already passed today starts tomorrow
                if(cal.getTimeInMillis() <= System.currentTimeMillis())
                    cal.add(Calendar.DATE,1);

                Intent intent = new Intent(getApplicationContext(), NotificationReceiver.class);
                // FLAG_UPDATE_CURRENT with the same request code reuses one PendingIntent, so
                // scheduling a new time replaces any earlier reminder instead of adding a second
                // one.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 100, intent,PendingIntent.FLAG_UPDATE_CURRENT);

                AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                // RTC_WAKEUP fires at wall-clock time even if the device is asleep, then repeats
                // every INTERVAL_DAY after the first trigger.
                manager.setRepeating(AlarmManager.RTC_WAKEUP,cal.getTimeInMillis(),AlarmManager.INTERVAL_DAY,pendingIntent);

                // Formats as zero-padded 24-hour time whatever the picker's display mode, for
                // example 7 and 5 become "07:05".
                String time = String.format("%02d:%02d", selectedHour,selectedMinute);

                setNotification.setSummary(time);

                innerEditor.putString(reminder_time, time);
                // The formatted time is saved so the summary is restored the next time this screen
                // opens.
                innerEditor.apply();
            }
        }, hour, minute, DateFormat.is24HourFormat(this));

        timePickerDialog.show();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Shared listener for the butt, legs, belly, endurance and strength preferences; returning
        // false leaves each click to the preference's default handling.
        return false;
    }
}
