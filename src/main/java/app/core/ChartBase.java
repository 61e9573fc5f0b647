package app.core;

/**
 * The chart that a ChartDataProvider2 is; its callers use only the data provider's members.
 */
public interface ChartBase {
}
