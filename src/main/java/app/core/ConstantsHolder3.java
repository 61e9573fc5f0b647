/*
 * Holds one shared SharedDefault instance, created once when the class is initialized.
 */
package app.core;

public final class ConstantsHolder3 {
    public static final SharedDefault DEFAULT_INSTANCE = new SharedDefault();
}
