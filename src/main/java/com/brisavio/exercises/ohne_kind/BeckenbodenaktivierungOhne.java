/*
 * Sets up BeckenbodenaktivierungOhne on ExercisesSuperclass: the given views get its image and
 * text, and the inherited fields get video, repetition, sound and name.
 */
package com.brisavio.exercises.ohne_kind;

import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.rueckbildung.R;

public class BeckenbodenaktivierungOhne extends ExercisesSuperclass {

    public BeckenbodenaktivierungOhne(ImageView bild, TextView uebungstext) {
        super(bild, uebungstext);
        bild.setImageResource(R.drawable.beckenbodenaktivierung);
        uebungstext.setText(R.string.beckenbodenaktivierung);
        // Same video address and sound resource as KatzenbuckelOhne and ZugfahrenOhne.
        vidAddress = "http://clips.example//wp-content/video/aquaman.mp4";
        repetition = true;
        nextExerciseSound = R.raw.uebung_aqaman;
        exerciseNameResource = R.string.name_beckenbodenaktivierung;
    }
}
