/*
 * Holds the five values of one saved workout row: name, exercise text, number of exercises,
 * exercise time and pause time. DB_HandlerSaveAndLoad fills it either through the five-argument
 * constructor or through the no-argument constructor followed by the setters, and reads it back
 * through the getters.
 */
package com.brisavio.individuel_workout.db_for_save_load;

import android.app.Activity;
import android.os.Bundle;

public class WorkoutObjectForSaveAndLoad extends Activity{
	private String workoutName;
	private String exercises;
	private int anzahlOfExercises;
	private int exerciseTime;
	private int pauseTime;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	}

	public WorkoutObjectForSaveAndLoad(){
		
	}
	public WorkoutObjectForSaveAndLoad(String workoutName, String exercises, int anzahlOfExercises, int exerciseTime, int pauseTime) {
		this.workoutName = workoutName;
		this.exercises = exercises;
		this.anzahlOfExercises = anzahlOfExercises;
		this.exerciseTime = exerciseTime;
		this.pauseTime = pauseTime;
	}

	public int getAnzahlOfExercises() {
		return anzahlOfExercises;
	}

	public void setAnzahlOfExercises(int anzahlOfExercises) {
		this.anzahlOfExercises = anzahlOfExercises;
	}

	public String getWorkoutName() {
		return workoutName;
	}

	public void setWorkoutName(String workoutName) {
		this.workoutName = workoutName;
	}

	public String getExercises() {
		return exercises;
	}

	public void setExercises(String exercises) {
		this.exercises = exercises;
	}
    /**
     * Returns only the workout name, so a list adapter that shows items by toString displays each
     * workout by its name; a null name gives null here.
     */
    @Override
	public String toString(){
		return getWorkoutName();
	}

	public int getExerciseTime() {
		return exerciseTime;
	}

	public void setExerciseTime(int exerciseTime) {
		this.exerciseTime = exerciseTime;
	}

	public int getPauseTime() {
		return pauseTime;
	}

	public void setPauseTime(int pauseTime) {
		this.pauseTime = pauseTime;
	}
}
