package app.core

internal class LruCache<K, V> {
    val map: LinkedHashMap<K, V>
    /**
     * 16 is only the initial table size; nothing here bounds the entry count.
     */
    constructor() : this(16)

    constructor(capacity: Int) {
        // Access order, so iteration runs from least to most recently used.
        map = LinkedHashMap<K, V>(capacity, 0.75f, true)
    }
}
