/*
 * Null-aware helpers that treat a possibly null value like an optional, covering fallback,
 * mapping, filtering, pairing and conversion to a QTry result. Each helper checks for null first
 * and invokes the supplied function only when needed. Fallbacks are therefore computed lazily, and
 * mapping functions never receive null.
 */
package com.elnezo.cuebiqsdk.kotlinfeat.extension;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

public final class NullableExtensionKt {
    public static final <T> T or(final T value, final Function0<? extends T> f) {
        return (value != null) ? value : f.invoke();
    }

    /**
     * Same behaviour as or.
     */
    public static final <T> T getOr(final T value, final Function0<? extends T> f) {
        return (value != null) ? value : f.invoke();
    }

    /**
     * A null value yields a failure holding the error built by f. f is not invoked when the value
     * is present.
     */
    public static final <T, F extends ElnezoError> QTry<T, F> getOrError(final T value, final Function0<? extends F> f) {
        return (value != null) ? QTry.Companion.success$SDK_release(value) : QTry.Companion.failure(f.invoke());
    }

    /**
     * map and flatMap behave identically, and f may itself return null.
     */
    public static final <T, A> A map(final T value, final Function1<? super T, ? extends A> f) {
        return (value != null) ? f.invoke(value) : null;
    }

    public static final <T, A> A flatMap(final T value, final Function1<? super T, ? extends A> f) {
        return (value != null) ? f.invoke(value) : null;
    }

    public static final <T> T filter(final T value, final Function1<? super T, Boolean> f) {
        if (value != null && f.invoke(value)) {
            return value;
        }
        return null;
    }

    public static final <T> T nullableCatching(final Function0<? extends T> func) {
        return QTry.Companion.catching$SDK_release(func).getOrNull();
    }

    /**
     * Runs f only for its side effect and returns the original value, so calls can be chained.
     */
    public static final <T> T ifNotNull(final T value, final Function1<? super T, Unit> f) {
        if (value != null) {
            f.invoke(value);
        }
        return value;
    }

    public static final <T> T maybe(final boolean condition, final Function0<? extends T> func) {
        return condition ? func.invoke() : null;
    }

    // Returns the value only when it is an instance of the given class.
    public static final <A, T extends A> T filterIsInstanceOf(final A value, final KClass<T> classType) {
        return (value != null && classType.isInstance(value)) ? (T) value : null;
    }

    /**
     * Returns null if either input is null.
     */
    public static final <T, X> Tuple2<T, X> zip(final T first, final X other) {
        if (first != null && other != null) {
            return new Tuple2<>(first, other);
        }
        return null;
    }

    public static final <T, X, Y> Tuple3<T, X, Y> zip(final T first, final X x, final Y y) {
        // Builds the nested pair (first, (x, y)) and flattens it. Any null among the three makes
        // the result null, for example zip(1, "a", null) → inner zip null → null.
        final Tuple2<T, Tuple2<X, Y>> zip = zip(first, zip(x, y));
        return (zip != null) ? new Tuple3(zip.getValue1(), ((Tuple2)zip.getValue2()).getValue1(), ((Tuple2)zip.getValue2()).getValue2()) : null;
    }
}
