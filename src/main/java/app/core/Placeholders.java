/*
 * Holds an empty constructor and a static method that does nothing when called.
 */
package app.core;

public final class Placeholders {
    public Placeholders() {
    }

    public static void doNothing() {
    }
}
