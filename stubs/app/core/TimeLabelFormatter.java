// Stand-in for the chart library (MPAndroidChart, not served): keeps the data and settings the
// forecast screen gives it; draws nothing.
package app.core;

import java.util.List;

/** Labels the x axis with the hour texts, one a point. */
public class TimeLabelFormatter extends LabelFormatter {
    public final List<String> labels;

    public TimeLabelFormatter(List<String> labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value) {
        int i = Math.round(value);
        return i >= 0 && i < labels.size() ? labels.get(i) : "";
    }
}
