/*
 * Base for the exercise classes. The constructor stores the image and text views. Each subclass
 * then fills the four exercise fields in its own constructor, and callers read them back through
 * the getters.
 */
package com.brisavio.exercises.exercise_superclass;

import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

public class ExercisesSuperclass extends AppCompatActivity{
    protected String vidAddress;
    protected ImageView imageView;
    protected TextView uebungstext;
    /**
     * Boxed Boolean, so getRepetition returns null until a subclass sets it, and unboxing that
     * null throws NullPointerException.
     */
    protected Boolean repetition;
    /**
     * Both are raw and string resource ids, 0 until a subclass assigns them.
     */
    protected int nextExerciseSound;
    protected int exerciseNameResource;


    // Constructor to reference imageview and textview from Activity
    public ExercisesSuperclass(ImageView imageView, TextView uebungstext) {
        this.imageView = imageView;
        this.uebungstext = uebungstext;
    }

    /**
     * Getters
     */


    public String getVidAddress(){
        return this.vidAddress;
    }

    public Boolean getRepetition(){
        return this.repetition;
    }

    public int getNextExerciseSound(){
        return this.nextExerciseSound;
    }

    public int getExerciseNameResource(){
        return this.exerciseNameResource;
    }
}
