/*
 * Presents a whole byte array as a ByteSequence whose data starts at array index 0 and spans the
 * full array. Sub-ranges become ByteArraySlice objects built on the same array reference, hashing
 * folds bytes in with a multiply-by-31 step, and equality compares size first, then the cached
 * hash values, then the bytes one by one.
 */
package app.core;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class ByteArrayBytes extends ByteSequence {
  /**
   * The constructor stores the caller's array reference as given, so later writes to that array
   * show up in this sequence.
   */
  public final byte[] bytes;

  public ByteArrayBytes(byte[] bytes) {
    super(0);
    if (bytes == null) {
      throw new NullPointerException();
    }
    this.bytes = bytes;
  }

  @Override
  public byte byteAt(int index) {
    return bytes[index];
  }

  @Override
  public byte byteAtAlt(int index) {
    return bytes[index];
  }

  @Override
  public int size() {
    return bytes.length;
  }

  @Override
  public final ByteInput substring(int beginIndex, int endIndex) {
    // checkRange returns the range length; for example, substring(2, 5) on a 10-byte array gives
    // length 3 and a slice starting at offset() + 2, while an empty range returns the shared
    // EMPTY.
    final int length = ByteInput.checkRange(beginIndex, endIndex, size());

    return length == 0
        ? ByteInput.EMPTY
        : new ByteArraySlice(bytes, offset() + beginIndex, length);
  }

  /**
   * Returns the index in {@code bytes} at which this sequence starts.
   *
   * @return {@code 0}
   */
  public int offset() {
    return 0;
  }

  @Override
  public final void writeTo(ByteOutput byteOutput) throws IOException {
    byteOutput.write(bytes, offset(), size());
  }

  @Override
  public void copyTo(int offset, byte[] dest, int destOff, int size) {
    System.arraycopy(bytes, offset, dest, destOff, size);
  }

  @Override
  public final int partialHash(int h, int start, int length) {
    final int begin = offset() + start;
    // Reading the field initializes Encodings; the value itself is unused.
    Charset charset = Encodings.CHARSET;

    for (int i = begin; i < begin + length; i++) {
      // Bytes are signed, so each step adds a value from -128 to 127, and overflow wraps; for
      // example, h = 0 over bytes {1, 2} gives 1, then 1 * 31 + 2 = 33.
      h = (h * 31) + bytes[i];
    }

    return h;
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    }

    if (!(other instanceof ByteInput)) {
      return false;
    }

    final ByteInput input = (ByteInput) other;
    final int size = size();

    if (size != input.size()) {
      return false;
    }

    if (size == 0) {
      return true;
    }

    // An input of a different type with the same nonzero size decides equality through its own
    // equals.
    if (!(other instanceof ByteArrayBytes)) {
      return other.equals(this);
    }

    final ByteArrayBytes inputArray = (ByteArrayBytes) other;

    final int thisHash = hash;
    final int thatHash = inputArray.hash;

    // A zero hash is treated as not yet known, so the shortcut applies only when both hashes are
    // nonzero.
    if (thisHash != 0 && thatHash != 0 && thisHash != thatHash) {
      return false;
    }

    return rangeEquals(inputArray, 0, size);
  }

  @Override
  public final boolean rangeEquals(ByteSequence other, int offset, int length) {
    if (length > other.size()) {
      throw new IllegalArgumentException("Length too large: " + length + size());
    }
    if (offset + length > other.size()) {
      throw new IllegalArgumentException(
          "Ran off end of other: " + offset + ", " + length + ", " + other.size());
    }

    if (other instanceof ByteArrayBytes) {
      ByteArrayBytes inputArray = (ByteArrayBytes) other;
      byte[] thisBytes = bytes;
      byte[] otherBytes = inputArray.bytes;
      // This side is read from offset() and the other side from offset plus the other's own
      // offset().
      for (int thisIndex = offset(),
          thisEnd = thisIndex + length,
          otherIndex = offset + inputArray.offset();
          thisIndex < thisEnd;
          thisIndex++, otherIndex++) {
        if (thisBytes[thisIndex] != otherBytes[otherIndex]) {
          return false;
        }
      }
      return true;
    }

    // Other kinds of sequences are compared through equal-length substrings of both sides.
    return other.substring(offset, offset + length).equals(substring(0, length));
  }

  @Override
  public final CodedInput newCodedInput() {
    return CodedInput.wrap(bytes, offset(), size());
  }

  @Override
  public final ByteBuffer asReadOnlyBuffer2() {
    // The buffer shares the array, with position offset() and limit offset() + size().
    return ByteBuffer.wrap(bytes, offset(), size()).asReadOnlyBuffer();
  }
}
