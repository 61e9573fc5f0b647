/*
 * List base whose final size always comes from elementCount(), with removeAt left abstract for
 * subclasses.
 */
package app.core

import java.util.AbstractList

abstract class DelegatingList<E> : AbstractList<E>(), List<E> {
    abstract override fun removeAt(index: Int): E

    final override val size: Int get() = elementCount()

    abstract fun elementCount(): Int
}
