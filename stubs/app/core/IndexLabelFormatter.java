// Stand-in for the chart library (MPAndroidChart, not served): keeps the data and settings the
// forecast screen gives it; draws nothing.
package app.core;

public class IndexLabelFormatter extends LabelFormatter {
    @Override
    public String getFormattedValue(float value) {
        return Integer.toString(Math.round(value));
    }
}
