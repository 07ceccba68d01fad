/*
 * Exercise whose constructor writes its drawable and instruction text into the passed views. It
 * then keeps the video address, a repeat flag, the cue sound and the name resource.
 */
package com.brisavio.exercises.mit_kind;

import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.rueckbildung.R;

public class Schulterflug extends ExercisesSuperclass {

    public Schulterflug(ImageView bild, TextView uebungstext) {
        super(bild, uebungstext);
        bild.setImageResource(R.drawable.schulterflug_kind);
        uebungstext.setText(R.string.schulterflug);
        vidAddress = "http://www.videos.example/wp-content/videos/schulterflug_kind.mp4";
        // True, returned by getRepetition.
        repetition = true;
        nextExerciseSound = R.raw.schulterflug;
        exerciseNameResource = R.string.name_schulterflug;
    }
}
