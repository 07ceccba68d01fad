/*
 * Runs the rest phase before an exercise: a timer of pauseTimeNumber seconds, the pictures and
 * texts of the exercise about to start, and a sound at the start asking the user to get ready. A
 * background thread polls the timer every 100 ms and updates the display on the UI thread; below
 * 10 s it starts the pause10 announcement, and at 0 it opens IndivWorkoutExercise. This screen
 * never changes numberOfActualExercise; the exercise screen advances it before opening the pause.
 * The pause button toggles the timer and, in the last 10 seconds, the announcement.
 */
package com.brisavio.individuel_workout;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.rueckbildung.R;
import com.brisavio.timer.ExampleTimer;

/**
 * Klasse für Pause-Phase des individuellen Workouts
 */
public class IndivWorkoutPause extends IndividualWorkoutSuperclass implements View.OnClickListener {

    ImageButton pause_button;
    TextView timer;
    /**
     * Starts at 30 and is overwritten on the first poll tick; onClick reads it to decide whether
     * to pause the player.
     */
    Integer remainingTime = 30;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_coach_exercise);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // erstellt den neuen Timer mit der Pausenzeit, die vorher in den IndividualWorkoutSettings festgelegt wurde
        countdownTimer = new ExampleTimer(1000, IndividualWorkoutSettings.pauseTimeNumber * 1000);

        // Bildschirm aktiv halten
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // onClickListener für den Pause-Button
        pause_button = (ImageButton) findViewById(R.id.pauseButton);
        pause_button.setOnClickListener(this);

        //setzt den timer auf die Zeit der Pause
        timer = (TextView) findViewById(R.id.timer20);

        // setzt den Timer auf die eingestellte Pausenzeit
        timer.setText("" + IndividualWorkoutSettings.pauseTimeNumber);

        // Startet den Timer und somit die Pausenphase
        countdownTimer.start();

        // Der 100ms Intervall für die Field-Referenz(view), setzt jeweils den aktuellen verbleibenden Zeitwert (Restzeit) in das View
        if (countdownTimer.isRunning()) {
            // Same polling as the exercise phase: every 100 ms the UI thread refreshes the
            // display, and the loop ends when onDestroy interrupts the thread.
            t = new Thread() {

                @Override
                public void run() {

                    try {
                        while (!isInterrupted()) {
                            Thread.sleep(100);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Truncated to whole seconds, e.g. 9500 ms gives 9.
                                    remainingTime = (int) countdownTimer.getRemainingTime() / 1000;
                                    String remainingTimeText = remainingTime.toString();

                                    // Übergang von der Pause zur Übung: bei weniger als 10 verbleibenden Sekunden wird die nächste Übung durch pause10 audio eingeläutet
                                    if (remainingTime < 10) {
                                        // Called on every tick under 10 s; startInTenSeconds
                                        // creates a player only while uebung is null, so later
                                        // ticks do not restart the clip.
                                        startInTenSeconds();

                                        timer = (TextView) findViewById(R.id.timer);
                                        timer.setText(remainingTimeText);


                                        timer = (TextView) findViewById(R.id.timer20);
                                        timer.setText("");

                                        // wenn die verbleibende Zeit 0 erricht hat - (Die Pausenzeit ist natürlich abgelaufen)
                                        if (remainingTime <= 0) {
                                            // startet die nächste Übung
                                            startExercise();
                                            // At 0 the next exercise is started first, then
                                            // klingel rings.
                                            klingel();

                                        }

                                    } else {
                                        timer = (TextView) findViewById(R.id.timer20);
                                        timer.setText(remainingTimeText);
                                    }


                                }
                            });
                        }
                    } catch (InterruptedException e) {
                    }

                }
            };
            t.start();
        }
        // setzt den Titel mit der aktuellen uebung aus
        getSupportActionBar().setTitle(getString(R.string.erholungsphase) + " " + (IndividualWorkoutSettings.numberOfActualExercise+1) + "/" +IndividualWorkoutSettings.numberOfExercises);

        // Shows the exercise at the current index, which is the one about to start, since the
        // exercise screen advanced the index before opening this pause.
        setzeBilderUndTexte(Integer.parseInt(ChooseExercises.exercisesList.get(IndividualWorkoutSettings.numberOfActualExercise)));

        //fordert Nutzer durch Musik auf nächste Übung zu starten
        playNextExerciseSound();

    }
    /**
     * startet die nächste Übung
     * ruft zudem die wichtigen Funktionen auf um Memory-Leaks zu vermeiden
     */
    public void startExercise() {

        // Unlike the exercise screen, the next activity is started before the player is stopped
        // and released; uebung is then set to null so this instance keeps no released player.
        finish();

        countdownTimer.cancel();

        startActivity(new Intent(this, IndivWorkoutExercise.class));


        if (uebung != null) {
            if (uebung.isPlaying()) {
                if (uebung != null) {
                    uebung.stop();
                    Log.e("++++++RELEASE++++++", "RELEASE!");

                }
            }
        }

        if (uebung != null)
            uebung.release();
        uebung = null;
    }

    /**
     * Funktion um den Übergang von der Pause zur Übung anzukündigen
     */
    public void startInTenSeconds() {

        // Requires pauseTimeNumber above 5, so e.g. a 5 s pause never plays pause10; while uebung
        // holds a player, repeated calls create no second one.
        if (uebung == null && IndividualWorkoutSettings.pauseTimeNumber>5) {
        uebung = MediaPlayer.create(IndivWorkoutPause.this, R.raw.pause10);
        uebung.start();}

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // verwaltet Pause-Button zum pausieren der Pause
        switch (id) {
            case R.id.pauseButton:

                ImageView playPauseIcon = (ImageView) findViewById(R.id.play_pause_button);

                pausedByUser = countdownTimer.isRunning();
                // wenn Timer läuft -> unterbricht Timer und Übungstext+Bilder
                if (countdownTimer.isRunning()) {
                    countdownTimer.pause();

                    // The player is paused only in the last 10 seconds, when startInTenSeconds may
                    // have started it.
                    if (remainingTime < 10) {
                        if (uebung != null) {
                            if (uebung.isPlaying()) {
                                uebung.pause();
                            }
                        }
                    }
                    getSupportActionBar().setTitle("Pause");
                    playPauseIcon.setImageResource(R.drawable.four_play);

                    // wenn Timer pausiert ist -> startes den Timer und Übungstext/Bilder erneut
                } else {
                    // Resuming restarts uebung whenever it exists and restores the title, e.g. the
                    // erholungsphase text followed by " 2/4" for index 1 of 4.
                    countdownTimer.resume();

                    if (uebung != null)
                        uebung.start();
                    playPauseIcon.setImageResource(R.drawable.four_pause);
                    getSupportActionBar().setTitle(getString(R.string.erholungsphase) + " " + (IndividualWorkoutSettings.numberOfActualExercise+1) + "/" +IndividualWorkoutSettings.numberOfExercises);


                }
                break;
        }
    }
}
