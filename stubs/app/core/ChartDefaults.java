// Stand-in for the chart library (MPAndroidChart, not served): keeps the data and settings the
// forecast screen gives it; draws nothing.
package app.core;

public final class ChartDefaults {
}
