/*
 * Exercise whose constructor writes its drawable and text into the supplied views. It then records
 * the video, a repeat flag, a sound resource and a name resource.
 */
package com.brisavio.exercises.mit_kind;

import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.rueckbildung.R;

public class C extends ExercisesSuperclass {

    public C(ImageView bild, TextView uebungstext) {
        super(bild, uebungstext);
        bild.setImageResource(R.drawable.c_kind);
        uebungstext.setText(R.string.c);
        vidAddress = "http://www.videos.example/wp-content/videos/neuesc.mp4";
        // Reported as true by getRepetition.
        repetition = true;
        nextExerciseSound = R.raw.c;
        exerciseNameResource = R.string.name_c;
    }
}
