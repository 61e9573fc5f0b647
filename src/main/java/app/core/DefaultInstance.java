/*
 * Holds the one shared instance in INSTANCE.
 */
package app.core;

public final class DefaultInstance extends BaseSingleton {
    public static final DefaultInstance INSTANCE = new DefaultInstance();

    public DefaultInstance() {
    }
}
