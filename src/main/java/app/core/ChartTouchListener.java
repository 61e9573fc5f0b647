package app.core;

import android.view.GestureDetector;
import android.view.View;

/**
 * Base touch and gesture listener for a chart.
 */
public abstract class ChartTouchListener<T extends ChartView<?>> extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    public int touchMode;

    /**
     * the currently highlighted object
     */
    public Highlight highlight;

    public GestureDetector gestureDetector;

    /**
     * Typed as AxisDataProvider; the type parameter T does not constrain this field.
     */
    public AxisDataProvider chart;
}
