/*
 * Bruecke exercise: puts its drawable and text into the passed views and fills the
 * ExercisesSuperclass fields for video, repetition, sound and name.
 */
package com.brisavio.exercises.ohne_kind;

import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.rueckbildung.R;

public class Bruecke extends ExercisesSuperclass {

    public Bruecke(ImageView bild, TextView uebungstext) {
        super(bild, uebungstext);
        bild.setImageResource(R.drawable.bruecke);
        uebungstext.setText(R.string.bruecke);
        // A plain address string; nothing is loaded while the object is built.
        vidAddress = "http://www.videos.example/wp-content/videos/bruecke.mp4";
        repetition = true;
        nextExerciseSound = R.raw.bruecke;
        exerciseNameResource = R.string.name_bruecke;
    }
}
