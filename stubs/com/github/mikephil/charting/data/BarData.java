/*
 * STAND-IN for the chart library (no served build has the API the app was written against).
 * The x labels (label i sits under the bar with x index i), one data set, and the formatter for
 * the values drawn above the bars.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class BarData {
    private final List<String> mXVals;
    private final BarDataSet mDataSet;
    private ValueFormatter mValueFormatter;

    public BarData(List<String> xVals, BarDataSet dataSet) {
        mXVals = xVals;
        mDataSet = dataSet;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public BarDataSet getDataSet() {
        return mDataSet;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** Null when none was set: values are then drawn plainly. */
    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }
}
