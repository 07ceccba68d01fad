/*
 * Holds the exercise name strings that are stored as keys in the exercise database rows.
 */
package com.brisavio.statistiken;

public class ExerciseNames
{
	//Übungsnamen für die Datenbank. Wird verwendet um in Datenbank Einträge für Übungen zu speichern.
	//Bitte hier alle Übungs-Namen speichern, da dies den Code übersichtlich hält.
	
	public static final String LIEGE = "Liegestützen";
	

}
