/*
 * Sets up Skifahren: after ExercisesSuperclass has the views, its picture and text are shown
 * there, and video, repetition, sound and name are stored.
 */
package com.brisavio.exercises.ohne_kind;

import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.rueckbildung.R;

public class Skifahren extends ExercisesSuperclass {

    public Skifahren(ImageView bild, TextView uebungstext) {
        super(bild, uebungstext);
        bild.setImageResource(R.drawable.skifahren);
        uebungstext.setText(R.string.skifahren);
        vidAddress = "http://www.videos.example/wp-content/videos/skifahren.mp4";
        repetition = true;
        // Raw and string resource IDs, both ints, not loaded resources.
        nextExerciseSound = R.raw.skifahren;
        exerciseNameResource = R.string.name_skifahren;
    }
}
