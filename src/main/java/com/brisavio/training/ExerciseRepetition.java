/*
 * Repetition screen of a training step. It loops the chosen background music, shows the target
 * repetition count and moves on to the rating screen when the done button is pressed. Back
 * navigation first stops a running video and otherwise asks before ending the whole workout. The
 * MediaPlayer in uebung belongs to this activity: onPause pauses it, onResume restarts it, and
 * every exit path releases it and sets it to null; onDestroy releases one that is still held.
 */
package com.brisavio.training;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.brisavio.minutesworkout.Settings;
import com.brisavio.rueckbildung.R;

/**
 * Zeigt die Anzahl der Wiederholungen einer Übung und einen Button um anzuzeigen, dass man geschafft hat
 * was man eigentlich schaffen wollte
 */

public class ExerciseRepetition extends SuperClassTraining implements View.OnClickListener{

    public static String analyticsString ="PC-Exercise-Repetition";

    TextView repetitions;
    public MediaPlayer uebung;
    ImageButton repetitions_done, playVideo, anleitung;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.personal_coach_repetition);
        // Keeps the display from sleeping while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Musik startet auf allen Übungen mit gleicher Nummer
        switch(Settings.choosen_music){

            // Values 1 to 4 pick a looping track. Any other value leaves uebung null, and every
            // later use checks for null first.
            case 1:
                uebung = MediaPlayer.create(this,R.raw.music1);
                uebung.setLooping(true);
                uebung.start();
                break;
            case 2:
                uebung = MediaPlayer.create(this,R.raw.music2);
                uebung.setLooping(true);
                uebung.start();
                break;
            case 3:
                uebung = MediaPlayer.create(this,R.raw.music3);
                uebung.setLooping(true);
                uebung.start();
                break;
            case 4:
                uebung = MediaPlayer.create(this,R.raw.stille30s);
                uebung.setLooping(true);
                uebung.start();
                break;
        }

        // The count text is built after both calls, so result_from_DB is read only after they have
        // run.
        setzeBilderUndTexte(false);
        getResultsFromDBandSaveToStatic();

        // Textview in mit der Anzahl der Wiederholungen
        repetitions = (TextView) findViewById(R.id.repetitions);
        repetitions.setText(result_from_DB+" "+getString(R.string.repetitions));
        // component listener for the button
        repetitions_done = (ImageButton) findViewById(R.id.repetition_done);
        repetitions_done.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.repetition_done:
                startNextExercise();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Wenn das Video läuft
        videoView = (VideoView) findViewById(R.id.videoView);
        // A back press during a video only stops it and shows the still image again.
        // super.onBackPressed is never called, so back never closes the screen directly.
        if (videoView.isPlaying()) {
            videoView = (VideoView) findViewById(R.id.videoView);
            videoView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            videoView.stopPlayback();
        }

        // sonst nachfragen, ob das Training beendet werden soll
        else {
            reallyFinishWorkout();
        }

        return;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar's up button behaves like the back key.
            case android.R.id.home:
                // finish the activity, button in the toolbar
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
            // falls der Play Button gedrückt wurde
            case R.id.video:
                playVideo();
                break;
            // falls wir zwischen Bild un Text wechseln
            case R.id.text_in_actionbar:
                // View für die Uebungsbeschreibung
                videoView = (VideoView) findViewById(R.id.videoView);
                imageView = (ImageView) findViewById(R.id.imageView1);
                TextView mytext = (TextView) findViewById(R.id.uebungstext);
                // wenn das video läuft, stoppen und aufhören
                if (videoView.isPlaying()) {

                    videoView = (VideoView) findViewById(R.id.videoView);
                    videoView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    videoView.stopPlayback();

                }
                // wenn wir vom Text zum Bild hinblenden
                else {
                    if (mytext.getVisibility() == View.VISIBLE) {
                        item.setIcon(R.drawable.lightblue_text_button);
                        mytext.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        // Wenn wir vom Bild zum Text hinblenden
                    } else {
                        item.setIcon(R.drawable.lightblue_image_button);
                        mytext.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                    }
                }
                break;


        }
        // Every item counts as handled, including ids not listed here.
        return true;
    }

    /**
     * Fragt nach, ob das Training wirklich beendet werden soll
     */
    @Override
    public void reallyFinishWorkout()
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(ExerciseRepetition.this);
        dialog.setTitle(getString(R.string.quit_workout));
        dialog.setMessage(getString(R.string.quit_workout_dialog));
        dialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming resets the session counter, returns to TrainingMainMenu and releases
                // the player. Setting uebung to null keeps onResume from calling start() on a
                // released player.
                resetExerciseCounter();
                finish();
                Intent intent = new Intent(ExerciseRepetition.this, TrainingMainMenu.class);
                startActivity(intent);

                if(uebung != null && uebung.isPlaying()) {
                    uebung.stop();
                }

                if(uebung != null) {
                    uebung.release();
                }
                uebung = null;
            }
        });

        // falls doch nicht
        dialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {

            // Declining only closes the dialog, and the exercise screen stays as it was.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // hier geht nix weiter
            }
        });

        dialog.show();

    }

    public void startNextExercise() {
        finish();
        // The player is stopped and released before the rating screen starts, and the null
        // assignment keeps onResume away from the released instance.
        if(uebung != null && uebung.isPlaying()) {
            uebung.stop();

        }
        if(uebung != null) {
            uebung.release();
        }
        uebung = null;
        startActivity(new Intent(ExerciseRepetition.this,BewerteExercise.class));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Only a playing player is paused, so pause() is never called on one that was not started.
        if(uebung != null && uebung.isPlaying()) {
            uebung.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // This resumes the music after onPause; it also runs right after onCreate, when the player
        // was already started there.
        if(uebung!=null) {
            uebung.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(uebung != null) {
            uebung.release();
        }
    }
}
