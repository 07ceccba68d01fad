/*
 * Shows the preview of the current training exercise before it is done: images and texts, a line
 * with the repetition count or hold time, and a next-exercise sound. onCreate first calls
 * getResultsFromDBandSaveToStatic, then setzeBilderUndTexte and setTextViewVorschauAnweisung,
 * which formats result_from_DB. The go button then closes the preview and opens either the
 * repetition or the timed exercise screen, chosen from mitKind, exercise_counter and
 * aktuelle_uebung. Back and the home icon first stop a playing video and otherwise ask whether to
 * quit; quitting resets the exercise counter and returns to TrainingMainMenu.
 */
package com.brisavio.training;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.brisavio.rueckbildung.MainActivity;
import com.brisavio.rueckbildung.R;

//Class for the actual view of the exercises, that comes before the workout itself
//Shows the images, instructions and the time / repetitions that have to be done
public class VorschauExercise extends SuperClassTraining implements View.OnClickListener {
	public static String analyticsString = "PC-Vorschau";
    /**
     * Filled by setTextViewVorschauAnweisung: the value line (repetitions or seconds) and the
     * heading above it.
     */
    TextView vorschau_anweisung;
    TextView vorschau_anweisung_ueberschrift;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uebung_anzeigen);
        // Called before the view-filling calls, which read result_from_DB and exercisesSuperclass
        // afterwards.
        getResultsFromDBandSaveToStatic();
        setzeBilderUndTexte(true);
        setTextViewVorschauAnweisung();

        // initiate go button and add listener
        ImageButton go = (ImageButton) findViewById(R.id.repetition_done);
        go.setOnClickListener(this);
        playNextExerciseSound();
    }

    @Override
    public void onClick(View v) {
        // function for onclick listener
        switch (v.getId()) {
            case R.id.repetition_done:
                // finish() only marks the preview for closing; the switch below still runs and
                // starts the next screen, so the preview does not stay on the back stack.
                finish();
               // With mitKind, counters 6 and 10 are timed holds and every other counter from 0 to
               // 10 is counted in repetitions.
               if (mitKind) {
            	   switch(exercise_counter)	{
	                    case 0: startExerciseRepetition(); break;
	                    case 1: startExerciseRepetition();  break;
	                    case 2: startExerciseRepetition();  break;
	                    case 3: startExerciseRepetition();  break;
	                    case 4: startExerciseRepetition();  break;
	                    case 5: startExerciseRepetition(); break;
	                    case 6: startExerciseTime();  break;
	                    case 7: startExerciseRepetition(); break;
	                    case 8: startExerciseRepetition(); break;
	                    case 9: startExerciseRepetition();  break;
	                    case 10: startExerciseTime(); break;
            	   	} 
               }
               // Without mitKind the choice at counters 6 to 8 also depends on aktuelle_uebung,
               // e.g. counter 7 with aktuelle_uebung 2 starts ExerciseTime while with 3 it starts
               // ExerciseRepetition; counter 6 is timed for aktuelle_uebung 2 or 3.
               if (!mitKind) {
            	   switch(exercise_counter)	{
                       case 0: startExerciseRepetition(); break;
                       case 1: startExerciseRepetition(); break;
                       case 2: startExerciseRepetition(); break;
                       case 3: startExerciseRepetition(); break;
                       case 4: startExerciseRepetition(); break;
                       case 5: startExerciseRepetition(); break;
                       case 6: if ((aktuelle_uebung == 2) || (aktuelle_uebung == 3)) { startExerciseTime(); } else { startExerciseRepetition(); } break;
                       case 7: if (aktuelle_uebung != 2) { startExerciseRepetition(); } else { startExerciseTime(); } break;
                       case 8: if (aktuelle_uebung != 2) { startExerciseRepetition(); } else { startExerciseTime(); } break;
            	   	}
               }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A playing video is stopped and swapped back for the image instead of leaving the screen,
        // so one press closes the video and a second press asks whether to quit.
        videoView = (VideoView) findViewById(R.id.videoView);
        if (videoView.isPlaying()) {
            videoView = (VideoView) findViewById(R.id.videoView);
            videoView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            videoView.stopPlayback();
        } else {
            reallyFinishWorkout();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, unknown ids included, so no item falls through to default
        // menu handling.
        videoView = (VideoView) findViewById(R.id.videoView);
        int id = item.getItemId();
        switch (id) {
            //stops a running video, otherwise asks if the user really wants to quit the workout
            case android.R.id.home:
                if (videoView.isPlaying()) {
                    videoView = (VideoView) findViewById(R.id.videoView);
                    videoView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    videoView.stopPlayback();
                } else {
                    reallyFinishWorkout();
                }
                break;
            //Toggles between the exercise text and the image
            case R.id.text_in_actionbar:
                videoView = (VideoView) findViewById(R.id.videoView);
                imageView = (ImageView) findViewById(R.id.imageView1);
                TextView uebungstext = (TextView) findViewById(R.id.uebungstext);

                // While a video plays, the text button first closes the video rather than
                // toggling.
                if (videoView.isPlaying()) {
                    videoView = (VideoView) findViewById(R.id.videoView);
                    videoView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    videoView.stopPlayback();
                } else if (uebungstext.getVisibility() == View.VISIBLE) {
                    // Otherwise uebungstext and imageView are swapped so only one of them shows,
                    // and the item icon changes with each swap.
                    item.setIcon(R.drawable.lightblue_text_button);
                    uebungstext.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    item.setIcon(R.drawable.lightblue_image_button);
                    uebungstext.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                }
                break;
            case R.id.video:
                playVideo();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void reallyFinishWorkout() {
        // Asks for confirmation first; yes resets the exercise counter, closes this screen and
        // opens TrainingMainMenu.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Set the title of the Dialog window
        builder.setTitle(getString(R.string.quit_workout));

        // Set the message to display
        builder.setMessage(getString(R.string.quit_workout_dialog));

        // Add a listener to Button positive
        builder.setPositiveButton(getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetExerciseCounter();
                        finish();
                        Intent intent = new Intent(VorschauExercise.this, TrainingMainMenu.class);
                        startActivity(intent);
                    }
                });

        // Set negative button and add listener
        builder.setNegativeButton(getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    // Empty handler: the dialog closes on its own and the preview stays as it was.
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }

                });

        // Shows the dialog
        builder.show();
    }

    private void startExerciseTime() {
        // Starts the timed exercise screen; no extras are put on the Intent.
        Intent change_intent = new Intent(VorschauExercise.this, ExerciseTime.class);
        startActivity(change_intent);
    }

    private void startExerciseRepetition() {
        // Starts the repetition exercise screen; no extras are put on the Intent.
        Intent change_intent = new Intent(VorschauExercise.this, ExerciseRepetition.class);
        startActivity(change_intent);
    }

    public void setTextViewVorschauAnweisung() {
        getSharedPreferences(MainActivity.sharedPrefName, MODE_PRIVATE);
        vorschau_anweisung = (TextView) findViewById(R.id.repetitions);
        vorschau_anweisung_ueberschrift = (TextView) findViewById(R.id.do_repetitions);
        // Seconds are derived by dividing values above 500 by 1000, e.g. 45000 becomes 45 while 30
        // stays 30; integer division drops any remainder, so 1500 becomes 1.
        result_from_DB_without_multiplication = result_from_DB;
        if (result_from_DB_without_multiplication > 500) {
            result_from_DB_without_multiplication = result_from_DB_without_multiplication / 1000;
        }
        // Repetition exercises show result_from_DB unchanged; timed ones show the derived seconds
        // with the hold-your-position heading.
        if (exercisesSuperclass.getRepetition()) {
            vorschau_anweisung.setText(result_from_DB + " " + getString(R.string.repetitions));
            vorschau_anweisung_ueberschrift.setText(getString(R.string.do_repetitions));
        } else {
            vorschau_anweisung.setText(result_from_DB_without_multiplication + " " + getString(R.string.second));
            vorschau_anweisung_ueberschrift.setText(getString(R.string.hold_your_position));
        }
    }

	@Override
	protected void onDestroy() {
		// Stops and shuts down the text-to-speech engine before the superclass teardown; when
		// tts_saver is null nothing is released.
		if(tts_saver != null) {
            tts_saver.stop();
            tts_saver.shutdown();
            Log.d("+++++++++++++++", "TTS Destroyed");
        }		
		super.onDestroy();
	}
}
