/*
 * Fills ExercisesSuperclass with the Bauchlage exercise: its drawable and text go straight into
 * the passed views, the rest into inherited fields.
 */
package com.brisavio.exercises.ohne_kind;

import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.rueckbildung.R;

public class Bauchlage extends ExercisesSuperclass {

    public Bauchlage(ImageView bild, TextView uebungstext) {
        super(bild, uebungstext);
        bild.setImageResource(R.drawable.bauchlage);
        uebungstext.setText(R.string.bauchlage);
        // Set after super(...) returns, so the base constructor cannot read these values.
        vidAddress = "http://www.videos.example/wp-content/videos/bauchlage.mp4";
        repetition = true;
        nextExerciseSound = R.raw.bauchlage;
        exerciseNameResource = R.string.name_bauchlage;
    }
}
