/*
 * Exercise that, on construction, sets its image and instructions in the supplied views. It
 * records a video address, a repeat flag, a sound resource and a name resource for the getters.
 */
package com.brisavio.exercises.mit_kind;

import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.rueckbildung.R;

public class Seitenlage extends ExercisesSuperclass {

    public Seitenlage(ImageView bild, TextView uebungstext) {
        super(bild, uebungstext);
        bild.setImageResource(R.drawable.seitenlage_kind);
        uebungstext.setText(R.string.seitenlage);
        vidAddress = "http://www.videos.example/wp-content/videos/seitenlage_kind.mp4";
        // Set to true.
        repetition = true;
        nextExerciseSound = R.raw.seitenlage;
        exerciseNameResource = R.string.name_seitenlage;
    }
}
