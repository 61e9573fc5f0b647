/*
 * Carries the outcome of a step as either Success with a value or Failure with an error, so steps
 * chain without exceptions. map, flatMap and filterOr act only on a Success and pass a Failure on
 * as the same instance, while mapError acts only on a Failure. onSuccess and onFailure run side
 * effects and return the receiver. catching turns a thrown Exception into a Failure, and zipMerge
 * joins independent results, merging every error instead of stopping at the first.
 */
package com.elnezo.cuebiqsdk.kotlinfeat

import com.elnezo.cuebiqsdk.EnvironmentKt
import com.elnezo.cuebiqsdk.kotlinfeat.extension.Tuple2
import com.elnezo.cuebiqsdk.kotlinfeat.extension.Tuple9

/**
 * Result of an operation: a Success holding a value, or a Failure holding an error.
 */
sealed class QTry<out T, out E> {

    data class Success<out T>(val value: T) : QTry<T, Nothing>()

    data class Failure<out E>(val error: E) : QTry<Nothing, E>()

    fun <R> map(f: (T) -> R): QTry<R, E> = when (this) {
        is Success -> Success(f(value))
        is Failure -> this
    }

    /**
     * A Failure skips f entirely, so later steps in a chain never run after the first failure.
     */
    fun <R> flatMap(f: (T) -> QTry<R, @UnsafeVariance E>): QTry<R, E> = when (this) {
        is Success -> f(value)
        is Failure -> this
    }

    fun <F> mapError(f: (E) -> F): QTry<T, F> = when (this) {
        is Success -> this
        is Failure -> Failure(f(error))
    }

    fun onSuccess(f: (T) -> Unit): QTry<T, E> {
        if (this is Success) f(value)
        return this
    }

    fun onFailure(f: (E) -> Unit): QTry<T, E> {
        if (this is Failure) f(error)
        return this
    }

    /** This result when it is a success, otherwise the result of f. */
    fun or(f: () -> QTry<@UnsafeVariance T, @UnsafeVariance E>): QTry<T, E> = when (this) {
        is Success -> this
        is Failure -> f()
    }

    /**
     * A Success holding null also yields null here, so a null result does not by itself mean
     * Failure.
     */
    fun success(): T? = (this as? Success)?.value

    fun failure(): E? = (this as? Failure)?.error

    fun getOrNull(): T? = success()

    fun getOr(f: (E) -> @UnsafeVariance T): T = when (this) {
        is Success -> value
        is Failure -> f(error)
    }

    /**
     * Example: Success(0) with predicate { it > 0 } becomes Failure(failureResult(0)), while
     * Success(5) is returned as it is.
     */
    fun filterOr(failureResult: (T) -> @UnsafeVariance E, predicate: (T) -> Boolean): QTry<T, E> = when (this) {
        is Success -> if (predicate(value)) this else Failure(failureResult(value))
        is Failure -> this
    }

    fun ignoreSuccessValue(): QTry<Unit, E> = map { }

    companion object {

        @JvmName("success\$SDK_release")
        fun <T, E> success(value: T): QTry<T, E> = Success(value)

        fun <T, E> failure(error: E): QTry<T, E> = Failure(error)

        @JvmName("catching\$SDK_release")
        fun <T> catching(f: () -> T): QTry<T, ElnezoError> =
            catching({ ElnezoError.generic(it) }, f)

        /**
         * Only Exception is caught; an Error thrown by f, such as OutOfMemoryError, propagates out
         * of catching.
         */
        fun <T, E> catching(onError: (Exception) -> E, f: () -> T): QTry<T, E> =
            try {
                Success(f())
            } catch (e: Exception) {
                Failure(onError(e))
            }

        @JvmName("zipMerge\$SDK_release")
        fun <A, B, E> zipMerge(a: QTry<A, E>, b: QTry<B, E>, merge: (E, E) -> E): QTry<Tuple2<A, B>, E> =
            when {
                a is Success && b is Success -> Success(Tuple2(a.value, b.value))
                // When both failed, their errors are joined as merge(a.error, b.error); when only
                // one failed, that one is returned unchanged.
                a is Failure && b is Failure -> Failure(merge(a.error, b.error))
                a is Failure -> a
                else -> b as Failure
            }

        fun <A, B, C, D, F, G, H, I, J, E> zipMerge(
            a: QTry<A, E>, b: QTry<B, E>, c: QTry<C, E>, d: QTry<D, E>, f: QTry<F, E>,
            g: QTry<G, E>, h: QTry<H, E>, i: QTry<I, E>, j: QTry<J, E>, merge: (E, E) -> E
        ): QTry<Tuple9<A, B, C, D, F, G, H, I, J>, E> {
            // Errors are gathered in argument order and reduced left to right, so failures e1, e2
            // and e3 give merge(merge(e1, e2), e3); any failure means no Tuple9 is built.
            val errors = listOf(a, b, c, d, f, g, h, i, j).mapNotNull { it.failure() }
            if (errors.isNotEmpty()) return Failure(errors.reduce(merge))
            return Success(Tuple9(a.success() as A, b.success() as B, c.success() as C, d.success() as D,
                f.success() as F, g.success() as G, h.success() as H, i.success() as I, j.success() as J))
        }
    }
}

/** Widens the error to ElnezoError. */
fun <T> QTry<T, ElnezoError>.discardError(): QTry<T, ElnezoError> = this

/** Logs a failure through the internal logger and passes the result on unchanged. */
fun <T, E : ElnezoError> QTry<T, E>.logError(): QTry<T, E> = onFailure {
    // Falls back to toString when the error has no message; the result itself is not altered.
    EnvironmentKt.getCurrent().internalLogger().error(it.message ?: it.toString(), it)
}

fun <T, E> QTry<QTry<T, E>, E>.flatten(): QTry<T, E> = flatMap { it }

/**
 * Example: Success(null) becomes Failure(error), Success(3) stays Success(3), and an existing
 * Failure is kept as it is.
 */
fun <T : Any, E> QTry<T?, E>.filterNotNull(error: E): QTry<T, E> = flatMap {
    if (it != null) QTry.success(it) else QTry.failure(error)
}
