/*
 * Static helpers that join an int between strings by plain concatenation. The private constructor
 * keeps the class from being instantiated.
 */
package com.welnevo.sdk.common;

/** Joins log text around a number. */
public final class StringFormatter2 {
    private StringFormatter2() {
    }

    /** prefix, the value, suffix: 3, "a [", "]" give "a [3]". */
    public static String format(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** Appends the value and the suffix to the builder and returns its whole text. */
    public static String appendAndBuild(StringBuilder builder, int value, String suffix) {
        // The builder is changed in place: with "x=" already in it, 5 and ";" return "x=5;", and
        // the builder keeps that text for later appends.
        return builder.append(value).append(suffix).toString();
    }
}
