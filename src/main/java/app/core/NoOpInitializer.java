/*
 * Provides a static init method whose body does nothing at all.
 */
package app.core;

public final class NoOpInitializer {
    public static void init() {
    }
}
