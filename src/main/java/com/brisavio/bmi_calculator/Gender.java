/*
 * Gender of a BMI entry; its name is saved as text.
 */
package com.brisavio.bmi_calculator;

public enum Gender {MALE, FEMALE}
