package app.core;

import java.io.IOException;

/** A reader for variable length integers. */
@Deprecated
public final class VarIntReader {
  /**
   * Eight bytes hold the marker byte plus up to seven extra bytes.
   */
  public final ScratchBuffer buffer;
  public int position;

  public VarIntReader() {
    buffer = new ScratchBuffer(8);
  }

  /**
   * Peeks and returns a variable length integer, returning {@link Long#MIN_VALUE} if it is out of
   * range.
   *
   * @throws IOException If peeking from the input fails.
   */
  public long readVarInt(PeekableInput input) throws IOException {
    input.peekFully(buffer.data, 0, 1);
    int firstByte = buffer.data[0] & 0xFF;
    // A zero first byte has no marker bit, so no length can be derived from it.
    if (firstByte == 0) {
      return Long.MIN_VALUE;
    }
    int mask = 0x80;
    int length = 0;
    // Each leading zero bit adds one extra byte. For example, 0x41 has one zero before its marker,
    // so the value is two bytes long.
    while ((firstByte & mask) == 0) {
      mask >>= 1;
      length++;
    }
    // Clears the marker so only value bits remain. For example, 0x41 0x02 gives (0x01 << 8) + 0x02
    // = 258.
    firstByte &= ~mask;

    input.peekFully(buffer.data, 1, length);
    long varInt = firstByte;
    for (int i = 0; i < length; i++) {
      varInt <<= 8;
      varInt += (buffer.data[i + 1] & 0xFF);
    }

    // The input is only peeked, so the caller advances by the marker byte plus the extra bytes.
    position += length + 1;
    return varInt;
  }
}
