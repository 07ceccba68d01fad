/*
 * Exercise whose constructor shows its image and instructions in the passed views. It records the
 * video, a repeat flag, the next sound and the name resource.
 */
package com.brisavio.exercises.mit_kind;

import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.rueckbildung.R;

public class Oben extends ExercisesSuperclass {

    public Oben(ImageView bild, TextView uebungstext) {
        super(bild, uebungstext);
        bild.setImageResource(R.drawable.oben_kind);
        uebungstext.setText(R.string.oben);
        vidAddress = "http://www.videos.example/wp-content/videos/oben_kind.mp4";
        // Set to true for this exercise.
        repetition = true;
        nextExerciseSound = R.raw.oben;
        exerciseNameResource = R.string.name_oben;
    }
}
