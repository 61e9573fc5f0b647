/*
 * Decodes a zigzag-encoded long back into its signed value.
 */
package app.core;

public class ZigZag {

    public static long decode(long j) {
        // Example: 3 gives -1 ^ 1 = -2, and 4 gives 0 ^ 2 = 2.
        return (-(j & 1)) ^ (j >>> 1);
    }
}
