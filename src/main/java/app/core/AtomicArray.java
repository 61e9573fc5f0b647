/*
 * A growable array of atomic references: reads past the end give null, and a write past the end
 * replaces the array with a larger copy held in a volatile field.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class AtomicArray <T> {
    private volatile AtomicReferenceArray<T> array;

    public AtomicArray(int size) {
        this.array = new AtomicReferenceArray<>(size);
    }

    public final int size() {
        return this.array.length();
    }

    public final T slotAt(int index) {
        AtomicReferenceArray<T> current = this.array;
        // Indices at or beyond the current length return null rather than throwing; a negative
        // index still throws.
        return index < current.length() ? current.get(index) : null;
    }

    public final void set(int index, CoroutineScheduler.TaskItem value) {
        AtomicReferenceArray<T> arrayReference = this.array;
        int arraySize = arrayReference.length();
        if(index < arraySize) {
            arrayReference.set(index, (T) value);
            return;
        }

        // Grow to at least twice the current length, copying existing slots.
        int newSize = index + 1;
        int doubledSize = arraySize * 2;
        // For length 4, index 5 gives max(6, 8) = 8 slots and index 20 gives 21; for length 0,
        // index 0 gives 1.
        AtomicReferenceArray<T> newArray = new AtomicReferenceArray<>(newSize < doubledSize ? doubledSize : newSize);

        for (int i = 0; i < arraySize; i++) {
            newArray.set(i, arrayReference.get(i));
        }

        newArray.set(index, (T) value);
        // The new array is published only after the old slots and the new value are copied in, so
        // a reader of this field sees either the old array or the complete new one.
        this.array = newArray;
    }
}
