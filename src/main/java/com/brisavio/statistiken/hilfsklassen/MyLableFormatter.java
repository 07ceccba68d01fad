/*
 * Chart value formatter that shows each value with its fraction cut off.
 */
package com.brisavio.statistiken.hilfsklassen;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Formatter, der die Werte als Ganzzahlen anzeigt
 */

public class MyLableFormatter implements ValueFormatter
{

    public MyLableFormatter() {
    }

    /**
     * The int cast truncates toward zero: 12.9 shows as "12" and -2.7 as "-2".
     */
    @Override
    public String getFormattedValue(float value, Entry e, int dataSetIndex, ViewPortHandler viewPortHandler) {

        // Nachkommastellen abschneiden
        return ""+(int) value;
        }



    }
