// Stand-in for the chart library (MPAndroidChart, not served): keeps the data and settings the
// forecast screen gives it; draws nothing.
package app.core;

public class XAxisConfig extends AxisConfig {
    public LabelFormatter valueFormatter;
    public int labelCount;
    public boolean drawAxisLine = true;
}
