/*
 * Exercise that fills the given views with its picture and text when constructed. It stores the
 * video address, sound and name resource, and a repeat flag.
 */
package com.brisavio.exercises.mit_kind;

import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.rueckbildung.R;

public class Radeln extends ExercisesSuperclass {

    public Radeln(ImageView bild, TextView uebungstext) {
        super(bild, uebungstext);
        bild.setImageResource(R.drawable.radfahren_kind);
        uebungstext.setText(R.string.radeln);
        vidAddress = "http://www.videos.example/wp-content/videos/radeln_kind.mp4";
        // False here, unlike most of the sibling exercises, so getRepetition returns false.
        repetition = false;
        nextExerciseSound = R.raw.radeln;
        exerciseNameResource = R.string.name_radeln;
    }
}
