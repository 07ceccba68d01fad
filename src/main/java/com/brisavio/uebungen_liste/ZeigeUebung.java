/*
 * Displays the one exercise chosen in ExercisesListActivity. It reads that activity's static
 * selected index together with MenuEinzelneUebung.mitKind, builds the matching ExercisesSuperclass
 * object with the image and text views, and shows the saved repetition or second count from shared
 * preferences. The exercise's getRepetition and getVidAddress results are copied into static
 * fields, which later steer the done button and the video player. The action bar swaps between
 * exercise image and text and plays the video in a VideoView; while a video plays, back and home
 * close the video first instead of leaving. Every navigation finishes this activity and starts the
 * next screen explicitly.
 */
package com.brisavio.uebungen_liste;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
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
import com.brisavio.training.SuperClassTraining;

public class ZeigeUebung extends SuperClassTraining implements View.OnClickListener {

    // decides whether the repetition or the time list is opened when clicked done
    public static boolean repetition;

    // Media Player
    public MediaPlayer uebung;

    // videoview
    VideoView videoView;

    // ImageView to load one pic into
    ImageView imageView;
    TextView uebungstext;

    /**
     * The path that playVideo hands to VideoView.setVideoPath. It is filled during setup in
     * onCreate, so playVideo relies on that setup having run.
     */
    public static String vidAddress;

    // Progress Dialog
    ProgressDialog pDialog;

    /**
     * Shows the stored count followed by a unit string, for example 8 and the repetitions text.
     */
    TextView seconds_or_repetitions;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.individual_uebung_anzeigen);

        // Needs the layout set on the line above because it looks up views. It runs before the
        // done button listener is attached and before the options menu is built.
        setTextAndImagesAndGetValuesFromDB();


        ImageButton repetitionDone = findViewById(R.id.repetition_done);
        repetitionDone.setOnClickListener(this);

    }


    // set the image and title of exercise and get values (time, repetitions) from shared preferences
    public void setTextAndImagesAndGetValuesFromDB() {
        // Must equal the value ExercisesListActivity used to build its list, because the same
        // index is reused here to pick the exercise.
        if (MenuEinzelneUebung.mitKind) {
            setTextAndImagesAndGetValuesFromDBwithChild();
        } else {
            setTextAndImagesAndGetValuesFromDBwithoutChild();
        }


    }

    // set the image and title of exercise and get values (time, repetitions) from shared preferences
    private void setTextAndImagesAndGetValuesFromDBwithChild() {
        // links zu Variablen
        imageView = findViewById(R.id.imageView1);
        uebungstext = findViewById(R.id.uebungstext);
        seconds_or_repetitions = findViewById(R.id.repetitions);

        // Runs before the title is set at the end of this method through getSupportActionBar().
        setHomeBtnToToolbar();

        // keep the display on while this activity is active
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // to load values of exercise from shared preferences (repetitions/time)
        SharedPreferences prefs = getSharedPreferences(MainActivity.sharedPrefName, MODE_PRIVATE);

        // Stays null if the stored index has no case; the calls after the switch then throw a
        // NullPointerException. The index must therefore lie in 0 to 10 here.
        ExercisesSuperclass currentExercise = null;

        // Each case builds the exercise, reads its stored count with a per-exercise default used
        // when nothing was saved, and writes the count plus a unit. Example: index 6 builds
        // Radeln; with nothing stored under the radeln key, it shows 30 followed by the seconds
        // text. Index 0 with a stored 12 shows 12 followed by the repetitions text.
        switch (ExercisesListActivity.uebung_aus_liste_ausgewaehlt) {
            case 0:
                currentExercise = new BeckenbodenaktivierungKind(imageView, uebungstext);
                // Both switch statements read the same key for the with-child and
                // without-child variants of an exercise (beckenbodenaktivierung, katzenbuckel,
                // zugfahren), so those variants share one stored count.
                result_from_DB = prefs.getInt(beckenbodenaktivierung, 8);
                seconds_or_repetitions.setText(result_from_DB + " " + getString(R.string.repetitions));
                break;
            case 1:
                currentExercise = new Beinarbeit(imageView, uebungstext);
                result_from_DB = prefs.getInt(beinarbeit, 8);
                seconds_or_repetitions.setText(result_from_DB + " " + getString(R.string.repetitions));
                break;
            case 2:
                currentExercise = new C(imageView, uebungstext);
                result_from_DB = prefs.getInt(c, 10);
                seconds_or_repetitions.setText(result_from_DB + " " + getString(R.string.repetitions));
                break;
            case 3:
                currentExercise = new KatzenbuckelKind(imageView, uebungstext);
                result_from_DB = prefs.getInt(katzenbuckel, 10);
                seconds_or_repetitions.setText(result_from_DB + " " + getString(R.string.repetitions));
                break;
            case 4:
                currentExercise = new Kuss(imageView, uebungstext);
                result_from_DB = prefs.getInt(kuss, 6);
                seconds_or_repetitions.setText(result_from_DB + " " + getString(R.string.repetitions));
                break;
            case 5:
                currentExercise = new Oben(imageView, uebungstext);
                result_from_DB = prefs.getInt(oben, 6);
                seconds_or_repetitions.setText(result_from_DB + " " + getString(R.string.repetitions));
                break;
            case 6:
                currentExercise = new Radeln(imageView, uebungstext);
                result_from_DB = prefs.getInt(radeln, 30);
                // The unit label comes from this switch, while getRepetition on the exercise
                // object decides the follow-up screen. In this switch only Radeln and
                // ZugfahrenKind are labelled in seconds.
                seconds_or_repetitions.setText(result_from_DB + " " + getString(R.string.seconds));
                break;
            case 7:
                currentExercise = new Schulterflug(imageView, uebungstext);
                result_from_DB = prefs.getInt(schulterflug, 6);
                seconds_or_repetitions.setText(result_from_DB + " " + getString(R.string.repetitions));
                break;
            case 8:
                currentExercise = new Seitenlage(imageView, uebungstext);
                result_from_DB = prefs.getInt(seitenlage, 6);
                seconds_or_repetitions.setText(result_from_DB + " " + getString(R.string.repetitions));
                break;
            case 9:
                currentExercise = new Waage(imageView, uebungstext);
                result_from_DB = prefs.getInt(waage, 8);
                seconds_or_repetitions.setText(result_from_DB + " " + getString(R.string.repetitions));
                break;
            case 10:
                currentExercise = new ZugfahrenKind(imageView, uebungstext);
                result_from_DB = prefs.getInt(zugfahren, 60);
                seconds_or_repetitions.setText(result_from_DB + " " + getString(R.string.seconds));
                break;
        }


        // Both fields are static, so every ZeigeUebung sees the new values.
        repetition = currentExercise.getRepetition();
        vidAddress = currentExercise.getVidAddress();
        exercise_name_resource = currentExercise.getExerciseNameResource();

        // getExerciseNameResource returns a string resource id, which getString turns into the
        // title text.
        getSupportActionBar().setTitle(getString(currentExercise.getExerciseNameResource()));
    }


    // set the image and title of exercise and get values (time, repetitions) from shared preferences
    private void setTextAndImagesAndGetValuesFromDBwithoutChild() {
        // links zu Variablen
        imageView = findViewById(R.id.imageView1);
        uebungstext = findViewById(R.id.uebungstext);
        seconds_or_repetitions = findViewById(R.id.repetitions);

        setHomeBtnToToolbar();

        // keep the display on while this activity is active
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // to load values of exercise from shared preferences (repetitions/time)
        SharedPreferences prefs = getSharedPreferences(MainActivity.sharedPrefName, MODE_PRIVATE);

        // Same rule as the with-child method: an index outside 0 to 21 leaves this null and the
        // calls after the switch throw.
        ExercisesSuperclass currentExercise = null;

        // Case numbers follow the order of the 22 names in ExercisesListActivity's without-child
        // list; for example, index 12 is Kerze with a default of 14 repetitions.
        switch (ExercisesListActivity.uebung_aus_liste_ausgewaehlt) {
            case 0:
                currentExercise = new Bauchlage(imageView, uebungstext);
                result_from_DB = prefs.getInt(bauchlage, 10);
                seconds_or_repetitions.setText(result_from_DB + " " + getString(R.string.repetitions));
                break;
            case 1:
                currentExercise = new BeckenbodenaktivierungOhne(imageView, uebungstext);
                result_from_DB = prefs.getInt(beckenbodenaktivierung, 8);
                seconds_or_repetitions.setText(result_from_DB + " " + getString(R.string.repetitions));
                break;
            case 2:
                currentExercise = new Beckenschaukel(imageView, uebungstext);
                result_from_DB = prefs.getInt(beckenschaukel, 8);
                seconds_or_repetitions.setText(result_from_DB + " " + getString(R.string.repetitions));
                break;
            case 3:
                currentExercise = new Beinhalter(imageView, uebungstext);
                result_from_DB = prefs.getInt(beinhalter, 4);
                seconds_or_repetitions.setText(result_from_DB + " " + getString(R.string.repetitions));
                break;
            case 4:
                currentExercise = new Beinheber(imageView, uebungstext);
                result_from_DB = prefs.getInt(beinheber, 8);
                seconds_or_repetitions.setText(result_from_DB + " " + getString(R.string.repetitions));
                break;
            case 5:
                currentExercise = new Bruecke(imageView, uebungstext);
                result_from_DB = prefs.getInt(brücke, 4);
                seconds_or_repetitions.setText(result_from_DB + " " + getString(R.string.repetitions));
                break;
            case 6:
                currentExercise = new Flieger(imageView, uebungstext);
                result_from_DB = prefs.getInt(flieger, 6);
                seconds_or_repetitions.setText(result_from_DB + " " + getString(R.string.repetitions));
                break;
            case 7:
                currentExercise = new Fussruecken(imageView, uebungstext);
                result_from_DB = prefs.getInt(fußruecken, 6);
                seconds_or_repetitions.setText(result_from_DB + " " + getString(R.string.repetitions));
                break;
            case 8:
                currentExercise = new Halbsitz(imageView, uebungstext);
                result_from_DB = prefs.getInt(halbsitz, 20);
                seconds_or_repetitions.setText(result_from_DB + " " + getString(R.string.repetitions));
                break;
            case 9:
                currentExercise = new Hoch(imageView, uebungstext);
                result_from_DB = prefs.getInt(hoch, 4);
                seconds_or_repetitions.setText(result_from_DB + " " + getString(R.string.repetitions));
                break;
            case 10:
                currentExercise = new Hueftlift(imageView, uebungstext);
                result_from_DB = prefs.getInt(hueftlift, 4);
                seconds_or_repetitions.setText(result_from_DB + " " + getString(R.string.repetitions));
                break;
            case 11:
                currentExercise = new KatzenbuckelOhne(imageView, uebungstext);
                result_from_DB = prefs.getInt(katzenbuckel, 10);
                seconds_or_repetitions.setText(result_from_DB + " " + getString(R.string.repetitions));
                break;
            case 12:
                currentExercise = new Kerze(imageView, uebungstext);
                result_from_DB = prefs.getInt(kerze, 14);
                seconds_or_repetitions.setText(result_from_DB + " " + getString(R.string.repetitions));
                break;
            case 13:
                currentExercise = new Kniepresse(imageView, uebungstext);
                result_from_DB = prefs.getInt(kniepresse, 8);
                seconds_or_repetitions.setText(result_from_DB + " " + getString(R.string.repetitions));
                break;
            case 14:
                currentExercise = new Po(imageView, uebungstext);
                result_from_DB = prefs.getInt(po, 8);
                seconds_or_repetitions.setText(result_from_DB + " " + getString(R.string.repetitions));
                break;
            case 15:
                currentExercise = new Schmetterling(imageView, uebungstext);
                result_from_DB = prefs.getInt(schmetterling, 6);
                seconds_or_repetitions.setText(result_from_DB + " " + getString(R.string.repetitions));
                break;
            case 16:
                currentExercise = new Skifahren(imageView, uebungstext);
                result_from_DB = prefs.getInt(skifahren, 20);
                seconds_or_repetitions.setText(result_from_DB + " " + getString(R.string.repetitions));
                break;
            case 17:
                currentExercise = new Spitze(imageView, uebungstext);
                result_from_DB = prefs.getInt(spitze, 4);
                seconds_or_repetitions.setText(result_from_DB + " " + getString(R.string.repetitions));
                break;
            case 18:
                currentExercise = new Tauchen(imageView, uebungstext);
                result_from_DB = prefs.getInt(tauchen, 10);
                seconds_or_repetitions.setText(result_from_DB + " " + getString(R.string.repetitions));
                break;
            case 19:
                currentExercise = new Verdreht(imageView, uebungstext);
                result_from_DB = prefs.getInt(verdreht, 30);
                // Verdreht, Zehenspitze and ZugfahrenOhne are the only cases in this switch
                // labelled in seconds; all others show repetitions.
                seconds_or_repetitions.setText(result_from_DB + " " + getString(R.string.seconds));
                break;
            case 20:
                currentExercise = new Zehenspitze(imageView, uebungstext);
                result_from_DB = prefs.getInt(zehenspitze, 30);
                seconds_or_repetitions.setText(result_from_DB + " " + getString(R.string.seconds));
                break;
            case 21:
                currentExercise = new ZugfahrenOhne(imageView, uebungstext);
                result_from_DB = prefs.getInt(zugfahren, 60);
                seconds_or_repetitions.setText(result_from_DB + " " + getString(R.string.seconds));
                break;
        }


        repetition = currentExercise.getRepetition();
        vidAddress = currentExercise.getVidAddress();
        exercise_name_resource = currentExercise.getExerciseNameResource();

        getSupportActionBar().setTitle(getString(currentExercise.getExerciseNameResource()));
    }

    @Override
    public void onBackPressed() {
        // back button gedrückt, mediaPlayer stop, uebung activity beenden
        videoView = findViewById(R.id.videoView);
        // While a video plays, back only hides and stops it and shows the image again, so the user
        // stays on this screen. A second back press then leaves.
        if (videoView.isPlaying()) {
            videoView = findViewById(R.id.videoView);
            videoView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            videoView.stopPlayback();
        } else {
            // mp2 is stopped and released only when it is non-null and currently playing.
            if (mp2 != null) {
                if (mp2.isPlaying()) {
                    mp2.stop();
                    mp2.release();
                }
            }
            finish();
            // Returns to the list by starting it anew, because ExercisesListActivity finished
            // itself before opening this screen.
            startActivity(new Intent(this, ExercisesListActivity.class));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                videoView = findViewById(R.id.videoView);
                if (videoView.isPlaying()) {
                    videoView = findViewById(R.id.videoView);
                    videoView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    videoView.stopPlayback();
                } else {
                    // finish() only schedules the end of the activity, so mp2 is still stopped and
                    // released during this same call.
                    finish();
                    if (mp2 != null) {
                        if (mp2.isPlaying()) {
                            mp2.stop();
                            mp2.release();
                        }
                    }
                    startActivity(new Intent(this, ExercisesListActivity.class));
                }
                return true;

            case R.id.text_in_actionbar:

                // The views are looked up again here, so this branch works on the views of the
                // current layout.
                videoView = findViewById(R.id.videoView);
                imageView = findViewById(R.id.imageView1);
                TextView textView = findViewById(R.id.uebungstext);

                // A playing video takes priority: this button then only closes the video and
                // leaves the image and text toggle unchanged.
                if (videoView.isPlaying()) {
                    videoView = findViewById(R.id.videoView);
                    videoView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);

                    videoView.stopPlayback();
                } else {

                    // The icon always shows the view a tap will switch to: after switching to text
                    // it becomes the image button, and after switching to the image it becomes the
                    // text button.
                    if (textView.getVisibility() == View.VISIBLE) {
                        item.setIcon(R.drawable.lightpink_text_button);
                        textView.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                    } else {
                        item.setIcon(R.drawable.lightpink_image_button);
                        textView.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                    }
                }
                return true;

            case R.id.video:
                playVideo();

                return true;
        }

        // Items with an unknown id also return true and are treated as handled.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.repetition_done:
                // repetition holds the value copied from the current exercise during onCreate, so
                // the done button follows the type of exercise shown.
                if (repetition) {
                    finish();
                    startActivity(new Intent(this, ExerciseListRepetition.class));
                } else {
                    finish();
                    startActivity(new Intent(this, ExerciseListTime.class));
                }
                break;
        }
    }


    /**
     * Each call creates a new player for the raw sound and releases it in that player's own
     * completion listener, so overlapping calls each free their own player. MediaPlayer.create
     * returns null when it cannot create a player, and start would then throw.
     */
    @Override
    public void klingel() {

        final MediaPlayer klingel = MediaPlayer.create(getBaseContext(), R.raw.klingel);
        klingel.start();
        klingel.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                klingel.release();
            }
        });
    }

    @Override
    public void playVideo() {
        // Shows the VideoView and a cancellable progress dialog, hands it the path in vidAddress
        // and starts it. The prepared listener set afterwards closes the dialog and hides the
        // image and text once playback can begin.
        videoView = findViewById(R.id.videoView);
        videoView.setVisibility(View.VISIBLE);

        pDialog = new ProgressDialog(this);
        pDialog.setTitle("Video is loading...");
        pDialog.setMessage("loading...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        // Cancelling the dialog, for example with back while loading, hides the video area and
        // shows the image again.
        pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                pDialog.dismiss();
                videoView = findViewById(R.id.videoView);
                videoView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
            }
        });
        pDialog.show();
        // Exceptions while setting up the controller or the path are logged and not rethrown. In
        // that case the dialog stays open until it is cancelled or the prepared listener runs.
        try {
            MediaController mediaController = new MediaController(ZeigeUebung.this);

            mediaController.setAnchorView(videoView);

            videoView.setMediaController(mediaController);
            videoView.setVideoPath(vidAddress);
            // Calling start before preparation only makes the VideoView play once it is ready;
            // onPrepared calls start again.
            videoView.start();

        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }

        videoView.requestFocus();
        // VideoView calls this listener once asynchronous preparation finishes, and only then is
        // the dialog dismissed.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            // Close the progress bar and play the video
            @Override
            public void onPrepared(MediaPlayer mp) {
                pDialog.dismiss();
                videoView.start();
                imageView.setVisibility(View.GONE);
                // When the video completes only the image is made visible again; the text stays
                // hidden until the text button is used.
                uebungstext.setVisibility(View.GONE);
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
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared and resets both icons to their defaults, so an icon
        // set in onOptionsItemSelected lasts only until the next preparation.
        menu.findItem(R.id.video).setIcon(R.drawable.lightpink_video_button);
        menu.findItem(R.id.text_in_actionbar).setIcon(R.drawable.lightpink_text_button);
        return true;
    }
}
