/*
 * Builds numbered keys by appending an int to a prefix; the number comes first in the argument
 * list.
 */
package app.core;

public final class StringUtil {

    /** The key prefix followed by the number, e.g. (12, "customWidgetLatitude_") gives "customWidgetLatitude_12". */
    public static String concat(int number, String prefix) {
        return prefix + number;
    }
}
