/*
 * Halbsitz exercise on ExercisesSuperclass: shows its image and text in the passed views and
 * stores video address, repetition flag, sound and name resource.
 */
package com.brisavio.exercises.ohne_kind;

import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.rueckbildung.R;

public class Halbsitz extends ExercisesSuperclass {

    public Halbsitz(ImageView bild, TextView uebungstext) {
        super(bild, uebungstext);
        bild.setImageResource(R.drawable.halbsitz);
        uebungstext.setText(R.string.halbsitz);
        vidAddress = "http://www.videos.example/wp-content/videos/halbsitz.mp4";
        // True, as in Hoch and Kerze; Verdreht, Zehenspitze and ZugfahrenOhne set false.
        repetition = true;
        nextExerciseSound = R.raw.halbsitz;
        exerciseNameResource = R.string.name_halbsitz;
    }
}
