/*
 * Builds the Po exercise: the given views get its drawable and text, and inherited fields get
 * video, repetition, sound and name.
 */
package com.brisavio.exercises.ohne_kind;

import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.rueckbildung.R;

public class Po extends ExercisesSuperclass {

    public Po(ImageView bild, TextView uebungstext) {
        super(bild, uebungstext);
        // Set after the base constructor has already received this ImageView.
        bild.setImageResource(R.drawable.po);
        uebungstext.setText(R.string.po);
        vidAddress = "http://www.videos.example/wp-content/videos/po.mp4";
        repetition = true;
        nextExerciseSound = R.raw.po;
        exerciseNameResource = R.string.name_po_uebung_ruckbildung;
    }
}
