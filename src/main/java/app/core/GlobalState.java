/*
 * Static mutable counter and initialized flag, plus one shared lock object.
 */
package app.core;

public final class GlobalState {
	public static int counter = 0;
	public static boolean initialized = false;
	public static final Object lock = new Object();
}
