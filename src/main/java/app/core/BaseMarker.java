/*
 * Abstract class with no members, used only as a common supertype.
 */
package app.core;

public abstract class BaseMarker {
}
