/*
 * Flieger on ExercisesSuperclass: writes its picture and text into the views passed in and sets
 * the inherited video, repetition, sound and name values.
 */
package com.brisavio.exercises.ohne_kind;

import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.rueckbildung.R;

public class Flieger extends ExercisesSuperclass {

    public Flieger(ImageView bild, TextView uebungstext) {
        super(bild, uebungstext);
        bild.setImageResource(R.drawable.flieger);
        uebungstext.setText(R.string.flieger);
        vidAddress = "http://www.videos.example/wp-content/videos/flieger.mp4";
        repetition = true;
        nextExerciseSound = R.raw.flieger;
        // An R.string ID, not the name text itself.
        exerciseNameResource = R.string.name_flieger;
    }
}
