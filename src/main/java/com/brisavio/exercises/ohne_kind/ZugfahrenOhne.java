/*
 * ZugfahrenOhne on ExercisesSuperclass: puts its image and text into the given views and sets the
 * inherited video, repetition, sound and name fields.
 */
package com.brisavio.exercises.ohne_kind;

import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.rueckbildung.R;

public class ZugfahrenOhne  extends ExercisesSuperclass {

    public ZugfahrenOhne (ImageView bild, TextView uebungstext) {
        super(bild, uebungstext);
        bild.setImageResource(R.drawable.zugfahren);
        uebungstext.setText(R.string.zugfahren);
        // Video and sound are shared with BeckenbodenaktivierungOhne and KatzenbuckelOhne;
        // repetition is false.
        vidAddress = "http://clips.example//wp-content/video/aquaman.mp4";
        repetition = false;
        nextExerciseSound = R.raw.uebung_aqaman;
        exerciseNameResource = R.string.name_zugfahren;
    }
}
