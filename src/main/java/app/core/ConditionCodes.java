/*
 * Fills a SparseIntArray once, when the class loads, from a flat array of number pairs.
 */
package app.core;

import android.util.SparseIntArray;

/**
 * AccuWeather's icon numbers (1-44) to the condition codes 0-47 the icons and texts use; callers
 * read unknown numbers as 3200.
 */
public final class ConditionCodes {
    public static final SparseIntArray codes = new SparseIntArray();

    static {
        int[] pairs = {
                1, 32, 2, 34, 3, 30, 4, 30, 5, 21, 6, 28, 7, 26, 8, 26, 11, 20, 12, 11, 13, 40, 14, 40,
                15, 4, 16, 38, 17, 38, 18, 12, 19, 13, 20, 13, 21, 13, 22, 16, 23, 16, 24, 10, 25, 18,
                26, 10, 29, 5, 30, 36, 31, 25, 32, 24, 33, 31, 34, 33, 35, 29, 36, 29, 37, 21, 38, 27,
                39, 40, 40, 40, 41, 38, 42, 38, 43, 13, 44, 16};
        // Even positions hold icon numbers and odd positions their codes, so the first pair, 1
        // then 32, maps icon 1 to 32. Icons 9, 10, 27 and 28 have no pair. The array length must
        // stay even, or pairs[i + 1] runs past its end.
        for (int i = 0; i < pairs.length; i += 2) {
            codes.put(pairs[i], pairs[i + 1]);
        }
    }
}
