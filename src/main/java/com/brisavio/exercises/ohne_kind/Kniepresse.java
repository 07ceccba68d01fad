/*
 * Kniepresse on ExercisesSuperclass: puts its image and text into the passed views and stores
 * video address, repetition flag, sound and name resource.
 */
package com.brisavio.exercises.ohne_kind;

import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.rueckbildung.R;

public class Kniepresse extends ExercisesSuperclass {

    public Kniepresse(ImageView bild, TextView uebungstext) {
        super(bild, uebungstext);
        // The views are changed while the object is still being constructed.
        bild.setImageResource(R.drawable.kniepresse);
        uebungstext.setText(R.string.kniepresse);
        vidAddress = "http://www.videos.example/wp-content/videos/kniepresse.mp4";
        repetition = true;
        nextExerciseSound = R.raw.kniepresse;
        exerciseNameResource = R.string.name_kniepresse;
    }
}
