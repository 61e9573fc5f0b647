/*
 * Holds one shared Defaults instance, created when this class is initialized.
 */
package app.core;

public final class DefaultsHolder {
    public static final Defaults DEFAULT = new Defaults();
}
