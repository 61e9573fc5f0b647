/*
 * Walks a ByteRope one byte at a time, from position up to limit.
 */
package app.core;

import java.util.NoSuchElementException;

/** Iterates over the bytes of a {@link ByteRope}. */
public final class ByteIterator extends ByteIteratorBase {
  public final ByteRope source;
  public int position = 0;
  public final int limit;

  public ByteIterator(ByteRope ropePiece) {
    source = ropePiece;
    // The size is captured once, so bytes past this length are never returned.
    limit = source.size();
  }

  @Override
  public boolean hasNext() {
    return position < limit;
  }

  @Override
  public byte nextByte() {
    int index = position;
    if (index >= limit) {
      throw new NoSuchElementException();
    }
    // Position only moves forward after the bounds check, so nextByte past the end throws
    // NoSuchElementException and leaves position unchanged.
    position = index + 1;
    return source.byteAt(index);
  }
}
