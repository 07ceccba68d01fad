/*
 * Tauchen exercise: puts its drawable and text into the passed views and sets the
 * ExercisesSuperclass fields for video, repetition, sound and name.
 */
package com.brisavio.exercises.ohne_kind;

import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.rueckbildung.R;

public class Tauchen extends ExercisesSuperclass {

    public Tauchen(ImageView bild, TextView uebungstext) {
        super(bild, uebungstext);
        // The ImageView is updated during construction, after super(...) has been given it.
        bild.setImageResource(R.drawable.tauchen);
        uebungstext.setText(R.string.tauchen);
        vidAddress = "http://www.videos.example/wp-content/videos/tauchen.mp4";
        repetition = true;
        nextExerciseSound = R.raw.tauchen;
        exerciseNameResource = R.string.name_tauchen;
    }
}
