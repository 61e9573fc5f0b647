/*
 * Caches compute()'s result behind a weak reference, so getBytes() recomputes only after the
 * garbage collector has cleared the previous array.
 */
package app.core;

import java.lang.ref.WeakReference;

public abstract class ByteCache extends ByteBacked {
    public static final WeakReference NULL_REF = new WeakReference<>(null);
    public WeakReference cache = NULL_REF;

    public ByteCache(byte[] bytes) {
        super(bytes);
    }
    
    public abstract byte[] compute();
    
    @Override
    public final byte[] getBytes() {
        synchronized (this) {
            byte[] value = (byte[])this.cache.get();
            // Null means either never computed or already collected; NULL_REF is shared so the
            // field never starts out null.
            if (value == null) {
                value = this.compute();
                this.cache = new WeakReference(value);
            }
            return value;
        }
    }
}
