// Stand-in for the chart library (MPAndroidChart, not served): keeps the data and settings the
// forecast screen gives it; draws nothing.
package app.core;

import java.util.ArrayList;
import java.util.List;

public class AxisConfig {
    public float granularity;
    public boolean granularityEnabled;
    public float textSize;
    public int textColor;
    public int gridColor;
    public boolean drawGridLines = true;
    public final List<LimitMarker> limitLines = new ArrayList<>();

    public void setTextSize(float size) {
        // Kept raw; MPAndroidChart clamps to 6–24 and converts to pixels.
        textSize = size;
    }

    public void addLimitMarker(LimitMarker marker) {
        limitLines.add(marker);
    }
}
