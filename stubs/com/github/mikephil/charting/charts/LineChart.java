// Stand-in for the chart library (MPAndroidChart, not served): keeps the data and settings the
// forecast screen gives it; draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import app.core.LineSetData;

public class LineChart extends Chart<LineSetData> {
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
