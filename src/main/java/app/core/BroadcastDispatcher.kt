/*
 * Keeps one copy-on-write list per exact event class, so post reaches only listeners registered
 * for the event's runtime class, not for its superclasses. register adds a listener at most once
 * per class, and unregister for an unknown class does nothing.
 */
package app.core

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The location SDK's event bus: listeners register per event class, and post hands an event to
 * each listener registered for its class, on the posting thread.
 */
class BroadcastDispatcher {
    private val listeners = ConcurrentHashMap<Class<*>, CopyOnWriteArrayList<EventListener>>()

    fun register(eventClass: Class<out BroadcastEvent>, listener: EventListener) {
        val list = listeners.getOrPut(eventClass) { CopyOnWriteArrayList() }
        list.addIfAbsent(listener)
    }

    fun unregister(eventClass: Class<out BroadcastEvent>, listener: EventListener) {
        listeners[eventClass]?.remove(listener)
    }

    fun post(event: BroadcastEvent) {
        // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners may register or
        // unregister during delivery; those changes apply from the next post.
        listeners[event.javaClass]?.forEach { it.onEvent(event) }
    }
}
