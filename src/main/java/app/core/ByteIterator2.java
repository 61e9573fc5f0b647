/*
 * Adapts a primitive byte iterator to Iterator by boxing each nextByte result; remove always
 * throws.
 */
package app.core;

import java.util.Iterator;

public abstract class ByteIterator2 implements Iterator {
    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    public abstract byte nextByte();

    @Override // java.util.Iterator
    public final Object next() {
        return Byte.valueOf(nextByte());
    }
}
