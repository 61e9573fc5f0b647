/*
 * A ByteCache whose computed bytes come from passing a fixed constant through ByteDecoder.decode.
 */
package app.core;

public final class EmptyByteBody extends ByteCache {
    @Override
    public final byte[] compute() {
        return ByteDecoder.decode("");
    }

    public EmptyByteBody(byte[] bArr) {
        super(bArr);
    }
}
