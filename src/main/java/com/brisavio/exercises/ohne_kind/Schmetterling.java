/*
 * Schmetterling exercise on ExercisesSuperclass: writes its drawable and text into the passed
 * views, then sets the inherited video, repetition, sound and name fields.
 */
package com.brisavio.exercises.ohne_kind;

import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.rueckbildung.R;

public class Schmetterling extends ExercisesSuperclass {

    public Schmetterling(ImageView bild, TextView uebungstext) {
        super(bild, uebungstext);
        bild.setImageResource(R.drawable.schmetterling);
        uebungstext.setText(R.string.schmetterling);
        vidAddress = "http://www.videos.example/wp-content/videos/schmetterling.mp4";
        // True here, unlike Verdreht, Zehenspitze and ZugfahrenOhne.
        repetition = true;
        nextExerciseSound = R.raw.schmetterling;
        exerciseNameResource = R.string.name_schmeterling;
    }
}
