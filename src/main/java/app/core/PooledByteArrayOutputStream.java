/*
 * A ByteArrayOutputStream whose backing array is borrowed from a BufferPool and grown by swapping
 * in larger pooled arrays. Each write first makes room and then calls the superclass, which
 * therefore finds enough space and does not reallocate. close returns the buffer to the pool and
 * sets it to null.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class PooledByteArrayOutputStream
    extends ByteArrayOutputStream
{
    public final BufferPool pool;

    public PooledByteArrayOutputStream(BufferPool pool, int initialCapacity)
    {
        this.pool = pool;
        // A small request still acquires at least 256 bytes; for example, 10 becomes 256.
        this.buf = pool.acquire(Math.max(initialCapacity, 256));
    }

    public void ensureCapacity(int additional)
    {
        if(this.count + additional <= this.buf.length)
            return;
        // Doubles the needed size: with 300 bytes written and 100 more to come, an 800-byte array
        // is acquired, the 300 bytes are copied over, and the old array is released.
        int newSize = (this.count + additional) * 2;
        byte[] newBuf = this.pool.acquire(newSize);
        System.arraycopy(this.buf, 0, newBuf, 0, this.count);
        this.pool.release(this.buf);
        this.buf = newBuf;
    }

    /**
     * @see java.io.ByteArrayOutputStream#close()
     */
    @Override
    public void close()
        throws IOException
    {
        this.pool.release(this.buf);
        this.buf = null;
        super.close();
    }

    @Override
    public void finalize()
    {
        this.pool.release(this.buf);
    }

    @Override
    public synchronized void write(int oneByte)
    {
        this.ensureCapacity(1);
        super.write(oneByte);
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int length)
    {
        this.ensureCapacity(length);
        super.write(buffer, offset, length);
    }
}
