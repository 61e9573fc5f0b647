/*
 * Empty deprecated marker interface that declares no methods for implementers.
 */
package app.core;

@Deprecated
public interface LegacyMarker {
}
