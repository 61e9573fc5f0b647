/*
 * Reads the store, catches any failure, and returns the outcome with the refresh flag.
 */
package app.core

suspend fun <T : Any> readDataAndUpdateCache(
    store: Store<T>,
    staleAfter: Int,
    refresh: Boolean
): EventsHolder<ReadResult, Boolean> {
    val result = try {
        store.readAndUpdate(refresh)
    } catch (t: Throwable) {
        // A failure records the store's current version when refreshing, otherwise staleAfter.
        if (refresh) {
            ReadFailure(t, store.versionProvider().currentVersion())
        } else ReadFailure(t, staleAfter)
    }

    return EventsHolder(result, refresh)
}
