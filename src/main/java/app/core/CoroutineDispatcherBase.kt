/*
 * Base class for dispatchers that sit in a coroutine context as its ContinuationInterceptor
 * element. get and minusKey recognize both the plain interceptor key and polymorphic AbstractKey
 * keys whose base is that key. interceptContinuation wraps each continuation in
 * InterceptedContinuation, and releaseInterceptedContinuation later frees the handle stored in its
 * state. Subclasses supply dispatch.
 */
package app.core

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class CoroutineDispatcherBase : AbstractCoroutineContextElement(ContinuationInterceptor),
    ContinuationInterceptor {

    override fun toString(): String = "${this::class.java.simpleName}@${this.describe()}"

    class Key(
        baseKey: CoroutineContext.Key<ContinuationInterceptor>,
        safeCast: (element: CoroutineContext.Element) -> CoroutineDispatcherBase?
    ): AbstractKey<ContinuationInterceptor, CoroutineDispatcherBase>(baseKey, safeCast)

    final override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (key is AbstractKey<*, *>) {
            // A polymorphic key matches when it is this element's key or has it as baseKey. For
            // example, DISPATCHER_KEY has baseKey ContinuationInterceptor.Key, so it matches, and
            // then tryCast must also accept this instance.
            if (this.key !== key && key.baseKey !== this.key) return this
            if (key.tryCast(this) == null) return this
        } else if (ContinuationInterceptor.Key !== key) {
            return this
        }
        return EmptyCoroutineContext
    }

    @Suppress("UNCHECKED_CAST")
    final override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        if (key is AbstractKey<*, *>) {
            if (this.key !== key && key.baseKey !== this.key) return null
            return key.tryCast(this) as E?
        }
        return if (ContinuationInterceptor.Key === key) this as E else null
    }

    abstract fun dispatch(context: CoroutineContext, block: Runnable)

    /**
     * Yields are dispatched like any other block unless a subclass overrides this.
     */
    open fun dispatchYield(context: CoroutineContext, block: Runnable) = dispatch(context, block)

    final override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> {
        return InterceptedContinuation(this, continuation)
    }

    /**
     * Every dispatcher requests dispatch except an UnconfinedDispatcher instance.
     */
    open fun isDispatchNeeded(context: CoroutineContext): Boolean = this !is UnconfinedDispatcher

    final override fun releaseInterceptedContinuation(continuation: Continuation<*>) {
        val intercepted = continuation as InterceptedContinuation<*>
        val updater = InterceptedContinuation.stateUpdater
        // Busy-waits on the calling thread, without sleeping, until the continuation's state
        // leaves UNDEFINED. Only a CancellableHandle state is released.
        while (updater.get(intercepted) === DispatchMarkers.UNDEFINED) {
            // Wait for the state to be updated
        }
        val state = updater.get(intercepted)
        (state as? CancellableHandle)?.release()
    }

    companion object {
        @JvmField
        val DISPATCHER_KEY = Key(ContinuationInterceptor.Key) { it as? CoroutineDispatcherBase }
    }
}
