/*
 * Exercise that, when built, puts its image and instructions into the views it is given. It also
 * stores the video address, a repeat flag, its cue sound and its name resource for the getters.
 */
package com.brisavio.exercises.mit_kind;

import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.rueckbildung.R;

public class KatzenbuckelKind extends ExercisesSuperclass {

    public KatzenbuckelKind(ImageView bild, TextView uebungstext) {
        super(bild, uebungstext);
        bild.setImageResource(R.drawable.katzenbuckel_kind);
        uebungstext.setText(R.string.katzenbuckel_kind);
        vidAddress = "http://www.videos.example/wp-content/videos/katzenbuckel_kind.mp4";
        // Set to true.
        repetition = true;
        nextExerciseSound = R.raw.katzenbuckel;
        exerciseNameResource = R.string.name_katzenbuckel;
    }
}
