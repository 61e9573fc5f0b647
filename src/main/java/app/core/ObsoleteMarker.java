/*
 * Deprecated final class with no members, so it holds no state or behavior.
 */
package app.core;

@Deprecated
public final class ObsoleteMarker {}
