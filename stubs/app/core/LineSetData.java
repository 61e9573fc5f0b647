// Stand-in for the chart library (MPAndroidChart, not served): keeps the data and settings the
// forecast screen gives it; draws nothing.
package app.core;

public class LineSetData {
    public final ILineSet[] dataSets;

    public LineSetData(ILineSet[] dataSets) {
        this.dataSets = dataSets;
    }
}
