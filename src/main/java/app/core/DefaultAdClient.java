/*
 * Concrete, final subclass of AdClientBase that adds no members of its own.
 */
package app.core;

public final class DefaultAdClient extends AdClientBase {
}
