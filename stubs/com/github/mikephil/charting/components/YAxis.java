/*
 * STAND-IN for the chart library (no served build has the API the app was written against).
 * No y axis is drawn, so its settings are not kept.
 */
package com.github.mikephil.charting.components;

public class YAxis {

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setTextColor(int color) {
    }
}
