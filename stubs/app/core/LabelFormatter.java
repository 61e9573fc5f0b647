// Stand-in for the chart library (MPAndroidChart, not served): keeps the data and settings the
// forecast screen gives it; draws nothing.
package app.core;

import com.github.mikephil.charting.data.BarEntry;

public class LabelFormatter {
    /** An axis label for a value. */
    public String getFormattedValue(float value) {
        return Float.toString(value);
    }

    /** A bar's value label. */
    public String getFormattedValue(BarEntry entry) {
        return getFormattedValue(entry.y);
    }
}
