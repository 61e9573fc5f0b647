package app.core

import java.util.AbstractCollection

/**
 * Base collection whose size is supplied by [computeSize].
 */
abstract class SizedCollection<E> : AbstractCollection<E>() {
    /**
     * This is recomputed on every access, and it is final so subclasses supply computeSize()
     * instead.
     */
    final override val size: Int get() = computeSize()

    abstract fun computeSize(): Int
}
