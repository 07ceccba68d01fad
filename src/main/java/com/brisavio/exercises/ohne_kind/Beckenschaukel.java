/*
 * Beckenschaukel exercise: shows its drawable and text in the views handed in, then sets the
 * inherited video, repetition, sound and name fields.
 */
package com.brisavio.exercises.ohne_kind;

import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.rueckbildung.R;

public class Beckenschaukel extends ExercisesSuperclass {

    public Beckenschaukel(ImageView bild, TextView uebungstext) {
        // The views are changed during construction, so creating the object already updates them.
        super(bild, uebungstext);
        bild.setImageResource(R.drawable.beckenschaukel);
        uebungstext.setText(R.string.beckenschaukel);
        vidAddress = "http://www.videos.example/wp-content/videos/beckenschaukel.mp4";
        repetition = true;
        nextExerciseSound = R.raw.beckenschaukel;
        exerciseNameResource = R.string.name_beckenschaukel;
    }
}
