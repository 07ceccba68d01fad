/*
 * Shows one exercise chosen from the list that is done for a number of repetitions, with optional
 * looping background music picked by Settings.choosen_music. onCreate starts the music, loads
 * texts and images and shows result_from_DB as the repetition count; the done button stops the
 * music and opens the rating screen. The MediaPlayer in uebung follows the activity lifecycle,
 * paused in onPause, restarted in onResume and released in onDestroy, and each use after onCreate
 * checks it for null, since a choosen_music value other than 1 to 4 never creates one. Back and
 * home stop a playing video or ask whether to quit to the exercise list.
 */
package com.brisavio.uebungen_liste;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.brisavio.minutesworkout.Settings;
import com.brisavio.rueckbildung.R;

//Class for an exercise from the list that is done for a number of repetitions
//Shows the images, instructions and the repetitions that have to be done
public class ExerciseListRepetition extends ZeigeUebung implements View.OnClickListener {
    TextView repetitions;
    /**
     * Background music player; stays null when choosen_music is not 1 to 4, and is set back to
     * null after release when leaving through the done button or the quit dialog.
     */
    public MediaPlayer uebung;
    ImageButton anleitung;
    ImageButton playVideo;
    ImageButton repetitions_done;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.individual_repetition);

        // Values 1 to 3 pick a music track and 4 plays R.raw.stille30s; setLooping keeps it
        // repeating while the screen is open.
        switch(Settings.choosen_music) {
            case 1: uebung = MediaPlayer.create(this, R.raw.music1); uebung.setLooping(true); uebung.start(); break;
            case 2: uebung = MediaPlayer.create(this, R.raw.music2); uebung.setLooping(true); uebung.start(); break;
            case 3: uebung = MediaPlayer.create(this, R.raw.music3); uebung.setLooping(true); uebung.start(); break;
            case 4: uebung = MediaPlayer.create(this, R.raw.stille30s); uebung.setLooping(true); uebung.start();break;
        }

        // Called before result_from_DB is shown as the repetition count below.
        setTextAndImagesAndGetValuesFromDB();
        repetitions = (TextView) findViewById(R.id.repetitions);
        repetitions.setText(result_from_DB + " " + getString(R.string.repetitions));

        // initiate go button and add listener
        repetitions_done = (ImageButton) findViewById(R.id.repetition_done);
        repetitions_done.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // function for onclick listener
        switch (v.getId()) {
            case R.id.repetition_done:
                startBewerteExerciseFromList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A playing video is stopped and replaced by the image; only when no video plays does back
        // ask whether to quit.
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
        int id = item.getItemId();
        switch (id) {
            // The home icon behaves like back: it closes a playing video first, otherwise opens
            // the quit dialog.
            case android.R.id.home:
                videoView = (VideoView) findViewById(R.id.videoView);
                if (videoView.isPlaying()) {
                    videoView = (VideoView) findViewById(R.id.videoView);
                    videoView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    videoView.stopPlayback();
                } else {
                    reallyFinishWorkout();
                }
                break;
            case R.id.text_in_actionbar:
                videoView = (VideoView) findViewById(R.id.videoView);
                imageView = (ImageView) findViewById(R.id.imageView1);
                TextView uebungstext = (TextView) findViewById(R.id.uebungstext);

                // While a video plays, the text button only closes the video; otherwise it swaps
                // uebungstext and the image and changes the icon.
                if (videoView.isPlaying()) {
                    videoView = (VideoView) findViewById(R.id.videoView);
                    videoView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    videoView.stopPlayback();
                } else if (uebungstext.getVisibility() == View.VISIBLE) {
                    item.setIcon(R.drawable.lightpink_text_button);
                    uebungstext.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    item.setIcon(R.drawable.lightpink_image_button);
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
                        // Yes closes the screen and returns to the exercise list; stop() is only
                        // called while playing, release() whenever a player exists, and the field
                        // is nulled so onDestroy does not release it a second time.
                        finish();
                        Intent intent = new Intent(ExerciseListRepetition.this, ExercisesListActivity.class);
                        startActivity(intent);
                        //stops the music if there is a choosen music_number
                        if (uebung != null && uebung.isPlaying()) {
                                uebung.stop();
                        }
                        if (uebung != null) {
                                uebung.release();
                        }
                        uebung = null;
                    }
                });

        // Set negative button and add listener
        builder.setNegativeButton(getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }

                });

        // Shows the dialog
        builder.show();
    }

    private void startBewerteExerciseFromList() {
        // Same stop-release-null order as the quit dialog, then the rating screen is opened for
        // this exercise.
        finish();
        if (uebung != null && uebung.isPlaying()) {
            uebung.stop();
        }
        if (uebung != null) {
            uebung.release();
        }
        uebung = null;
        Intent change_intent = new Intent(ExerciseListRepetition.this, BewerteExerciseFromList.class);
        startActivity(change_intent);
    }

    @Override
    protected void onPause() { 
    	super.onPause(); 
    	// Only a playing player is paused; onResume restarts it.
    	if (uebung != null && uebung.isPlaying()) {
            uebung.pause();
    	}
    } 
    
    public void onResume() { 
    	super.onResume(); 
    	// Restarts the music whenever the screen comes back; after release the field is null and
    	// nothing happens.
    	if (uebung != null) {
            uebung.start();
    	}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player only if one exists and neither exit path has already released and
        // nulled it.
        if (uebung != null) {
            uebung.release();
        }
    }
}
