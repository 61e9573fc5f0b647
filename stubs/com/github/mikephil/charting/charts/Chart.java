// Stand-in for the chart library (MPAndroidChart, not served): keeps the data and settings the
// forecast screen gives it; draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.core.XAxisConfig;
import app.core.YAxisConfig;

public class Chart<T> extends View {
    public static final class Component {
        public boolean enabled = true;
    }

    public final Component legend = new Component();
    public final Component description = new Component();
    public final XAxisConfig xAxis = new XAxisConfig();
    public final YAxisConfig axisLeft = new YAxisConfig();
    public final YAxisConfig axisRight = new YAxisConfig();
    public T data;
    public boolean scaleEnabled = true;
    public int borderColor;
    public boolean drawBorders;
    public float extraTopOffset;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setDrawBorders(boolean draw) {
        drawBorders = draw;
    }

    public void setExtraTopOffset(float offset) {
        // Kept in dp; MPAndroidChart converts the offset to pixels.
        extraTopOffset = offset;
    }

    public Component getLegend() {
        return legend;
    }

    public Component getDescription() {
        return description;
    }

    public XAxisConfig getXAxis() {
        return xAxis;
    }

    public YAxisConfig getAxisLeft() {
        return axisLeft;
    }

    public YAxisConfig getAxisRight() {
        return axisRight;
    }

    public void setData(T data) {
        // Only stores the data; MPAndroidChart's setData also computes bounds and offsets and
        // redraws.
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
