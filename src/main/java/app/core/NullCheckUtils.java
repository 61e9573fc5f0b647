/*
 * Checks the first count entries of an array and throws a NullPointerException naming the first
 * null index.
 */
package app.core;

public final class NullCheckUtils {
    public static void requireNonNullElements(int count, Object[] elements) {
        for (int index = 0; index < count; index++) {
            if (elements[index] == null) {
                // Room for the 9 characters of "at index " plus the digits of the index, e.g.
                // index 12 gives 2 + 9 = 11.
                int capacity = String.valueOf(index).length() + 9;
                String message = MessageBuilder.build(index, "at index ", new StringBuilder(capacity));
                throw new NullPointerException(message);
            }
        }
    }
}
