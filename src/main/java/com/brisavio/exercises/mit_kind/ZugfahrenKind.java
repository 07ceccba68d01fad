/*
 * Exercise that puts its image and instructions into the passed views when built. It keeps the
 * video address, the sound and name resources, and a repeat flag.
 */
package com.brisavio.exercises.mit_kind;

import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.rueckbildung.R;

public class ZugfahrenKind extends ExercisesSuperclass {

    public ZugfahrenKind(ImageView bild, TextView uebungstext) {
        super(bild, uebungstext);
        bild.setImageResource(R.drawable.zugfahren_kind);
        uebungstext.setText(R.string.zugfahren);
        vidAddress = "http://www.videos.example/wp-content/videos/zug_kind.mp4";
        // False, so getRepetition returns false for this exercise.
        repetition = false;
        nextExerciseSound = R.raw.zugfahren;
        exerciseNameResource = R.string.name_zugfahren;
    }
}
