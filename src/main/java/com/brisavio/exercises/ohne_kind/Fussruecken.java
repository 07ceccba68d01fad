/*
 * Sets up Fussruecken: after the ExercisesSuperclass constructor, its drawable and text go into
 * the given views, and video, repetition, sound and name go into inherited fields.
 */
package com.brisavio.exercises.ohne_kind;

import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.rueckbildung.R;

public class Fussruecken extends ExercisesSuperclass {

    public Fussruecken(ImageView bild, TextView uebungstext) {
        super(bild, uebungstext);
        bild.setImageResource(R.drawable.fussruecken);
        uebungstext.setText(R.string.fussruecken);
        // Assigned after super(...) returns, as are the three fields below.
        vidAddress = "http://www.videos.example/wp-content/videos/fussruecken.mp4";
        repetition = true;
        nextExerciseSound = R.raw.fussruecken;
        exerciseNameResource = R.string.name_fussruecken;
    }
}
