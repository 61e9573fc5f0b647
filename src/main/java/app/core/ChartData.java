/*
 * Holds a chart's data sets and the value bounds derived from them, overall and separately for the
 * left and right axes. calcMinMax must run after the data sets change for the bounds to follow
 * them; the getters only read the stored fields. Bounds start at sentinel extremes. The per-axis
 * getters treat a sentinel as "no data on this axis" and fall back to the other axis.
 */
package app.core;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ChartData<T extends ChartDataSet<? extends Entry>> {
    public ArrayList dataSets;
    public float yMax;
    public float yMin;
    public float xMax;
    public float xMin;
    public float leftYMax;
    public float leftYMin;
    public float rightYMax;
    public float rightYMin;

    public ChartData() {
        // -3.4028235E38f is -Float.MAX_VALUE, so the first real value compared against a maximum
        // (or Float.MAX_VALUE against a minimum) replaces it.
        this.yMax = -3.4028235E38f;
        this.yMin = Float.MAX_VALUE;
        this.xMax = -3.4028235E38f;
        this.xMin = Float.MAX_VALUE;
        this.leftYMax = -3.4028235E38f;
        this.leftYMin = Float.MAX_VALUE;
        this.rightYMax = -3.4028235E38f;
        this.rightYMin = Float.MAX_VALUE;
        this.dataSets = new ArrayList();
    }

    public final float getYMin(AxisDependency axisDependency) {
        if (axisDependency == AxisDependency.LEFT) {
            float f = this.leftYMin;
            // If no data set has touched the left minimum, the right one is used: with only
            // right-axis sets whose lowest value is 2, getYMin(LEFT) returns 2. If neither axis
            // has data the result is Float.MAX_VALUE.
            return f == Float.MAX_VALUE ? this.rightYMin : f;
        }
        float f2 = this.rightYMin;
        return f2 == Float.MAX_VALUE ? this.leftYMin : f2;
    }

    public final void calcMinMax() {
        ArrayList arrayList = this.dataSets;
        // A null list leaves every bound unchanged.
        if (arrayList == null) {
            return;
        }
        // Overall bounds are reset before the scan so values from an earlier data set list do not
        // linger; with an empty list they end as the sentinels.
        this.yMax = -3.4028235E38f;
        this.yMin = Float.MAX_VALUE;
        this.xMax = -3.4028235E38f;
        this.xMin = Float.MAX_VALUE;
        Iterator it = arrayList.iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            AxisDependency axisDependency = AxisDependency.LEFT;
            if (!hasNext) {
                break;
            }
            ChartDataSet chartDataSet = (ChartDataSet) it.next();
            if (this.yMax < chartDataSet.getXMax()) {
                this.yMax = chartDataSet.getXMax();
            }
            if (this.yMin > chartDataSet.getYMin()) {
                this.yMin = chartDataSet.getYMin();
            }
            if (this.xMax < chartDataSet.getYValueSum()) {
                this.xMax = chartDataSet.getYValueSum();
            }
            if (this.xMin > chartDataSet.getXMin()) {
                this.xMin = chartDataSet.getXMin();
            }
            if (chartDataSet.getAxis() == axisDependency) {
                if (this.leftYMax < chartDataSet.getXMax()) {
                    this.leftYMax = chartDataSet.getXMax();
                }
                if (this.leftYMin > chartDataSet.getYMin()) {
                    this.leftYMin = chartDataSet.getYMin();
                }
            } else {
                if (this.rightYMax < chartDataSet.getXMax()) {
                    this.rightYMax = chartDataSet.getXMax();
                }
                if (this.rightYMin > chartDataSet.getYMin()) {
                    this.rightYMin = chartDataSet.getYMin();
                }
            }
        }
        // Axis bounds are rebuilt from scratch by the two passes below; an axis with no data sets
        // keeps its sentinels, which makes the getters fall back to the other axis.
        this.leftYMax = -3.4028235E38f;
        this.leftYMin = Float.MAX_VALUE;
        this.rightYMax = -3.4028235E38f;
        this.rightYMin = Float.MAX_VALUE;
        Object obj = null;
        Iterator it2 = arrayList.iterator();
        while (true) {
            if (!it2.hasNext()) {
                obj = null;
                break;
            }
            obj = it2.next();
            if (((ChartDataSet) obj).getAxis() == AxisDependency.LEFT) {
                break;
            }
        }
        // The first left-axis data set seeds the left bounds, then every left-axis set, that one
        // included, can only widen them.
        ChartDataSet chartDataSet2 = (ChartDataSet) obj;
        if (chartDataSet2 != null) {
            this.leftYMax = chartDataSet2.getXMax();
            this.leftYMin = chartDataSet2.getYMin();
            for (ChartDataSet chartDataSet3 : (ArrayList<ChartDataSet>) arrayList) {
                if (chartDataSet3.getAxis() == AxisDependency.LEFT) {
                    if (chartDataSet3.getYMin() < this.leftYMin) {
                        this.leftYMin = chartDataSet3.getYMin();
                    }
                    if (chartDataSet3.getXMax() > this.leftYMax) {
                        this.leftYMax = chartDataSet3.getXMax();
                    }
                }
            }
        }
        Object obj2 = null;
        Iterator it3 = arrayList.iterator();
        while (true) {
            if (!it3.hasNext()) {
                break;
            }
            Object next = it3.next();
            if (((ChartDataSet) next).getAxis() == AxisDependency.RIGHT) {
                obj2 = next;
                break;
            }
        }
        // Same seeding and widening for the right axis, starting from the first set whose axis is
        // RIGHT.
        ChartDataSet chartDataSet4 = (ChartDataSet) obj2;
        if (chartDataSet4 != null) {
            this.rightYMax = chartDataSet4.getXMax();
            this.rightYMin = chartDataSet4.getYMin();
            for (ChartDataSet chartDataSet5 : (ArrayList<ChartDataSet>) arrayList) {
                if (chartDataSet5.getAxis() == AxisDependency.RIGHT) {
                    if (chartDataSet5.getYMin() < this.rightYMin) {
                        this.rightYMin = chartDataSet5.getYMin();
                    }
                    if (chartDataSet5.getXMax() > this.rightYMax) {
                        this.rightYMax = chartDataSet5.getXMax();
                    }
                }
            }
        }
    }

    public final T getDataSetByIndex(int i) {
        ArrayList arrayList = this.dataSets;
        // Out-of-range indexes, negative ones included, and a null list give null instead of
        // throwing.
        if (arrayList == null || i < 0 || i >= arrayList.size()) {
            return null;
        }
        return (T) this.dataSets.get(i);
    }

    public final int getDataSetCount() {
        ArrayList arrayList = this.dataSets;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    /**
     * Sums entry counts over all data sets; the list must be non-null, since unlike the other
     * accessors this one does not check.
     */
    public final int getEntryCount() {
        int i = 0;
        for (ChartDataSet chartDataSet : (ArrayList<ChartDataSet>) this.dataSets) {
            i += chartDataSet.getEntryCount();
        }
        return i;
    }

    public final float getYMax(AxisDependency axisDependency) {
        if (axisDependency == AxisDependency.LEFT) {
            float f = this.leftYMax;
            // Mirrors getYMin: an untouched maximum on one axis falls back to the other axis's
            // maximum.
            return f == -3.4028235E38f ? this.rightYMax : f;
        }
        float f2 = this.rightYMax;
        return f2 == -3.4028235E38f ? this.leftYMax : f2;
    }

    // Leaves the bounds and the data set list unset.
    public ChartData(int i) {
    }
}
