/*
 * The array reference is kept and returned as is, so changes to the array show through the
 * wrapper.
 */
package co.valvilio.core.util;

/** Holds a byte array, so that it can be cached and handed on as one object. */
public class ByteArrayWrapper {
    private final byte[] bytes;

    public ByteArrayWrapper(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
