/*
 * STAND-IN for the chart library (no served build has the API the app was written against).
 * One bar: its value and the x index it stands at.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
