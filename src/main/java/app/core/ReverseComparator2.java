/*
 * Orders values in reverse by swapping the arguments it hands to a forward ordering. reverse2
 * hands back that forward ordering, so reversing twice gives the original instead of nesting
 * wrappers.
 */
package app.core;

import java.io.Serializable;

public final class ReverseComparator2<T> extends OrderingBase<T> implements Serializable {
    public final OrderingBase<? super T> delegate;

    public ReverseComparator2(OrderingBase<? super T> forward) {
        this.delegate = forward;
    }

    @Override
    public final int compare(T first, T second) {
        return this.delegate.compare(second, first);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof ReverseComparator2) {
            ReverseComparator2 other2 = (ReverseComparator2) other;
            return this.delegate.equals(other2.delegate);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Negated so that a reversed ordering hashes differently from its forward one, while equal
        // reversals still match.
        return -this.delegate.hashCode();
    }

    @Override
    public final String toString() {
        String forward = String.valueOf(this.delegate);
        // The ten extra characters fit the appended ".reverse()" suffix exactly.
        int bufSize = forward.length() + 10;
        StringBuilder sb = new StringBuilder(bufSize);
        sb.append(forward).append(".reverse()");
        return sb.toString();
    }

    @Override
    public final <S extends T> OrderingBase<S> reverse2() {
        return (OrderingBase<S>) this.delegate;
    }
}
