/*
 * Reads a varargs version into major, minor and patch, treating absent positions as 0, and prints
 * the numbers joined by dots.
 */
package app.core;

/**
 * A version given as its numbers, major first; missing parts read as 0.
 */
public abstract class VersionBase {
    public final int[] numbers;
    public final int major;
    public final int minor;
    public final int patch;

    public VersionBase(int... numbers) {
        this.numbers = numbers;
        this.major = numbers.length > 0 ? numbers[0] : 0;
        this.minor = numbers.length > 1 ? numbers[1] : 0;
        this.patch = numbers.length > 2 ? numbers[2] : 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < numbers.length; i++) {
            if (i > 0) {
                sb.append('.');
            }
            sb.append(numbers[i]);
        }
        // With no numbers the builder stays empty and "unknown" is returned; new int[]{1, 2}
        // prints "1.2" while patch still reads 0.
        return sb.length() == 0 ? "unknown" : sb.toString();
    }
}
