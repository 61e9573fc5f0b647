/*
 * A mutable holder filled in field by field, with no constructor arguments.
 */
package com.quadania.clock;

/** The app a lookup found, by package and activity class; both null when none was found. */
public final class ActivityTarget {
    public String packageName;
    public String className;
}
