/*
 * Each iterator call asks the factory for a new underlying iterator and wraps it in an
 * IndexingIterator. Repeated iteration therefore works as long as the factory returns a new
 * iterator on each call.
 */
package app.core;
import kotlin.jvm.functions.Function0;

import java.util.Iterator;

public final class LazyIterable<T> implements Iterable<IndexedValue<? extends T>>, StringIterator {
    public final Function0<Iterator<T>> iteratorFactory;

    public LazyIterable(Function0<? extends Iterator<? extends T>> iteratorFactory) {
        this.iteratorFactory = (Function0<Iterator<T>>) (Function0) iteratorFactory;
    }

    @Override
    public final Iterator<IndexedValue<? extends T>> iterator() {
        return (Iterator) new IndexingIterator<>(this.iteratorFactory.invoke());
    }
}
