/*
 * Implementations are called with each BroadcastEvent delivered to them.
 */
package app.core

/**
 * Receives the events it registered for on the SDK's event bus.
 */
interface EventListener {
    fun onEvent(broadcastEvent: BroadcastEvent)
}
