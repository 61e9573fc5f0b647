// Stand-in for the chart library (MPAndroidChart, not served): keeps the data and settings the
// forecast screen gives it; draws nothing.
package app.core;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class TempLineSet extends DataSetBase<Entry> implements ILineSet {
    public enum Mode { LINEAR, CUBIC_BEZIER }

    public boolean drawValues = true;
    public boolean drawCircles = true;
    public boolean drawCircleHole = true;
    public boolean drawLabels = true;
    /**
     * MPAndroidChart's line sets default to width 2.5, circle radius 8 and hole 4.
     */
    public float lineWidth = 1f;
    public float fillLineWidth;
    public float circleSize = 4f;
    public float circleHoleSize = 2f;
    public float cubicIntensity = 0.2f;
    public float valueTextSize = 17f;
    public int valueTextColor;
    public List<Integer> circleColors;
    public Mode mode = Mode.LINEAR;

    public TempLineSet(String label, List<Entry> entries) {
        super(label, entries);
    }
}
