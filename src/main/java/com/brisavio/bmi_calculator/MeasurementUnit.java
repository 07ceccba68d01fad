/*
 * Unit system chosen for a calculation: metric or imperial input.
 */
package com.brisavio.bmi_calculator;

public enum MeasurementUnit {METRIC, IMPERIAL}
