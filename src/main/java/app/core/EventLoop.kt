/*
 * Runs dispatched tasks one at a time from a lazily created queue, and counts uses, calling
 * shutdown once the count falls to zero or below after a shutdown request.
 */
package app.core

internal abstract class EventLoop : CoroutineDispatcherBase() {
    private var useCount: Long = ZERO
    private var shutdownRequested = false
    private var taskQueue: TaskQueue<DispatchedTask<*>>? = null
    companion object {
        private val ZERO = 0L
    }

    /**
     * Reading this property runs one queued task, giving zero if one ran, else Long.MAX_VALUE.
     */
    open val nextTime: Long
        get() = if (processNextTask()) ZERO else Long.MAX_VALUE

    open fun shutdown() {}

    fun decrementUseCount(unconfined: Boolean) {
        // Unconfined uses weigh 1 shl 32, so they occupy the high bits; one of each totals
        // 4294967297.
        useCount -= if (unconfined) (1L shl 32) else 1
        if (useCount > ZERO) return
        if (shutdownRequested) shutdown()
    }

    fun enqueue(task: DispatchedTask<*>) {
        (taskQueue ?: TaskQueue<DispatchedTask<*>>().also { taskQueue = it }).addLast(task)
    }

    fun incrementUseCount(unconfined: Boolean) {
        useCount += if (unconfined) (1L shl 32) else 1
        if (unconfined) return
        shutdownRequested = true
    }

    fun processNextTask(): Boolean {
        val queue = taskQueue
        val task = queue?.run { if (isEmpty()) null else queue.removeFirst() } ?: return false
        task.run()
        return true
    }
}
