/*
 * Beinhalter on ExercisesSuperclass: the constructor sets the passed views to this exercise and
 * stores video, repetition, sound and name in inherited fields.
 */
package com.brisavio.exercises.ohne_kind;

import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.rueckbildung.R;

public class Beinhalter extends ExercisesSuperclass {

    public Beinhalter(ImageView bild, TextView uebungstext) {
        super(bild, uebungstext);
        bild.setImageResource(R.drawable.beinhalter);
        uebungstext.setText(R.string.beinhalter);
        vidAddress = "http://www.videos.example/wp-content/videos/beinhalter.mp4";
        repetition = true;
        // Raw and string resource IDs, not loaded data.
        nextExerciseSound = R.raw.beinhalter;
        exerciseNameResource = R.string.name_beinhalter;
    }
}
