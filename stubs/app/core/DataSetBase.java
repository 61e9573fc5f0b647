// Stand-in for the chart library (MPAndroidChart, not served): keeps the data and settings the
// forecast screen gives it; draws nothing.
package app.core;

import java.util.ArrayList;
import java.util.List;

public class DataSetBase<E> {
    public final String label;
    public final List<E> entries;
    /**
     * Starts empty; MPAndroidChart's data sets start with one default color.
     */
    public List<Integer> colors = new ArrayList<>();
    public final List<Integer> valueColors = new ArrayList<>();
    public LabelFormatter valueFormatter;
    public boolean visible = true;
    public boolean highlightEnabled = true;

    public DataSetBase(String label, List<E> entries) {
        this.label = label;
        this.entries = entries;
    }

    public int getEntryCount() {
        return entries.size();
    }
}
