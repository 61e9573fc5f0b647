// Stand-in for the chart library (MPAndroidChart, not served): keeps the data and settings the
// forecast screen gives it; draws nothing.
package app.core;

public class LimitMarker {
    public final float limit;
    public int lineColor;
    public float lineWidth = 2f;

    public LimitMarker(float limit) {
        this.limit = limit;
    }

    public void setLineWidth(float width) {
        // Kept raw; MPAndroidChart clamps to 0.2–12 and converts to pixels.
        lineWidth = width;
    }
}
