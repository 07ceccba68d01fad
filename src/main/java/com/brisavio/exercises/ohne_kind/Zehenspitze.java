/*
 * Sets up Zehenspitze: after the base constructor, its drawable and text are shown in the passed
 * views, and video, repetition, sound and name are stored.
 */
package com.brisavio.exercises.ohne_kind;

import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.rueckbildung.R;

public class Zehenspitze extends ExercisesSuperclass {

    public Zehenspitze(ImageView bild, TextView uebungstext) {
        super(bild, uebungstext);
        bild.setImageResource(R.drawable.zehenspitze);
        uebungstext.setText(R.string.zehenspitze);
        vidAddress = "http://www.videos.example/wp-content/videos/zehenspitze.mp4";
        // False, like Verdreht and ZugfahrenOhne.
        repetition = false;
        nextExerciseSound = R.raw.zehenspitze;
        exerciseNameResource = R.string.name_zehenspitze;
    }
}
