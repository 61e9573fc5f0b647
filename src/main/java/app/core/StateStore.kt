package app.core

internal class StateStore {
    val values: MutableMap<String, Any?> = MapUtils.newMap(Defaults.EMPTY)
    val bindings: MutableMap<String, StateBinder> = LinkedHashMap()
    val listeners: MutableMap<String, ContextSource<Any?>> = LinkedHashMap()
    val flows: MutableMap<String, ContextSource<Any?>> = LinkedHashMap()
    val binder: StateBinder = StateBinder(this)

    constructor() : this(0)

    /**
     * The Int only selects this constructor; its value is never read.
     */
    constructor(@Suppress("UNUSED_PARAMETER") ignored: Int)

    /**
     * Stores [value] under [key] and forwards it to the holders registered for [key].
     *
     * @param value value to store.
     * @param key  state key name.
     */
    fun putValue(value: Any?, key: String) {
        // The map is updated even when no listener or flow is registered for key.
        values[key] = value
        listeners[key]?.let { it.value = value }
        flows[key]?.let { it.value = value }
    }
}
