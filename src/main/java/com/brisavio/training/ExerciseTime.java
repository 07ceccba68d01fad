/*
 * Timed screen of a training step, the twin of ExerciseRepetition for exercises that are held.
 * It loops the chosen background music, counts the stored number of seconds down and, at 0,
 * rings and opens the rating screen. The pause button stops and restarts countdown and music;
 * back asks before ending the whole workout.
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
import com.brisavio.timer.ExampleTimer;
import com.brisavio.timer.Timer;

/**
 * Zählt die Sekunden einer Halte-Übung herunter und startet danach die Bewertung
 */
public class ExerciseTime extends SuperClassTraining implements View.OnClickListener {

    public static String analyticsString = "PC-Exercise-Time";

    TextView timer;
    public MediaPlayer uebung;
    ImageButton pause_button;
    /**
     * Polled by the screen; after cancel() it reads its full length again.
     */
    Timer countdownTimer;
    // fragt countdownTimer ab, bis die Activity zerstört wird
    Thread t;
    // mit dem Pause-Button angehalten; onResume lässt es dann angehalten
    boolean pausedByUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.personal_coach_exercise);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Musik startet auf allen Übungen mit gleicher Nummer
        switch (Settings.choosen_music) {
            // Values 1 to 4 each start a looping track; any other value leaves uebung null, which
            // every later music call checks for.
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

        setzeBilderUndTexte(false);
        // Called before result_from_DB is read below for the timer length and the first display.
        getResultsFromDBandSaveToStatic();

        // Timer mit der gespeicherten Anzahl Sekunden
        countdownTimer = new ExampleTimer(1000, 1000 * result_from_DB);

        pause_button = (ImageButton) findViewById(R.id.pauseButton);
        pause_button.setOnClickListener(this);

        timer = (TextView) findViewById(R.id.timer20);
        // The timer runs for 1000 * result_from_DB ms, e.g. 30 000 ms for 30. The full count is
        // shown at once because the poll thread's first update comes 100 ms later.
        timer.setText("" + result_from_DB);

        countdownTimer.start();
        // Timer.start() sets running before it returns, so this check is true right after it and
        // the poll thread is created.
        if (countdownTimer.isRunning()) {
            t = new Thread() {
                @Override
                public void run() {
                    try {
                        while (!isInterrupted()) {
                            // Polls ten times a second. An interrupt during sleep throws
                            // InterruptedException, which ends run(), and the loop test catches
                            // one that arrives between sleeps.
                            Thread.sleep(100);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Integer division truncates: 9 400 ms gives 9 and anything
                                    // under 1 000 ms gives 0, so the handover below comes up to a
                                    // second early, and cancel() then removes the tick before
                                    // Timer calls onFinish().
                                    Integer seconds = (int) countdownTimer.getRemainingTime() / 1000;
                                    String secs = seconds.toString();

                                    // unter 10 Sekunden wird die Zeit im großen Feld gezeigt
                                    if (seconds < 10) {
                                        // From 9 down the number moves to the large timer view and
                                        // timer20 is blanked; from 10 up only timer20 is set.
                                        timer = (TextView) findViewById(R.id.timer);
                                        timer.setText(secs);
                                        timer = (TextView) findViewById(R.id.timer20);
                                        timer.setText("");
                                        if (seconds <= 0) {
                                            // The cancelled timer reads its full length again
                                            // (e.g. 30), so later polls do not repeat the handover
                                            // before onDestroy stops the thread; klingel() runs
                                            // after finish() and stopMusic().
                                            startNextExercise();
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pauseButton:
                ImageView play_pause = (ImageView) findViewById(R.id.play_pause_button);

                // Recorded before toggling: true when this tap pauses and false when it resumes,
                // so onResume restarts countdown and music only if the user had not paused them.
                pausedByUser = countdownTimer.isRunning();
                if (countdownTimer.isRunning()) {
                    countdownTimer.pause();
                    if (null != uebung && uebung.isPlaying()) {
                        uebung.pause();
                    }
                    getSupportActionBar().setTitle("Pause");
                    play_pause.setImageResource(R.drawable.light_pink_play);
                } else {
                    // Timer.resume() does nothing unless the timer was paused, e.g. after
                    // cancel().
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
        videoView = (VideoView) findViewById(R.id.videoView);
        // While a video plays, back only closes it and shows the image again; otherwise the quit
        // dialog opens.
        if (videoView.isPlaying()) {
            videoView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            videoView.stopPlayback();
        } else {
            reallyFinishWorkout();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.video:
                playVideo();
                break;
            // wechselt zwischen Bild und Text
            case R.id.text_in_actionbar:
                videoView = (VideoView) findViewById(R.id.videoView);
                imageView = (ImageView) findViewById(R.id.imageView1);
                TextView mytext = (TextView) findViewById(R.id.uebungstext);
                // A playing video is stopped and the image shown; otherwise text and image swap,
                // and the icon is set to what the next tap will show.
                if (videoView.isPlaying()) {
                    videoView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    videoView.stopPlayback();
                } else if (mytext.getVisibility() == View.VISIBLE) {
                    item.setIcon(R.drawable.lightblue_text_button);
                    mytext.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    item.setIcon(R.drawable.lightblue_image_button);
                    mytext.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                }
                break;
        }
        return true;
    }

    /**
     * Fragt nach, ob das Training wirklich beendet werden soll
     */
    @Override
    public void reallyFinishWorkout() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(ExerciseTime.this);
        dialog.setTitle(getString(R.string.quit_workout));
        dialog.setMessage(getString(R.string.quit_workout_dialog));
        dialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel() resets the timer to its full length, so the poll thread cannot trigger
                // startNextExercise() while the activity closes.
                resetExerciseCounter();
                countdownTimer.cancel();
                finish();
                startActivity(new Intent(ExerciseTime.this, TrainingMainMenu.class));
                stopMusic();
            }
        });
        // No only closes the dialog. Countdown and music keep running while it is open, so the
        // exercise can still end behind it.
        dialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }

    public void startNextExercise() {
        // The cancelled timer reads its full length, so the poll thread, still alive until
        // onDestroy, does not call this a second time.
        finish();
        countdownTimer.cancel();
        stopMusic();
        startActivity(new Intent(ExerciseTime.this, BewerteExercise.class));
    }

    private void stopMusic() {
        // stop() runs only while playing and release() whenever a player exists; nulling it makes
        // a second call and the null checks elsewhere skip the released player.
        if (uebung != null && uebung.isPlaying()) {
            uebung.stop();
        }
        if (uebung != null) {
            uebung.release();
        }
        uebung = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (uebung != null && uebung.isPlaying()) {
            uebung.pause();
        }
        // Pauses the countdown along with the music while the activity is hidden; pause() does
        // nothing if the timer is not running.
        countdownTimer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A user pause survives leaving and returning. On first show, resume() is a no-op because
        // start() left the timer running.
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
        // Stops the poll thread so it posts no further UI updates for this activity; stopMusic()
        // then releases the player if that has not happened yet.
        t.interrupt();
        stopMusic();
    }
}
