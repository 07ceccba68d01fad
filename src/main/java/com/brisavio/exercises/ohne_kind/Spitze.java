/*
 * Spitze on ExercisesSuperclass: its image and text go into the given views, and its video,
 * repetition, sound and name go into inherited fields.
 */
package com.brisavio.exercises.ohne_kind;

import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.rueckbildung.R;

public class Spitze extends ExercisesSuperclass {

    public Spitze(ImageView bild, TextView uebungstext) {
        super(bild, uebungstext);
        bild.setImageResource(R.drawable.spitze);
        uebungstext.setText(R.string.spitze);
        // Assigned after super(...) returns, so the base constructor sees the earlier value.
        vidAddress = "http://www.videos.example/wp-content/videos/spitze.mp4";
        repetition = true;
        nextExerciseSound = R.raw.spitze;
        exerciseNameResource = R.string.name_spitze;
    }
}
