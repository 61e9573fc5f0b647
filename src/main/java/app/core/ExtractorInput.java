package app.core;
import com.google.android.exoplayer2.upstream.DataReader;

import java.io.IOException;

/**
 * Reads a stream through two cursors. Reads and skips move the read position. Peeks read ahead
 * from the peek position and advance only that cursor, and resetPeekPosition moves it back to the
 * read position. The "fully" variants work on the whole length, while skip moves up to length
 * bytes and read returns the count it actually read. The overloads taking allowEndOfInput report
 * through their boolean result whether the bytes were read or peeked. getLength reports the
 * stream's length in bytes, and getPosition and getPeekPosition report the two cursors.
 */
@Deprecated
public interface ExtractorInput extends DataReader {

  // Positioning.

  /** Returns the current read position in the stream. */
  long getPosition();

  /** Returns the length of the stream in bytes. */
  long getLength();

  /** Returns the current peek position in the stream. */
  long getPeekPosition();

  // Reading.

  /** Reads {@code length} bytes into {@code target} starting at {@code offset}. */
  void readFully(
      byte[] target, int offset, int length)
      throws IOException;

  /**
   * Reads {@code length} bytes from the input.
   *
   * @param target A target array into which data should be written.
   * @param offset The offset into the target array at which to write.
   * @param length The number of bytes to read from the input.
   * @return The number of bytes read.
   * @throws IOException If an error occurs reading from the input.
   */
  int read(
      byte[] target, int offset, int length)
      throws IOException;

  /**
   * Reads {@code length} bytes from the peek position.
   *
   * @param target A target array into which data should be written.
   * @param offset The offset into the target array at which to write.
   * @param length The number of bytes to peek from the input.
   * @throws IOException If an error occurs peeking from the input.
   */
  void peekFully(
      byte[] target, int offset, int length)
      throws IOException;

  /**
   * Reads {@code length} bytes from the input.
   *
   * @param target The array into which the read data should be written.
   * @param offset The offset in {@code target} at which the read data should be written.
   * @param length The number of bytes to read.
   * @param allowEndOfInput Whether reaching the end of the input is allowed.
   * @return Whether the bytes were read.
   * @throws IOException If an error occurs reading from the input.
   */
  boolean readFully(
      byte[] target, int offset, int length, boolean allowEndOfInput)
      throws IOException;

  /**
   * Peeks {@code length} bytes from the input.
   *
   * @param target A target array into which data should be written.
   * @param offset The offset into the target array at which to write.
   * @param length The number of bytes to peek from the input.
   * @param allowEndOfInput Whether reaching the end of the input is allowed.
   * @return Whether the bytes were peeked.
   * @throws IOException If an error occurs peeking from the input.
   */
  boolean peekFully(
      byte[] target, int offset, int length, boolean allowEndOfInput)
      throws IOException;

  // Skipping.

  /**
   * Skips {@code length} bytes from the input.
   *
   * @param length The number of bytes to skip.
   * @throws IOException If an error occurs reading from the input.
   */
  void skipFully(
      int length)
      throws IOException;

  /**
   * Skips up to {@code length} bytes from the input.
   *
   * @param length The number of bytes to skip.
   * @return The number of bytes skipped.
   * @throws IOException If an error occurs reading from the input.
   */
  int skip(int length) throws IOException;

  /**
   * Advances the peek position by {@code length} bytes.
   *
   * @param length The number of bytes to advance the peek position.
   * @throws IOException If an error occurs advancing the peek position.
   */
  void advancePeek(int length) throws IOException;

  /**
   * Resets the peek position to equal the current read position.
   */
  void resetPeekPosition();
}
