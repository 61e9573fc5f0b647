/*
 * Holds a labelled line series: each point from the given list is cast to DataPoint and stored in
 * two lists, and color, highlight color and text size fall back to fixed defaults when passed as
 * null.
 */
package app.core;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public final class LineSeries extends DataSetBase {
    public static final int DEFAULT_COLOR;
    public static final int GRAY_COLOR;

    public final int color;
    public final int lineWidth;
    public final int circleRadius;
    public final int highlightColor;

    public final ArrayList entries = new ArrayList<>();
    public final ArrayList entryList = new ArrayList<>();

    public final String label;
    public final int valueTextSize;

    static {
        DEFAULT_COLOR = Color.rgb(12, 174, 206);
        GRAY_COLOR = Color.rgb(204, 204, 204);
    }

    public LineSeries(String label, List points, Integer color, Integer highlightColor, Integer valueTextSize, int lineWidth, int circleRadius) {
        this.label = label;

        // Every element must be a DataPoint, or the cast throws ClassCastException.
        for(int i = 0; i < points.size(); i++) {
            DataPoint point = (DataPoint) points.get(i);
            entries.add(point);
            entryList.add(point);
        }

        // A null color becomes GRAY_COLOR, a null highlight becomes DEFAULT_COLOR, and a null text
        // size becomes 12.
        this.color = (color != null ? color : GRAY_COLOR);
        this.highlightColor = (highlightColor != null ? highlightColor : DEFAULT_COLOR);
        this.valueTextSize = (valueTextSize != null ? valueTextSize : 12);
        this.lineWidth = lineWidth;
        this.circleRadius = circleRadius;
    }

    @Override
    public final ArrayList getEntries() {
        return entryList;
    }

    @Override
    public final String getLabel() {
        return label;
    }
}
