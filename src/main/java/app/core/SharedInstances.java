/*
 * Holds one SharedObject, created when this class is first loaded.
 */
package app.core;

public final class SharedInstances {
    public static final SharedObject sharedInstance = new SharedObject();
}
