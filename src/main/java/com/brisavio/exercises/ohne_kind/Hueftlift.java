/*
 * Hueftlift on ExercisesSuperclass: the constructor fills the passed views with its drawable and
 * text and sets the inherited video, repetition, sound and name fields.
 */
package com.brisavio.exercises.ohne_kind;

import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.rueckbildung.R;

public class Hueftlift extends ExercisesSuperclass {

    public Hueftlift(ImageView bild, TextView uebungstext) {
        super(bild, uebungstext);
        bild.setImageResource(R.drawable.hueftlift);
        uebungstext.setText(R.string.hueftlift);
        // Set after super(...), so the base constructor sees the earlier values.
        vidAddress = "http://www.videos.example/wp-content/videos/hueftlift.mp4";
        repetition = true;
        nextExerciseSound = R.raw.hueftlift;
        exerciseNameResource = R.string.name_hueftlift;
    }
}
