// Stand-in for the chart library (MPAndroidChart, not served): keeps the data and settings the
// forecast screen gives it; draws nothing.
package app.core;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class PrecipBarSet extends DataSetBase<BarEntry> implements IBarSet {
    /**
     * Fixed at 1; MPAndroidChart counts it from the entries' stacks.
     */
    public int stackCount = 1;
    public int barShadowColor;
    public int highlightColor;
    public int highlightAlpha;
    public String[] stackLabels;
    public int barBorderColor;
    public float barBorderWidth;
    public boolean drawBarShadow;

    public PrecipBarSet(String label, List<BarEntry> entries) {
        super(label, entries);
    }
}
