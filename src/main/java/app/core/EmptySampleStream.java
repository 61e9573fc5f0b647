/*
 * Sample stream that always reports ready and never throws, skips nothing, and on every read sets
 * the buffer flags to 4 and returns -4.
 */
package app.core;

@Deprecated
public final class EmptySampleStream implements SampleStreamBase {

  @Override
  public final boolean isReady() {
    return true;
  }

  @Override
  public final void maybeThrowError() {
  }

  @Override
  public final int readData(FormatInfoHolder formatHolder, SampleBuffer buffer, int i) {
    // The flags field is overwritten, not combined, so any flags already on the buffer are lost.
    buffer.flags = 4;
    return -4;
  }

  @Override
  public final int skipData(long positionUs) {
    return 0;
  }
}
