/*
 * Base activity for the exercise screens of an individual workout. setzeBilderUndTexte maps an
 * exercise index to an exercise class and keeps its video address and next-exercise sound in
 * static fields, which playVideo and playNextExerciseSound read later. The toolbar switches the
 * exercise area between image, text and video, and back or up stops a playing video before asking
 * whether to quit. The countdown timer and the exercise sound uebung are paused and resumed around
 * video loading and in the lifecycle callbacks. onPause, the quit dialog and onDestroy use
 * countdownTimer and t, so both must be assigned before those callbacks run.
 */
package com.brisavio.individuel_workout;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.exercises.mit_kind.BeckenbodenaktivierungKind;
import com.brisavio.exercises.mit_kind.Beinarbeit;
import com.brisavio.exercises.mit_kind.C;
import com.brisavio.exercises.mit_kind.KatzenbuckelKind;
import com.brisavio.exercises.mit_kind.Kuss;
import com.brisavio.exercises.mit_kind.Oben;
import com.brisavio.exercises.mit_kind.Radeln;
import com.brisavio.exercises.mit_kind.Schulterflug;
import com.brisavio.exercises.mit_kind.Seitenlage;
import com.brisavio.exercises.mit_kind.Waage;
import com.brisavio.exercises.mit_kind.ZugfahrenKind;
import com.brisavio.exercises.ohne_kind.Bauchlage;
import com.brisavio.exercises.ohne_kind.BeckenbodenaktivierungOhne;
import com.brisavio.exercises.ohne_kind.Beckenschaukel;
import com.brisavio.exercises.ohne_kind.Beinhalter;
import com.brisavio.exercises.ohne_kind.Beinheber;
import com.brisavio.exercises.ohne_kind.Bruecke;
import com.brisavio.exercises.ohne_kind.Flieger;
import com.brisavio.exercises.ohne_kind.Fussruecken;
import com.brisavio.exercises.ohne_kind.Halbsitz;
import com.brisavio.exercises.ohne_kind.Hoch;
import com.brisavio.exercises.ohne_kind.Hueftlift;
import com.brisavio.exercises.ohne_kind.KatzenbuckelOhne;
import com.brisavio.exercises.ohne_kind.Kerze;
import com.brisavio.exercises.ohne_kind.Kniepresse;
import com.brisavio.exercises.ohne_kind.Po;
import com.brisavio.exercises.ohne_kind.Schmetterling;
import com.brisavio.exercises.ohne_kind.Skifahren;
import com.brisavio.exercises.ohne_kind.Spitze;
import com.brisavio.exercises.ohne_kind.Tauchen;
import com.brisavio.exercises.ohne_kind.Verdreht;
import com.brisavio.exercises.ohne_kind.Zehenspitze;
import com.brisavio.exercises.ohne_kind.ZugfahrenOhne;
import com.brisavio.rueckbildung.MainActivity;
import com.brisavio.rueckbildung.R;
import com.brisavio.timer.Timer;

public class IndividualWorkoutSuperclass extends AppCompatActivity{

    //pre- and rest period & workout sounds
    public MediaPlayer welcome;
    protected MediaPlayer uebung;
    /**
     * Static, so the values set by the last setzeBilderUndTexte call stay visible to every
     * instance until the next call.
     */
    public static String vidAddress;
    public static int next_exercise;

    //Exercise Views
    public TextView uebungstext;
    public ImageView imageView;
    public VideoView videoView;
    /**
     * Replaced with a new player on each playNextExerciseSound call.
     */
    public MediaPlayer mp;
    public MediaPlayer mp2;
    /**
     * Paused while a video loads and in onPause, resumed when the video is ready or loading is
     * cancelled and in onResume, and cancelled when a quit is confirmed.
     */
    protected Timer countdownTimer;
    // fragt countdownTimer ab, bis die Activity zerstört wird
    protected Thread t;
    // mit dem Pause-Button angehalten; onResume lässt es dann angehalten
    protected boolean pausedByUser;

    public ProgressDialog pDialog;


    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_coach_exercise);

    }

    /**
     * Index 0 to 32 selects one exercise class, which receives the image view and the text view;
     * any other index leaves superclass null, and the getVidAddress call below then throws a
     * NullPointerException.
     */
    public void setzeBilderUndTexte(int i) {

        imageView = (ImageView) findViewById(R.id.imageView1);
        TextView textView = (TextView) findViewById(R.id.uebungstext);
        ExercisesSuperclass superclass = null;

        switch (i) {
            case 0:
                superclass = new Bauchlage(imageView, textView);
                break;
            case 1:
                superclass = new Beinarbeit(imageView, textView);
                break;
            case 2:
                superclass = new Beinheber(imageView, textView);
                break;
            case 3:
                superclass = new Beckenschaukel(imageView, textView);
                break;
            case 4:
                superclass = new BeckenbodenaktivierungOhne(imageView, textView);
                break;
            case 5:
                superclass = new BeckenbodenaktivierungKind(imageView, textView);
                break;
            case 6:
                superclass = new Beinhalter(imageView, textView);
                break;
            case 7:
                superclass = new Bruecke(imageView, textView);
                break;
            case 8:
                superclass = new C(imageView, textView);
                break;
            case 9:
                superclass = new Flieger(imageView, textView);
                break;
            case 10:
                superclass = new Fussruecken(imageView, textView);
                break;
            case 11:
                superclass = new Halbsitz(imageView, textView);
                break;
            case 12:
                superclass = new Hoch(imageView, textView);
                break;
            case 13:
                superclass = new Hueftlift(imageView, textView);
                break;
            case 14:
                superclass = new KatzenbuckelOhne(imageView, textView);
                break;
            case 15:
                superclass = new KatzenbuckelKind(imageView, textView);
                break;
            case 16:
                superclass = new Kerze(imageView, textView);
                break;
            case 17:
                superclass = new Kniepresse(imageView, textView);
                break;
            case 18:
                superclass = new Kuss(imageView, textView);
                break;
            case 19:
                superclass = new Oben(imageView, textView);
                break;
            case 20:
                superclass = new Po(imageView, textView);
                break;
            case 21:
                superclass = new Radeln(imageView, textView);
                break;
            case 22:
                superclass = new Schmetterling(imageView, textView);
                break;
            case 23:
                superclass = new Schulterflug(imageView, textView);
                break;
            case 24:
                superclass = new Seitenlage(imageView, textView);
                break;
            case 25:
                superclass = new Skifahren(imageView, textView);
                break;
            case 26:
                superclass = new Spitze(imageView, textView);
                break;
            case 27:
                superclass = new Tauchen(imageView, textView);
                break;
            case 28:
                superclass = new Verdreht(imageView, textView);
                break;
            case 29:
                superclass = new Waage(imageView, textView);
                break;
            case 30:
                superclass = new Zehenspitze(imageView, textView);
                break;
            case 31:
                superclass = new ZugfahrenOhne(imageView, textView);
                break;
            case 32:
                superclass = new ZugfahrenKind(imageView, textView);
                break;
        }

        // Kept for playVideo, which parses vidAddress as a URI, and for playNextExerciseSound,
        // which uses next_exercise as a raw resource id.
        vidAddress = superclass.getVidAddress();
        next_exercise = superclass.getNextExerciseSound();

        // Shows the selected exercise's name as the toolbar subtitle.
        getSupportActionBar().setSubtitle(getString(superclass.getExerciseNameResource()));

    }


    public void playNextExerciseSound() {

        // Creates a player for the stored sound resource; the completion listener resets and
        // releases it once it has played.
        mp = MediaPlayer.create(getBaseContext(), next_exercise);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                mp.start();
            }
        });

        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                if(mp!= null)
                {
                    mp.reset();
                    mp.release();
                }

            }
        });


    }

    public void klingel() {
        // The player is a final local so the listener can reach it; it starts at once and is
        // released when it finishes, so overlapping rings each use their own player.
        final MediaPlayer klingel = MediaPlayer.create(getBaseContext(), R.raw.klingel);
        klingel.start();
        klingel.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if(klingel!= null)
                {
                    klingel.reset();
                    klingel.release();
                }

            }
        });


    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Resets both toolbar icons to their light-blue defaults each time the menu is prepared.
        MenuItem videoBtn = menu.findItem(R.id.video);
        videoBtn.setIcon(R.drawable.lightblue_video_button);

        MenuItem imageBtn = menu.findItem(R.id.text_in_actionbar);

        imageBtn.setIcon(R.drawable.lightblue_text_button);

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();

        // Adds the video and text buttons, whose ids are handled in onOptionsItemSelected.
        inflater.inflate(R.menu.exercise_toolbar_with_videobtn_textbtn, menu);

        return super.onCreateOptionsMenu(menu);
    }


    //Override the Back Key
    public void onBackPressed(){


            // While a video plays, back only stops it and shows the image again; only when no
            // video plays does it offer to quit.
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


    public boolean onOptionsItemSelected(MenuItem item) {

        // The text button cycles the display: a playing video is stopped and the image is shown;
        // visible text is swapped for the image; otherwise the text replaces the image. The icon
        // is changed to show the view the next tap switches to.
        switch (item.getItemId()) {

            case R.id.text_in_actionbar:


                //Abfrage ob das VideoView gerade gespielt wird
                videoView = (VideoView) findViewById(R.id.videoView);
                imageView = (ImageView) findViewById(R.id.imageView1);
                TextView textView = (TextView) findViewById(R.id.uebungstext);


                //Wenn das Video gerade läuft dann stoppe das Video
                if (videoView.isPlaying()) {
                    videoView = (VideoView) findViewById(R.id.videoView);
                    videoView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    videoView.stopPlayback();


                    //Wenn das gerade der Text angezeigt wird dann starte das Bild
                } else if (textView.getVisibility() == View.VISIBLE) {
                    item.setIcon(R.drawable.lightblue_text_button);
                    textView.setVisibility(View.GONE);

                    imageView.setVisibility(View.VISIBLE);


                    //Wenn das Bild gerade angezeigt wird dann starte Text und ändere das Icon
                } else {
                    item.setIcon(R.drawable.lightblue_image_button);
                    textView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                }

                break;


            case R.id.video:
                playVideo();
                break;

            // Up behaves like back: stop a playing video first, otherwise ask to quit.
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


        }
        // Reports every item as handled, including ones not matched above.
        return true;
    }


    /**
     * Asks before quitting. Yes finishes this screen, opens MainActivity, cancels the timer, stops
     * and releases the exercise sound and clears uebung so the lifecycle callbacks skip it, then
     * resets the shared exercise counter to 0.
     */
    public void reallyFinishWorkout(){

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.quit_workout));
        dialog.setMessage(getString(R.string.quit_workout_dialog));
        dialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                finish();
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                startActivity(intent);
                countdownTimer.cancel();
                if (uebung != null) {
                    if (uebung.isPlaying()) {
                        uebung.stop();
                    }
                }
                if (uebung != null) {
                    uebung.release();
                }
                uebung = null;
                IndividualWorkoutSettings.numberOfActualExercise = 0;
            }
        });
        // No leaves everything as it was; the dialog just closes.
        dialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Dialog schließen, Workout läuft weiter
            }
        });
        dialog.show();
    }


    /**
     * Shows the video view with a cancellable loading dialog and pauses the timer and the exercise
     * sound while the video prepares. When the video is ready it starts playing, the timer and
     * sound resume, and the image and text are hidden; when it ends the image comes back.
     */
    public void playVideo(){
        uebungstext = (TextView) findViewById(R.id.uebungstext);
        videoView = (VideoView)findViewById(R.id.videoView);
        videoView.setVisibility(View.VISIBLE);

            // Show progress dialog
            pDialog = new ProgressDialog(IndividualWorkoutSuperclass.this);
            pDialog.setTitle("Video is loading...");
            pDialog.setMessage("loading...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            // Cancelling the loading hides the video, shows the image again and resumes the timer
            // and the exercise sound.
            pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    pDialog.dismiss();
                    videoView = (VideoView)findViewById(R.id.videoView);
                    videoView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    countdownTimer.resume();
                    uebung.start();
                }
            });
            pDialog.show();

        // The timer and the sound are paused only if the timer is running at that moment.
        if (countdownTimer.isRunning()) {
            countdownTimer.pause();
            if (uebung != null) {
                if (uebung.isPlaying()) {
                    uebung.pause();
                }
            }
        }

        // Errors from parsing the address or setting the URI are logged, and the method carries on
        // with the listeners below.
        try {

            //Set MediaController using the context for the activity
            MediaController mediacontroller = new MediaController(this);
            mediacontroller.setAnchorView(videoView);
            //Using the URI of the video getting so it can be passed to VideoView
            Uri video = Uri.parse(vidAddress);
            videoView.setMediaController(mediacontroller);
            videoView.setVideoURI(video);
        }catch(Exception e){
            Log.e("Error",e.getMessage());
            e.printStackTrace();
        }
        videoView.requestFocus();

        // Runs once the video is ready; this is when the loading dialog closes and the paused
        // timer and sound continue alongside the video.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                pDialog.dismiss();
                videoView.start();
                countdownTimer.resume();
                uebung.start();
                imageView.setVisibility(View.GONE);
                uebungstext.setVisibility(View.GONE);
                // Registered inside onPrepared, so it is set again each time a video prepares.
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        videoView.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);

                    }
                });
            }
        });
    }


    @Override
    protected void onPause() {
        // The sound pauses only if it is playing; the timer is paused unconditionally.
        super.onPause();
        if (uebung != null) {
            if (uebung.isPlaying()) {
                uebung.pause();
            }
        }
        countdownTimer.pause();
    }


    public void onResume(){
        super.onResume();
        // A workout paused with the pause button stays paused when the activity comes back; in any
        // other case both resume.
        if (pausedByUser) {
            return;
        }

        countdownTimer.resume();
        if (uebung != null ) {
            // start() continues a paused MediaPlayer from where it stopped.
            uebung.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the thread that polls the timer and frees the exercise sound's player.
        t.interrupt();
        if (uebung != null) {
            uebung.release();
        }
    }




}
