/*
 * Exercise whose constructor shows its picture and text in the given views. It stores the video, a
 * repeat flag, its next sound and its name.
 */
package com.brisavio.exercises.mit_kind;

import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.rueckbildung.R;

public class Waage extends ExercisesSuperclass {

    public Waage(ImageView bild, TextView uebungstext) {
        super(bild, uebungstext);
        bild.setImageResource(R.drawable.waage_kind);
        uebungstext.setText(R.string.waage);
        vidAddress = "http://www.videos.example/wp-content/videos/waage_kind.mp4";
        // True, as reported by getRepetition.
        repetition = true;
        nextExerciseSound = R.raw.waage;
        exerciseNameResource = R.string.name_waage;
    }
}
