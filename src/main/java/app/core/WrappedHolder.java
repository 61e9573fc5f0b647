/*
 * Returns a WrappedHolder unchanged and wraps any other source, null included, in a
 * ForwardingHolder.
 */
package app.core;

public class WrappedHolder extends FutureBase {
	public static WrappedHolder wrap( FutureSource futureSource ) {
		return futureSource instanceof WrappedHolder
			? (WrappedHolder) futureSource
			: new ForwardingHolder( futureSource );
	}
}
