/*
 * STAND-IN for the chart library (no served build has the API the app was written against).
 * Only passed to ValueFormatter; it carries nothing.
 */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
