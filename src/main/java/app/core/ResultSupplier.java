/*
 * Gives access to a SettingsInfo result through a single getter.
 */
package app.core;

public interface ResultSupplier {
    SettingsInfo getResult();
}
