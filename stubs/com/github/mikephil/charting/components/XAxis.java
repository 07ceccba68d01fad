/*
 * STAND-IN for the chart library (no served build has the API the app was written against).
 * Labels are always drawn, every one, under the bars; only the text colour is used.
 */
package com.github.mikephil.charting.components;

public class XAxis {
    private Integer mTextColor;

    public enum XAxisPosition { BOTTOM }

    public void setLabelsToSkip(int count) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setPosition(XAxisPosition position) {
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    /** Null when none was set. */
    public Integer getTextColor() {
        return mTextColor;
    }
}
