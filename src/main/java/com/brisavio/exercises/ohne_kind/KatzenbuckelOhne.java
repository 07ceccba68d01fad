/*
 * Sets up KatzenbuckelOhne: its drawable and text are put into the given views, and the inherited
 * video, repetition, sound and name fields are set.
 */
package com.brisavio.exercises.ohne_kind;

import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.rueckbildung.R;

public class KatzenbuckelOhne extends ExercisesSuperclass {

    public KatzenbuckelOhne (ImageView bild, TextView uebungstext) {
        super(bild, uebungstext);
        bild.setImageResource(R.drawable.katzenbuckel);
        uebungstext.setText(R.string.katzenbuckel);
        // Same video and sound as BeckenbodenaktivierungOhne and ZugfahrenOhne.
        vidAddress = "http://clips.example//wp-content/video/aquaman.mp4";
        repetition = true;
        nextExerciseSound = R.raw.uebung_aqaman;
        exerciseNameResource = R.string.name_katzenbuckel;
    }
}
