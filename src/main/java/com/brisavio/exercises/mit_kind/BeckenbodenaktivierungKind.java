/*
 * Exercise whose constructor fills the passed views with its picture and instructions. It also
 * records a video address, a repeat flag, a spoken cue and a name resource.
 */
package com.brisavio.exercises.mit_kind;

import android.widget.ImageView;
import android.widget.TextView;

import com.brisavio.exercises.exercise_superclass.ExercisesSuperclass;
import com.brisavio.rueckbildung.R;

public class BeckenbodenaktivierungKind extends ExercisesSuperclass {

    public BeckenbodenaktivierungKind(ImageView bild, TextView uebungstext) {
        super(bild, uebungstext);
        // The views change as soon as the object is built, so just constructing it updates
        // whatever screen owns them.
        bild.setImageResource(R.drawable.beckenbodenaktivierung_kind);
        uebungstext.setText(R.string.beckenbodenaktivierung_kind);
        vidAddress = "http://www.videos.example/wp-content/videos/beckenboden_kind.mp4";
        repetition = true;
        nextExerciseSound = R.raw.beckenbodenaktivierung;
        exerciseNameResource = R.string.name_beckenbodenaktivierung;
    }
}
