/*
 * Builds the Beinheber exercise: after ExercisesSuperclass setup, the given views get its picture
 * and text, and the inherited fields get video, repetition, sound and name.
 */
package com.brisavio.exercises.ohne_kind;

import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.rueckbildung.R;

public class Beinheber extends ExercisesSuperclass {

    public Beinheber(ImageView bild, TextView uebungstext) {
        super(bild, uebungstext);
        // Applied only after super(...) has already received these views.
        bild.setImageResource(R.drawable.beinheber);
        uebungstext.setText(R.string.beinheber);
        vidAddress = "http://www.videos.example/wp-content/videos/beinheber.mp4";
        repetition = true;
        nextExerciseSound = R.raw.beinheber;
        exerciseNameResource = R.string.name_beinheber;
    }
}
