/*
 * Subclasses supply a key, while BroadcastDispatcher itself routes events by their runtime class.
 */
package app.core

/**
 * An event of the location SDK's event bus; listeners tell events apart by key.
 */
abstract class BroadcastEvent {
    abstract val key: String
}
