/*
 * Verdreht on ExercisesSuperclass: fills the given views with its image and text and stores video
 * address, repetition flag, sound and name resource.
 */
package com.brisavio.exercises.ohne_kind;

import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.rueckbildung.R;

public class Verdreht extends ExercisesSuperclass {

    public Verdreht(ImageView bild, TextView uebungstext) {
        super(bild, uebungstext);
        bild.setImageResource(R.drawable.verdreht);
        uebungstext.setText(R.string.verdreht);
        vidAddress = "http://www.videos.example/wp-content/videos/verdreht.mp4";
        // False here, as in Zehenspitze and ZugfahrenOhne, unlike Bauchlage or Tauchen.
        repetition = false;
        nextExerciseSound = R.raw.verdreht;
        exerciseNameResource = R.string.name_verdreht;
    }
}
