// Stand-in for the chart library (MPAndroidChart, not served): keeps the data and settings the
// forecast screen gives it; draws nothing.
package app.core;

public class PrecipBarData {
    public final IBarSet[] dataSets;
    public float barWidth = 0.85f;

    public PrecipBarData(IBarSet[] dataSets) {
        this.dataSets = dataSets;
    }
}
