/*
 * Holds a mutex, an entry map, a pending set and a closed flag, plus a static close helper.
 */
package app.core

internal class ResourceHolder {
    val mutex = Mutex()
    val entries = mutableMapOf<Any, Any>()
    val pending = mutableSetOf<Any>()
    /**
     * Volatile, so a write on one thread is seen by readers on others without taking the mutex.
     */
    @Volatile var closed = false

    companion object {
        /** Closes [resource] if present, rethrowing any failure as a [RuntimeException]. */
        @JvmStatic
        fun closeQuietly(resource: AutoCloseable?) {
            if (resource == null) return
            try {
                Closeables.close(resource)
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
    }
}
