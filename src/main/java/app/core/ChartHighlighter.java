/*
 * Turns a touch point into the chart entry to highlight. getHighlight converts the touch to an x
 * value through the left-axis transformer and collects highlights for matching entries from every
 * highlight-enabled data set. It then keeps the axis whose nearest highlight is vertically
 * closest, and returns the highlight on that axis nearest in straight-line distance, within the
 * chart's maximum highlight distance. The result buffer is one shared field reused on every call.
 */
package app.core;

import app.core.ChartAxis.AxisDependency;
import app.core.EntrySearch.Rounding;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

public class ChartHighlighter<T extends ChartDataProvider2> implements ChartHighlighterContract {
    /**
     * Each getHighlight call clears and refills this buffer, so its contents last only until the
     * next touch.
     */
    public final ArrayList<Highlight> highlightBuffer = new ArrayList<>();
    public final AxisDataProvider chart;

    public ChartHighlighter(AxisDataProvider chartDataProvider) {
        chart = chartDataProvider;
    }

    @Override
    public Highlight getHighlight(float downX, float downY) {
        PointD position =
                chart.getTransformer(AxisDependency.LEFT).getValuesByTouchPoint(downX, downY);
        float xVal = (float) position.x;
        // The point goes back to its pool once x has been read, and that object is not used again.
        PointD.recycle(position);

        ArrayList<Highlight> closestValues = highlightBuffer;
        closestValues.clear();

        ChartData data = getChartData();

        if (data != null) {
            int dataSetCount = data.getDataSetCount();
            for (int i = 0; i < dataSetCount; i++) {
                ChartDataSet dataSet = data.getDataSetByIndex(i);

                if (!dataSet.isHighlightEnabled()) {
                    continue; // Skip dataset if it can't be highlighted
                }

                ArrayList<Highlight> datasetHighlights = new ArrayList<>();

                ArrayList<Entry> entries = (ArrayList<Entry>) dataSet.getEntriesForXValue(xVal);
                // For example, a touch at x=2.4 over points at x=2 and x=3 has no exact match and
                // falls back to the entries at x=2.
                if (entries.size() == 0) {
                    // Try to find closest x-value and take all entries for that x-value
                    Entry closest = dataSet.getEntryByPixel(xVal, Float.NaN, Rounding.CLOSEST);
                    if (closest != null) {
                        entries = (ArrayList<Entry>) dataSet.getEntriesForXValue(closest.ˋ());
                    }
                }

                if (entries.size() == 0) {
                    continue; // Skip dataset if no entries were found
                }

                for (Entry entry : entries) {
                    // Each entry's values are mapped back to pixels on its own data set's axis, so
                    // the distances compared below are in screen space.
                    position = chart.getTransformer(dataSet.getAxis()).getPixelForValues(entry.ˋ(), entry.ˊ());

                    datasetHighlights.add(new Highlight(entry.ˋ(), entry.ˊ(), (float) position.x, (float) position.y, i, dataSet.getAxis()));
                }

                closestValues.addAll(datasetHighlights);
            }
        }

        // pick the axis with the closest highlight, then the closest highlight on that axis
        if (!closestValues.isEmpty()) {
            // Ties go to RIGHT because the test is strict. An axis with no highlights scores
            // Float.MAX_VALUE and so always loses to one that has any.
            AxisDependency axis = getMinDistance(closestValues, downY, AxisDependency.LEFT) < getMinDistance(closestValues, downY, AxisDependency.RIGHT) ? AxisDependency.LEFT : AxisDependency.RIGHT;

            // Starting from the maximum highlight distance means a highlight farther away than
            // that is never chosen, so the method can return null even when entries were found.
            float minDistance = chart.getMaxHighlightDistance();

            Highlight closest = null;
            for (int i = 0; i < closestValues.size(); i++) {
                Highlight high = closestValues.get(i);

                if (high.axis == axis) {
                    float cDistance = getDistance(downX, downY, high.xPx, high.yPx);
                    if (cDistance < minDistance) {
                        minDistance = cDistance;
                        closest = high;
                    }
                }
            }

            return closest;
        } else {
            return null;
        }
    }

    /**
     * get distance between two points
     */
    public float getDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x1 - x2, y1 - y2);
    }

    /**
     * Returns the minimum vertical distance from a touch value (in pixels) to the
     * closest highlight on the given axis
     */
    public static float getMinDistance(ArrayList<Highlight> closestHighlights, float yVal, AxisDependency axis) {
        // Float.MAX_VALUE comes back unchanged when no highlight belongs to the axis.
        float distance = Float.MAX_VALUE;

        for (int i = 0; i < closestHighlights.size(); i++) {
            Highlight closeHigh = closestHighlights.get(i);

            if (closeHigh.axis == axis) {
                float tempDistance = Math.abs(closeHigh.yPx - yVal);
                if (tempDistance < distance) {
                    distance = tempDistance;
                }
            }
        }

        return distance;
    }

    /**
     * The data is read fresh on every call; a null result makes getHighlight return null.
     */
    public AxisChartData getChartData() {
        return chart.getData();
    }

}
