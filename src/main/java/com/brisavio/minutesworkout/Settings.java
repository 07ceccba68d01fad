/*
 * Preference screen that resets stored workout results and lets the user pick a music track.
 * Results live as boolean and integer pairs in one private SharedPreferences file. The reset-all
 * entry clears every pair, while the five per-workout entries share onPreferenceClick, which picks
 * the pair from the clicked preference's key. The music dialog and onDestroy share the
 * musik_auswahl player field: each radio change replaces or stops that player, confirming stores
 * the choice as 1 to 4, and onDestroy releases whichever player is current at that point.
 */
package com.brisavio.minutesworkout;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.brisavio.rueckbildung.MainActivity;
import com.brisavio.rueckbildung.R;

public class Settings extends PreferenceActivity 
implements Preference.OnPreferenceClickListener{
	public MediaPlayer musik_auswahl;
	/**
	 * Preference key under which the chosen track number, 1 to 4, is stored.
	 */
	public static String music = "Choosen_Music";
	/**
	 * Copy of the stored track number, set only when the user confirms a choice; until then it
	 * keeps the int default 0 in this process.
	 */
	public static int choosen_music;
	private RadioGroup radioGroup;
	private RadioButton rd_1,rd_2,rd_3,rd_4;
	private Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_list);
		addPreferencesFromResource(R.xml.preferences);
		// The initial player is loaded with track s20 but not started, so the first radio change
		// already has a player to check, release and replace.
		musik_auswahl = MediaPlayer.create(getBaseContext(), R.raw.s20);
		final SharedPreferences prefs = this.getSharedPreferences(
				"com.someuser.4minutes", Context.MODE_PRIVATE);
		//ALLE ERGEBNISSE LOESCHEN
		Preference pref_reset = findPreference(getString(R.string.preference_delete_all_user_results));
		pref_reset.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				AlertDialog.Builder alert = new AlertDialog.Builder(Settings.this);
				alert.setTitle(getString(R.string.reset_all_results));
				alert.setMessage(getString(R.string.reset_all_results_dialog));
				alert.setPositiveButton(getString(R.string.reset), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {		
						// Sets all five workout flags to false and their five counters to 0 in one
						// editor. commit writes them synchronously before the confirmation toast
						// appears.
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("Butt", false);
						editor.putInt("Beckenlift", 0);
						editor.putBoolean("Legs", false);
						editor.putInt("Highknees", 0);
						editor.putBoolean("Belly", false);
						editor.putInt("Crunch", 0);
						editor.putBoolean("Endurance", false);
						editor.putInt("Hampelmann", 0);
						editor.putBoolean("Strength", false);
						editor.putInt("Burpee", 0);
						editor.commit();
						Toast.makeText(getBaseContext(),getString(R.string.all_reseted), Toast.LENGTH_SHORT).show();
					}
				});
				alert.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {		
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					
					}
				});
				alert.show();
				// Returning false reports the click as not consumed; the alert is already showing
				// either way.
				return false;
			}
		});
		
		
		//RESET BUTT
		Preference pref_reset_butt = findPreference(getString(R.string.pref_butt));
		pref_reset_butt.setOnPreferenceClickListener(this);
		
		//RESET LEGS
		Preference pref_reset_legs = findPreference(getString(R.string.pref_legs));
		pref_reset_legs.setOnPreferenceClickListener(this);
		
		//RESET BELLY
		Preference pref_reset_belly = findPreference(getString(R.string.pref_belly));
		pref_reset_belly.setOnPreferenceClickListener(this);
		
		//RESET ENDURANCE
		Preference pref_reset_endurance = findPreference(getString(R.string.pref_endurance));
		pref_reset_endurance.setOnPreferenceClickListener(this);
		
		//RESET STRENGTH
		Preference pref_reset_strength = findPreference(getString(R.string.pref_strength));
		pref_reset_strength.setOnPreferenceClickListener(this);
		
		//CHOOSE MUSIC
		Preference pref_choose_music = findPreference("choose_music_preference");
		pref_choose_music.setOnPreferenceClickListener( new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				dialog = new Dialog(Settings.this);
				dialog.setContentView(R.layout.dialog_choose_music);

				//So spielt jeder Radiobutton beim Auswählen ein Lied an
				radioGroup = (RadioGroup) dialog.findViewById(R.id.myRadioGroup); 
				// For rd_1 to rd_3, each check stops the current player if it is playing, releases
				// it, and starts a new player on that button's track. rd_4 only stops playback and
				// keeps the old player. For example, checking rd_2 then rd_4 plays music2s20, then
				// silences it and leaves that stopped player in the field.
				radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if(checkedId == R.id.rd_1)
						{
							if(musik_auswahl.isPlaying())  	
								{
									musik_auswahl.stop();
								}
								// Release comes before the field is overwritten; otherwise the old
								// player would be replaced without ever being released.
								musik_auswahl.release();
								musik_auswahl = MediaPlayer.create(getBaseContext(), R.raw.s20);
								musik_auswahl.start();
						}
						else if(checkedId == R.id.rd_2)
						{
							if(musik_auswahl.isPlaying())
							{
								musik_auswahl.stop();
							}
							musik_auswahl.release();
							musik_auswahl = MediaPlayer.create(getBaseContext(), R.raw.music2s20);
							musik_auswahl.start();
						}
						else if(checkedId == R.id.rd_3)
						{
							if(musik_auswahl.isPlaying())
							{
								musik_auswahl.stop();
							}
							musik_auswahl.release();
							musik_auswahl = MediaPlayer.create(getBaseContext(), R.raw.music3s20);
							musik_auswahl.start();
						}
						else if(checkedId == R.id.rd_4)
						{
							if(musik_auswahl.isPlaying())
							{
								musik_auswahl.stop();
							}
						}
					}
				});

				dialog.setTitle("Choose your favourite music:");
				// Not cancelable, so back or an outside tap cannot close it. It is dismissed only
				// by the confirm button, and only when a radio button is checked.
				dialog.setCancelable(false);

				rd_1 = (RadioButton) dialog.findViewById(R.id.rd_1);
				rd_2 = (RadioButton) dialog.findViewById(R.id.rd_2);
				rd_3 = (RadioButton) dialog.findViewById(R.id.rd_3);
				rd_4 = (RadioButton) dialog.findViewById(R.id.rd_4);
				Button confirm = (Button) dialog.findViewById(R.id.confirm_music);
				confirm.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int checked_id_music;
						SharedPreferences.Editor editor = prefs.edit();
						if (v.getId() == R.id.confirm_music) 
						{
							if(musik_auswahl.isPlaying())  	
							{
								musik_auswahl.stop();
							}
							// getCheckedRadioButtonId returns -1 when nothing is checked. That
							// matches none of the branches, so the dialog stays open and nothing
							// is stored.
							checked_id_music = radioGroup.getCheckedRadioButtonId();			
							if(checked_id_music ==  rd_1.getId())
							{
								dialog.dismiss();
								editor.putInt(music, 1);
								editor.commit();
								// Re-reads the value just committed, so choosen_music ends up
								// equal to the number stored in the line before; the same holds in
								// the three branches below.
								choosen_music = prefs.getInt(music,1);
							}
							else if(checked_id_music ==  rd_2.getId() )							
							{
								dialog.dismiss();
								editor.putInt(music, 2);
								editor.commit();
								choosen_music = prefs.getInt(music,1);
							}
							else if(checked_id_music ==  rd_3.getId() )							
							{
								dialog.dismiss();
								editor.putInt(music, 3);
								editor.commit();
								choosen_music = prefs.getInt(music,1);
							}
							else if(checked_id_music ==  rd_4.getId() )							
							{
								dialog.dismiss();
								editor.putInt(music, 4);
								editor.commit();
								choosen_music = prefs.getInt(music,1);
							}
						}
					}
				});
				dialog.show();	
				return false;
			}
		});

	}
	@Override
	public boolean onPreferenceClick(Preference preference){
		// The clicked preference's key selects the reset case below and also serves as the dialog
		// title.
		final String  key = preference.getKey();
		final SharedPreferences prefs = this.getBaseContext().getSharedPreferences(
				"com.someuser.4minutes", Context.MODE_PRIVATE);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(key);
    	alert.setMessage(getString(R.string.reset_this_workout));
    	alert.setPositiveButton(getString(R.string.reset), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {		
					SharedPreferences.Editor editor = prefs.edit ();
					// Each case clears one workout's flag and its counter; for example, Legs sets
					// Legs to false and Highknees to 0. A key outside the five cases changes
					// nothing and shows no toast.
					switch(key)
					{
					case "Butt":
						editor.putBoolean("Butt", false); 
						editor.putInt("Beckenlift", 0);
						editor.commit();
						Toast.makeText(getBaseContext(),getString(R.string.success_reset_butt), Toast.LENGTH_SHORT).show();
						break;
					case "Legs":
						editor.putBoolean("Legs", false);
						editor.putInt("Highknees", 0);
						editor.commit();
						Toast.makeText(getBaseContext(),getString(R.string.success_reset_legs), Toast.LENGTH_SHORT).show();
						break;
					case "Belly":
						editor.putBoolean("Belly", false);
						editor.putInt("Crunch", 0);
						editor.commit();
						Toast.makeText(getBaseContext(),getString(R.string.success_reset_belly), Toast.LENGTH_SHORT).show();
						break;
					case "Endurance":
						editor.putBoolean("Endurance", false);
						editor.putInt("Hampelmann", 0);
						editor.commit();
						Toast.makeText(getBaseContext(),getString(R.string.success_reset_endurance),Toast.LENGTH_SHORT).show();
						break;
					case "Strength":
						editor.putBoolean("Strength", false);
						editor.putInt("Burpee", 0);
						editor.commit();
						Toast.makeText(getBaseContext(),getString(R.string.success_reset_strength), Toast.LENGTH_SHORT).show();				
						break;
					}
				}

				});
			alert.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {		
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			
			}
				});
			alert.show();	
			return false;
	}
	@Override
	protected void onDestroy() {
		// Releases whichever player the field holds now: the initial s20 player or the last one
		// created in the dialog.
		musik_auswahl.release();
		super.onDestroy();
	}
	@Override
    public void onBackPressed() {
		// Back and the Up button both close this screen and start MainActivity, rather than
		// relying on the default back behaviour.
		finish();
		startActivity(new Intent(this, MainActivity.class));
	}
	@Override
    public boolean onOptionsItemSelected(MenuItem item){
		switch (item.getItemId()) {
		case android.R.id.home:
			// This ID represents the Home or Up button.
			finish();
			startActivity(new Intent(this, MainActivity.class));
			return true;
		}
        // Every menu item, not only Up, is reported as handled.
        return true;
    }
}
