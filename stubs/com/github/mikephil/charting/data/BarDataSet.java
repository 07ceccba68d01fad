/*
 * STAND-IN for the chart library (no served build has the API the app was written against).
 * The bars and how they are coloured. The label (legend text) is not drawn, so it is not kept.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet {
    private final List<BarEntry> mEntries;
    private int[] mColors;
    private Integer mValueTextColor;

    public BarDataSet(List<BarEntry> entries, String label) {
        mEntries = entries;
    }

    public List<BarEntry> getEntries() {
        return mEntries;
    }

    /** Bar i gets colour i modulo the number of colours. */
    public void setColors(int[] colors) {
        mColors = colors;
    }

    /** Null when none was set. */
    public int[] getColors() {
        return mColors;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    /** Null when none was set. */
    public Integer getValueTextColor() {
        return mValueTextColor;
    }
}
