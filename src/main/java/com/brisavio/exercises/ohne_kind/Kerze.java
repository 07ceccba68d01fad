/*
 * Kerze exercise: after ExercisesSuperclass has the views, it shows its picture and text there and
 * sets video, repetition, sound and name.
 */
package com.brisavio.exercises.ohne_kind;

import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.rueckbildung.R;

public class Kerze extends ExercisesSuperclass {

    public Kerze(ImageView bild, TextView uebungstext) {
        super(bild, uebungstext);
        bild.setImageResource(R.drawable.kerze);
        uebungstext.setText(R.string.kerze);
        // Stored only as a string; the video is not fetched here.
        vidAddress = "http://www.videos.example/wp-content/videos/kerze.mp4";
        repetition = true;
        nextExerciseSound = R.raw.kerze;
        exerciseNameResource = R.string.name_kerze;
    }
}
