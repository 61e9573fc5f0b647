/*
 * Exposes a chart's data together with its highlight-distance and visible-count limits.
 */
package app.core;

public interface ChartDataProvider {
    float getMaxHighlightDistance();

    int getMaxVisibleCount();

    ChartData getData();
}
