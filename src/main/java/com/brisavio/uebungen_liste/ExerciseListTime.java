/*
 * Runs a timed exercise chosen from the list: a countdown of result_from_DB seconds with looping
 * background music, followed by the rating screen. A background thread polls countdownTimer every
 * 100 ms and posts the remaining seconds to the UI thread, which shows them in timer20 and, below
 * 10, in timer; at zero it opens BewerteExerciseFromList and calls klingel. The pause button,
 * onPause and onResume, the video player and the quit dialog all pause, resume or cancel the same
 * countdownTimer and MediaPlayer, with pausedByUser keeping a pause from the button in place
 * across resumes. onDestroy interrupts the polling thread and releases the music.
 */
package com.brisavio.uebungen_liste;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.brisavio.rueckbildung.R;
import com.brisavio.minutesworkout.Settings;
import com.brisavio.timer.ExampleTimer;
import com.brisavio.timer.Timer;

public class ExerciseListTime extends ZeigeUebung implements View.OnClickListener {
    TextView timer;
    public MediaPlayer uebung;
    ImageButton anleitung;
    ImageButton playVideo;
    ImageButton pause_button;

    /**
     * Built when the object is created, before onCreate runs, so it takes result_from_DB as it
     * stands then, before setTextAndImagesAndGetValuesFromDB at the end of onCreate; a value of 30
     * gives a second argument of 30000, which the display divides back into 30 seconds.
     */
    Timer countdownTimer = new ExampleTimer(1000, 1000 * result_from_DB);
    // fragt countdownTimer ab, bis die Activity zerstört wird
    Thread t;
    // mit dem Pause-Button angehalten; onResume lässt es dann angehalten
    boolean pausedByUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.individual_exercise);

        // Same music choice as the repetition screen; any value other than 1 to 4 leaves uebung
        // null.
        switch (Settings.choosen_music) {
            case 1:
                uebung = MediaPlayer.create(this, R.raw.music1);
                uebung.setLooping(true);
                uebung.start();
                break;
            case 2:
                uebung = MediaPlayer.create(this, R.raw.music2);
                uebung.setLooping(true);
                uebung.start();
                break;
            case 3:
                uebung = MediaPlayer.create(this, R.raw.music3);
                uebung.setLooping(true);
                uebung.start();
                break;
            case 4:
                uebung = MediaPlayer.create(this, R.raw.stille30s);
                uebung.setLooping(true);
                uebung.start();
                break;

        }

        pause_button = (ImageButton) findViewById(R.id.pauseButton);
        pause_button.setOnClickListener(this);

        timer = (TextView) findViewById(R.id.timer20);
        // Shows the full duration in the large field until the first poll replaces it.
        timer.setText("" + result_from_DB);

        countdownTimer.start();
        // The polling thread is only created when the timer reports running right after start().
        if (countdownTimer.isRunning()) {
            t = new Thread() {
                @Override

                public void run() {
                    try {
                        // Loops until interrupted; an interrupt during sleep throws
                        // InterruptedException, which ends run() through the empty catch.
                        while (!isInterrupted()) {
                            Thread.sleep(100);
                            // Views may only be changed on the UI thread, so each poll posts its
                            // update there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The cast applies to getRemainingTime() before the division,
                                    // so 9500 becomes 9 and 999 becomes 0; the screen thus ends
                                    // once less than one second is left.
                                    Integer seconds = (int) countdownTimer.getRemainingTime() / 1000;

                                    String secs = seconds.toString();

                                    // Under 10 seconds the number moves from timer20 to the timer
                                    // field and timer20 is cleared.
                                    if (seconds < 10) {
                                        timer = (TextView) findViewById(R.id.timer);
                                        timer.setText(secs);
                                        timer = (TextView) findViewById(R.id.timer20);
                                        timer.setText("");
                                        if (seconds <= 0) {
                                            // Runs on the UI thread: the countdown is cancelled,
                                            // music stopped and the rating screen opened, and only
                                            // then is klingel called.
                                            startBewerteExerciseFromList();
                                            klingel();
                                        }
                                    } else {
                                        timer = (TextView) findViewById(R.id.timer20);
                                        timer.setText(secs);
                                    }
                                }
                            });
                        }
                    } catch (InterruptedException ie) {
                    }
                }
            };
            t.start();
        }

        setTextAndImagesAndGetValuesFromDB();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pauseButton:
                ImageView play_pause = (ImageView) findViewById(R.id.play_pause_button);

                // Stores the state before toggling: true when this click pauses, false when it
                // resumes, which onResume reads to decide whether to restart.
                pausedByUser = countdownTimer.isRunning();
                if (countdownTimer.isRunning()) {
                    countdownTimer.pause();
                    if (null != uebung && uebung.isPlaying()) {
                        uebung.pause();
                    }
                    getSupportActionBar().setTitle("Pause");
                    play_pause.setImageResource(R.drawable.light_pink_play);
                } else {
                    countdownTimer.resume();
                    if (null != uebung) {
                        uebung.start();
                    }
                    getSupportActionBar().setTitle("");
                    play_pause.setImageResource(R.drawable.light_pink_pause);
                }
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
                        // Yes returns to the exercise list, cancels the countdown, stops the music
                        // if it is playing and releases it if present.
                        finish();
                        Intent intent = new Intent(ExerciseListTime.this, ExercisesListActivity.class);
                        startActivity(intent);
                        countdownTimer.cancel();
                        if (null != uebung && uebung.isPlaying()) {
                            uebung.stop();
                        }
                        if (null != uebung) {
                            uebung.release();
                            uebung = null;
                        }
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
        // finish() comes first but the rest still runs: the countdown is cancelled and, when music
        // is playing, it is stopped, released and nulled before the rating screen starts.
        finish();
        countdownTimer.cancel();

        if (null != uebung && uebung.isPlaying()) {
            uebung.stop();
            uebung.release();
            uebung = null;
        }
        Intent change_intent = new Intent(ExerciseListTime.this, BewerteExerciseFromList.class);
        startActivity(change_intent);
    }


    @Override
    public void playVideo() {
        videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setVisibility(View.VISIBLE);

        pDialog = new ProgressDialog(this);
        pDialog.setTitle("Video is loading...");
        pDialog.setMessage("loading...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        // Cancelling the loading dialog hides the video view and shows the image again.
        pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                pDialog.dismiss();
                videoView = (VideoView) findViewById(R.id.videoView);
                videoView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
            }
        });
        pDialog.show();
        // Pausing only when running leaves an already paused timer untouched while the video
        // loads.
        if (countdownTimer.isRunning()) {
            countdownTimer.pause();
        }

        // A failure while setting the video URI is only logged; requestFocus and the prepared
        // listener below are still set up.
        try {
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);

            Uri video = Uri.parse(vidAddress);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(video);

        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }

        videoView.requestFocus();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            // Close the progress bar and play the video
            public void onPrepared(MediaPlayer mp) {
                // Once the video is ready the dialog closes, playback starts, the countdown
                // resumes, and image and text are hidden.
                pDialog.dismiss();
                videoView.start();
                countdownTimer.resume();
                imageView.setVisibility(View.GONE);
                uebungstext.setVisibility(View.GONE);

                // When the video ends the image comes back; the text stays hidden.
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
	 * Leaving the foreground pauses both the music and the countdown.
	 */
	protected void onPause() { 
    	super.onPause(); 
    	if (uebung != null && uebung.isPlaying()) {
            uebung.pause();
    	}
        countdownTimer.pause();
    } 
    
    public void onResume() { 
    	super.onResume(); 
        // A pause from the pause button survives leaving and returning; only the button resumes
        // it.
        if (pausedByUser) {
            return;
        }
        countdownTimer.resume();
    	if (uebung != null) {
            uebung.start();
    	}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting ends the polling loop, so it stops posting updates once the screen is
        // destroyed.
        t.interrupt();
        if (uebung != null) {
            uebung.release();
        }
    }
}
