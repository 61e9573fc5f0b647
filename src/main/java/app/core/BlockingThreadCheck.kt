/*
 * Builds, when invoked, an error text naming the calling thread's description.
 */
package app.core

internal object BlockingThreadCheck : Function0<Any> by {
    "Must be called on a blocking thread, was called on ${ThreadState.currentThread.describe()}."
}
