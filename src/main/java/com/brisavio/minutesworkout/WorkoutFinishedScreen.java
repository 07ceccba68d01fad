/*
 * End-of-workout screen. On its first creation it records the finished workout through DB_Handler
 * and plays a completion sound. It then shows a rating button that opens the link from the
 * google_play_link string resource. Back and Up both close the screen and start MainActivity.
 */
package com.brisavio.minutesworkout;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brisavio.iap.IapChecker;
import com.brisavio.rueckbildung.MainActivity;
import com.brisavio.rueckbildung.R;
import com.brisavio.statistiken.hilfsklassen.DB_Handler;

import java.util.Random;

public class WorkoutFinishedScreen extends AppCompatActivity implements  View.OnClickListener {

	TextView under_the_button;
    public static String analyticsString ="Workout-Finished-Screen";

	private ImageButton rating_button;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.workout_finished_screen);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
	    // Enables the Up arrow, whose clicks arrive in onOptionsItemSelected as android.R.id.home.
	    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        IapChecker iapChecker = new IapChecker(this);
        boolean werbung = iapChecker.ads;

        // Only on the first creation, so a recreated screen does not count the workout again
        if (savedInstanceState == null) {
            DB_Handler db = new DB_Handler(this);
            // Stores whatever MainActivity.AUSGEFUEHRTES_WORKOUT holds at the time this screen is
            // created.
            db.addNewWorkout(MainActivity.AUSGEFUEHRTES_WORKOUT);
            final MediaPlayer mp = MediaPlayer.create(getBaseContext(), R.raw.training_beendet);
            mp.start();
            // The player releases itself once the sound ends, so this screen keeps no reference to
            // it. The listener's mp parameter is that same player.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
            });
        }

        Random random = new Random();
        int anzeige = random.nextInt(4);

            under_the_button = (TextView) findViewById(R.id.rate_us_text);
            rating_button = (ImageButton) findViewById(R.id.rating_button);
            rating_button.setVisibility(View.VISIBLE);
            rating_button.setOnClickListener(this);

            under_the_button.setText(R.string.rate_me);

	}

	@Override
	public void onClick(View v) {
		 // Opens the link with ACTION_VIEW, so the system picks an app that can handle that URL.
		 if  (v.getId() ==  R.id.rating_button)
		    {
		        String url = getString(R.string.google_play_link);
		        Intent i = new Intent(Intent.ACTION_VIEW);
		        i.setData(Uri.parse(url));
		        startActivity(i);
		    }	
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
        // Any other menu item is also reported as handled.
        return true;
    }
	@Override
    public void onBackPressed() {
		// Replaces the default back behaviour: this screen closes and MainActivity is started
		// again.
		finish();
		startActivity(new Intent(this, MainActivity.class));
	}
}
