// Stand-in for the chart library (MPAndroidChart, not served): keeps the data and settings the
// forecast screen gives it; draws nothing.
package com.github.mikephil.charting.data;

public class Entry {
    public float x;
    public float y;
    public Object mData;

    /**
     * x stays 0; MPAndroidChart's Entry takes x and y together.
     */
    public Entry(float y) {
        this.y = y;
    }
}
