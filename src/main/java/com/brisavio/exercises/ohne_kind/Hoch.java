/*
 * Builds the Hoch exercise: its image and text go into the given views, and video, repetition,
 * sound and name go into fields inherited from ExercisesSuperclass.
 */
package com.brisavio.exercises.ohne_kind;

import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.rueckbildung.R;

public class Hoch extends ExercisesSuperclass {

    public Hoch(ImageView bild, TextView uebungstext) {
        super(bild, uebungstext);
        bild.setImageResource(R.drawable.hoch);
        uebungstext.setText(R.string.hoch);
        vidAddress = "http://www.videos.example/wp-content/videos/hoch.mp4";
        repetition = true;
        // A raw resource ID for this exercise's sound.
        nextExerciseSound = R.raw.hoch;
        exerciseNameResource = R.string.name_hoch;
    }
}
