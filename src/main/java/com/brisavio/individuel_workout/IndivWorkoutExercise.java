/*
 * Runs one exercise phase of the individual workout: a timer of exerciseTimeNumber seconds,
 * optional looping music picked by Settings.choosen_music, and the pictures and texts for the
 * current exercise. A background thread polls the timer every 100 ms and posts display updates to
 * the UI thread; when the remaining time reaches 0, the phase stops its timer and player and moves
 * on. The position in the workout lives in the static
 * IndividualWorkoutSettings.numberOfActualExercise, which this screen advances before opening the
 * next pause, or resets to 0 after the last exercise. The pause button toggles the timer and the
 * music together.
 */
package com.brisavio.individuel_workout;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.minutesworkout.WorkoutFinishedScreen;
import com.brisavio.rueckbildung.MainActivity;
import com.brisavio.rueckbildung.R;
import com.brisavio.timer.ExampleTimer;

/**
 * Klasse für die Übungssphase des individuellen Workouts
 */
public class IndivWorkoutExercise extends IndividualWorkoutSuperclass implements View.OnClickListener {

    ImageButton pause_button;
    TextView timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_coach_exercise);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // erstellt den neuen Timer mit der Übungszeit, die vorher in den IndividualWorkoutSettings festgelegt wurde
        countdownTimer = new ExampleTimer(1000, IndividualWorkoutSettings.exerciseTimeNumber * 1000);

        // Bildschirm aktiv halten
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //läd die Musik entsprechend aus dem Settings die vom Nutzer ausgesucht wurde
        switch (com.brisavio.minutesworkout.Settings.choosen_music) {
            // Choices 1 to 4 each start a looping clip for the whole phase; any other value starts
            // no music, and the null checks further down cover that case.
            case 1:
                uebung = MediaPlayer.create(IndivWorkoutExercise.this, R.raw.music1);
                uebung.setLooping(true);
                uebung.start();
                break;

            case 2:
                uebung = MediaPlayer.create(IndivWorkoutExercise.this, R.raw.music2);
                uebung.setLooping(true);
                uebung.start();
                break;
            case 3:
                uebung = MediaPlayer.create(IndivWorkoutExercise.this, R.raw.music3);
                uebung.setLooping(true);
                uebung.start();
                break;
            case 4:
                uebung = MediaPlayer.create(IndivWorkoutExercise.this, R.raw.stille30s);
                uebung.setLooping(true);
                uebung.start();
                break;
            default:
                break;
        }

        // onClickListener für den Pause-Button
        pause_button = (ImageButton) findViewById(R.id.pauseButton);
        pause_button.setOnClickListener(this);

        //setzt den timer auf die Zeit der Übung
        timer = (TextView) findViewById(R.id.timer20);

        // setzt den Timer auf die eingestellte Übungszeit
        timer.setText("" + IndividualWorkoutSettings.exerciseTimeNumber);

        // Startet den Timer und somit die Übungsphase
        countdownTimer.start();

        // Der 100ms Intervall für die Field-Referenz(view), setzt jeweils den aktuellen verbleibenden Zeitwert (Restzeit) in das View
        if (countdownTimer.isRunning()) {
            // Polls off the UI thread and hands each update to runOnUiThread, because views may
            // only be changed on the UI thread; the loop ends when onDestroy interrupts the thread,
            // and InterruptedException from sleep ends it silently.
            t = new Thread() {
                @Override
                public void run() {

                    try {
                        while (!isInterrupted()) {
                            Thread.sleep(100);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Integer division truncates: 9999 ms remaining gives 9, so
                                    // the display switches below 10 full seconds and reaches 0
                                    // within the last second.
                                    Integer time = (int) countdownTimer.getRemainingTime() / 1000;
                                    String remainingTime = time.toString();

                                    // Below 10 s the number moves from timer20 to the timer view
                                    // and timer20 is cleared; at 10 s or more only timer20 shows
                                    // it, e.g. 23 s shows "23" in timer20.
                                    if (time < 10) {
                                        timer = (TextView) findViewById(R.id.timer);
                                        timer.setText(remainingTime);

                                        timer = (TextView) findViewById(R.id.timer20);
                                        timer.setText("");
                                        // WENN DIE ÜBUNGSZEIT ABGELAUFEN IST:
                                        if (time <= 0) {
                                            // At 0 the phase hands over first and then rings
                                            // klingel.
                                            startNextPauseFromNextExercise();
                                            klingel();
                                        }

                                    } else {
                                        timer = (TextView) findViewById(R.id.timer20);
                                        timer.setText(remainingTime);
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


        // setzt den Titel mit der aktuellen Übung
        getSupportActionBar().setTitle((IndividualWorkoutSettings.numberOfActualExercise+1) + "/" +IndividualWorkoutSettings.numberOfExercises);


        // The entry is a spinner position string such as "7", parsed back to an int; the check in
        // startNextPauseFromNextExercise keeps the index below numberOfExercises, the size
        // ChooseExercises gives the list.
        setzeBilderUndTexte(Integer.parseInt(ChooseExercises.exercisesList.get(IndividualWorkoutSettings.numberOfActualExercise)));


    }
    /**
     * startet Pause zu nächster Übung, oder Übungen sind abgeschlossen-> WorkoutFinishedScreen
     * ruft zudem die wichtigen Funktionen auf um Memory-Leaks zu vermeiden
     */
    public void startNextPauseFromNextExercise() {

        // finish only marks the activity to close; the rest of this method still runs, stopping
        // the timer and then stopping and releasing the player so no music or MediaPlayer is left
        // from this phase.
        finish();

        countdownTimer.cancel();

        if (uebung != null) {
            if (uebung.isPlaying()) {
                uebung.stop();
            }
        }

        if (uebung != null)
            uebung.release();
        uebung = null;

        // Advances only if another exercise remains, e.g. with 5 exercises index 3 moves to 4 and
        // opens the pause for it, while index 4 ends the workout and resets the index to 0 for the
        // next run.
        if (IndividualWorkoutSettings.numberOfActualExercise + 1 < IndividualWorkoutSettings.numberOfExercises) {
            IndividualWorkoutSettings.numberOfActualExercise++;
            startActivity(new Intent(this, IndivWorkoutPause.class));
        } else {
            // Stores the workout's display name in the static MainActivity.AUSGEFUEHRTES_WORKOUT
            // before the finished screen starts.
            MainActivity.AUSGEFUEHRTES_WORKOUT = getString(R.string.indiv_workout);
            startActivity(new Intent(this,  WorkoutFinishedScreen.class));
            IndividualWorkoutSettings.numberOfActualExercise = 0;
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        // verwaltet Pause-Button zum pausieren der Übung
        switch (id) {
            case R.id.pauseButton:

                ImageView playPauseIcon = (ImageView) findViewById(R.id.play_pause_button);

                pausedByUser = countdownTimer.isRunning();
                // wenn Timer läuft -> unterbricht Timer und Übungstext+Bilder
                if (countdownTimer.isRunning()) {
                    // Pausing stops the timer and music and shows the play icon with the title
                    // "Pause".
                    countdownTimer.pause();

                    if (uebung != null) {
                        if (uebung.isPlaying()) {
                            uebung.pause();
                        }
                    }

                    getSupportActionBar().setTitle("Pause");
                    playPauseIcon.setImageResource(R.drawable.four_play);

                    // wenn Timer pausiert ist -> startes den Timer und Übungstext/Bilder erneut
                } else {
                    // Resuming restarts the music only if a player exists and restores the
                    // position title, e.g. index 2 of 5 shows "3/5".
                    countdownTimer.resume();
                    if (uebung != null)
                        uebung.start();
                    playPauseIcon.setImageResource(R.drawable.four_pause);
                    getSupportActionBar().setTitle((IndividualWorkoutSettings.numberOfActualExercise+1) + "/" +IndividualWorkoutSettings.numberOfExercises);

                }
                break;
        }
    }


}
