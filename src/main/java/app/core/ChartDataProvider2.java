/*
 * Exposes chart data plus the lowest and highest visible x values.
 */
package app.core;

public interface ChartDataProvider2 extends ChartBase {
    ChartData getData();

    float getHighestVisibleX();

    float getLowestVisibleX();
}
