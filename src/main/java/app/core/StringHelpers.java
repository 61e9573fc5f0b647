/*
 * Joins four pieces in order, and string concatenation renders each null as "null".
 */
package app.core;

/** String building used by the generated database code. */
public final class StringHelpers {
    public static String concat(String first, Object second, String third, Object fourth) {
        return first + second + third + fourth;
    }
}
