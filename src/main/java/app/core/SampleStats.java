/*
 * Holds dimensions, a label and flags fixed at construction, plus mutable statistics and settings
 * filled in afterwards; formatArrays renders three arrays into compact text fields.
 */
package app.core;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SampleStats {
    public final int width;
    public final int height;
    public final int depth;
    public final String label;
    public int flags;
    public String tag;
    public int level;
    public ArrayList segments;
    public String longsText;
    public String secondLongsText;
    public String intsText;
    public double average;
    public double deviation;
    public int rowCount;
    public int colCount;
    public double variance;
    public double total;
    public double lowerBound;
    public double upperBound;
    public double scale;
    public int mode;
    public boolean enabled = false;
    public List<byte[]> blobs;
    public double offset;

    public SampleStats(int width, int height, int depth, String label, int flags) {
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.label = label;
        this.flags = flags;
    }

    @SuppressLint({"DefaultLocale"})
    public final void formatArrays(long[] longs, long[] secondLongs, int[] ints) {
        if (longs == null) longs = new long[0];
        String l = Arrays.toString(longs).replaceAll("\\s+", "");
        String l2 = Arrays.toString(secondLongs).replaceAll("\\s+", "");
        if (ints == null) ints = new int[0];
        String i = Arrays.toString(ints).replaceAll("\\s+", "");
        this.longsText = l;
        this.secondLongsText = l2;
        this.intsText = i;
    }
}
