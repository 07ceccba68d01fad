/*
 * Bewertung einer Übung nach dem Training: zu leicht, genau richtig, zu schwer.
 */
package com.brisavio.training;

public enum RatingEnum {
    TOO_EASY, PERFEKT, TOO_HARD
}
