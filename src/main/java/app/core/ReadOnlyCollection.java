/*
 * Base for collections that cannot be changed through this API. Every mutator throws
 * UnsupportedOperationException, iteration comes from the subclass's createIterator, and toArray
 * either copies a slice of internalArray or fills an array through writeTo.
 */
package app.core;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Spliterator;

public abstract class ReadOnlyCollection extends AbstractCollection implements Serializable {
    public static final Object[] EMPTY_ARRAY = new Object[0];

    @Deprecated
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    public abstract FixedIterator createIterator();

    @Override
    public Iterator iterator() {
        return createIterator();
    }

    @Deprecated
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    public final Spliterator spliterator() {
        return SpliteratorFactory.create(this);
    }

    public final Object[] toArray() {
        return toArray(EMPTY_ARRAY);
    }

    public int getFromIndex() {
        throw new UnsupportedOperationException();
    }

    public int getToIndex() {
        throw new UnsupportedOperationException();
    }

    /**
     * The default throws NullPointerException, so any subclass that reaches the writeTo path of
     * toArray must override it.
     */
    public void writeTo(Object[] objArr) {
        throw null;
    }

    /**
     * A non-null return makes toArray copy the range from getFromIndex to getToIndex. Because both
     * defaults throw, a subclass that returns an array here must override them.
     */
    public Object[] internalArray() {
        return null;
    }

    public final Object[] toArray(Object[] objArr) {
        // A null argument throws NullPointerException here.
        objArr.getClass();
        int size = size();
        int length = objArr.length;
        if (length < size) {
            Object[] internalArray = internalArray();
            if (internalArray != null) {
                return Arrays.copyOfRange(internalArray, getFromIndex(), getToIndex(), objArr.getClass());
            }
            // Shrink to an empty array of the same component type before growing
            if (length != 0) {
                // Copying to length zero first means the final copyOf holds only nulls, not the
                // caller's old elements. For size 3 and a String[2], the result is a new String[3]
                // that writeTo then fills.
                objArr = Arrays.copyOf(objArr, 0);
            }
            objArr = Arrays.copyOf(objArr, size);
        } else if (length > size) {
            // When the array is longer, the slot right after the last element is set to null; for
            // example, size 3 in a length-5 array clears index 3.
            objArr[size] = null;
        }
        writeTo(objArr);
        return objArr;
    }
}
