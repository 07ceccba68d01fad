/*
 * Exercise that shows its picture and instruction text in the given views on construction. It then
 * stores a video address, a repeat flag, a sound and a name.
 */
package com.brisavio.exercises.mit_kind;

import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.rueckbildung.R;

public class Beinarbeit extends ExercisesSuperclass {

    public Beinarbeit(ImageView bild, TextView uebungstext) {
        super(bild, uebungstext);
        bild.setImageResource(R.drawable.beinarbeit);
        uebungstext.setText(R.string.beinarbeit);
        vidAddress = "http://www.videos.example/wp-content/videos/beinarbeit_kind.mp4";
        // True here, which getRepetition returns to the caller.
        repetition = true;
        nextExerciseSound = R.raw.beinarbeit;
        exerciseNameResource = R.string.name_beinarbeit;
    }
}
