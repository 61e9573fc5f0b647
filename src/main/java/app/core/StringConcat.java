/*
 * Joins two values as text; a null on either side becomes "null".
 */
package app.core;

public final class StringConcat {

    public static String concat(Object first, Object second) {
        return String.valueOf(first) + second;
    }
}
