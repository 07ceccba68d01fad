/*
 * Exercise that sets its picture and text in the given views on construction. It keeps the video
 * address, a repeat flag, a sound and a name for callers.
 */
package com.brisavio.exercises.mit_kind;

import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.rueckbildung.R;

public class Kuss extends ExercisesSuperclass {

    public Kuss(ImageView bild, TextView uebungstext) {
        super(bild, uebungstext);
        bild.setImageResource(R.drawable.kuss_kind);
        uebungstext.setText(R.string.kuss);
        vidAddress = "http://www.videos.example/wp-content/videos/kuss_kind.mp4";
        // True, returned by getRepetition.
        repetition = true;
        nextExerciseSound = R.raw.kuss;
        exerciseNameResource = R.string.name_kuss;
    }
}
