package app.core

/** A registered listener together with the handler its callbacks run on. */
class EventsHolder<L, H>(val listener: L, val handler: H)
