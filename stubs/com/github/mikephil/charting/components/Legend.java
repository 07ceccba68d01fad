/*
 * STAND-IN for the chart library (no served build has the API the app was written against).
 * No legend is drawn, so its settings are not kept.
 */
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendPosition { ABOVE_CHART_CENTER }

    public void setTextSize(float size) {
    }

    public void setTextColor(int color) {
    }

    public void setPosition(LegendPosition position) {
    }
}
