/*
 * STAND-IN for the chart library (no served build has the API the app was written against).
 * A plain View that keeps the data it is given and draws it simply in onDraw: one bar per entry
 * at its x index, the x labels under the bars, and each value above its bar (through the data's
 * formatter when one is set, else plainly). No axes, grid, legend or description are drawn.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class BarChart extends View {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData mData;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** No description is drawn. */
    public void setDescription(String description) {
    }

    public void setData(BarData data) {
        mData = data;
    }

    public BarData getData() {
        return mData;
    }

    /** onDraw reads the data afresh each time; nothing to recompute. */
    public void notifyDataSetChanged() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSet() == null) return;
        List<String> labels = mData.getXVals();
        BarDataSet set = mData.getDataSet();
        List<BarEntry> entries = set.getEntries();

        // One slot per x label (or per x index, if an entry lies beyond the labels).
        int slots = labels == null ? 0 : labels.size();
        float max = 0f;
        for (BarEntry e : entries) {
            slots = Math.max(slots, e.getXIndex() + 1);
            max = Math.max(max, Math.abs(e.getVal()));
        }
        if (slots == 0) return;
        if (max == 0f) max = 1f;

        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        float slot = (float) getWidth() / slots;
        float base = getHeight() - textSize * 1.5f;   // bottom of the bars, labels below
        float room = base - textSize * 1.5f;          // height of the tallest bar, values above

        // x labels
        Integer labelColor = mXAxis.getTextColor();
        mPaint.setColor(labelColor != null ? labelColor : Color.BLACK);
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                canvas.drawText(labels.get(i), slot * (i + 0.5f), getHeight() - textSize * 0.4f, mPaint);
            }
        }

        // bars and their values
        int[] colors = set.getColors();
        Integer valueColor = set.getValueTextColor();
        ValueFormatter formatter = mData.getValueFormatter();
        for (int i = 0; i < entries.size(); i++) {
            BarEntry e = entries.get(i);
            float top = base - room * e.getVal() / max;
            float left = slot * (e.getXIndex() + 0.15f);
            float right = slot * (e.getXIndex() + 0.85f);
            mPaint.setColor(colors != null && colors.length > 0 ? colors[i % colors.length] : Color.GRAY);
            canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), mPaint);

            String text = formatter != null
                    ? formatter.getFormattedValue(e.getVal(), e, 0, mViewPortHandler)
                    : String.valueOf(e.getVal());
            mPaint.setColor(valueColor != null ? valueColor : Color.BLACK);
            canvas.drawText(text, slot * (e.getXIndex() + 0.5f), Math.min(top, base) - textSize * 0.3f, mPaint);
        }
    }
}
