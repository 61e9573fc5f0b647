/*
 * Small numeric helpers reached through the singleton INSTANCE: a ratio expressed as a percentage,
 * and the haversine of an angle in radians computed as (1 - cos d) / 2.
 */
package com.elnezo.cuebiqsdk.utils;


public final class MathUtils {
    public static final int EARTH_RADIUS_IN_METERS = 6378137;
    public static final MathUtils INSTANCE = new MathUtils();

    private MathUtils() {
    }

    /**
     * Float division, so calculatePercentage(1, 4) gives 0.25 * 100 = 25.0; a zero divisor yields
     * Infinity or NaN rather than throwing.
     */
    public final Float calculatePercentage(int i, int i2) {
        Object obj;
        try {
            obj = Float.valueOf((((float) i) / ((float) i2)) * 100.0f);
        } catch (Throwable th) {
            obj = kotlin.ResultKt.createFailure(th);
        }
        return (Float) (obj instanceof kotlin.Result.Failure ? null : obj);
    }

    public final double cos(double d) {
        return Math.cos(d);
    }

    public final double hav(double d) {
        return (1 - cos(d)) / 2;
    }
}
