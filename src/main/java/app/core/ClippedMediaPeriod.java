/*
 * Wraps a media period and clips it at endUs, where Long.MIN_VALUE means no clip. Buffered and
 * next-load positions at or past endUs are reported as Long.MIN_VALUE, and positions from reads,
 * seeks and track selection are asserted to lie within the clip. prepare registers this object as
 * the wrapped period's callback, so preparation and loading events pass through it to the caller's
 * callback with this as source. Sample streams are wrapped in ClippedSampleStream and kept in
 * sampleStreams, so a seek can clear their end-of-stream flags.
 */
package app.core;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.SampleStream;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelection;

import java.io.IOException;

public final class ClippedMediaPeriod implements MediaPeriod, MediaPeriodCallback {
  public final WrappedMediaPeriod mediaPeriod;
  public MediaPeriodCallback callback;
  public ClippedSampleStream[] sampleStreams = new ClippedSampleStream[0];
  /**
   * -9223372036854775807 means no pending seek. The initial 0 counts as pending, so the first
   * readDiscontinuityUs reports 0 once unless seekToUs or selectTracks clears it first.
   */
  public long pendingSeekUs = 0;
  public long endUs;

  @Override
  public long getBufferedPositionUs() {
    long bufferedPositionUs = mediaPeriod.getBufferedPositionUs();
    if (bufferedPositionUs != Long.MIN_VALUE) {
      long endUs = this.endUs;
      // For example, with endUs 5000000 a buffered position of 5200000 is reported as
      // Long.MIN_VALUE.
      if (endUs != Long.MIN_VALUE && bufferedPositionUs >= endUs) {
        return Long.MIN_VALUE;
      }
    }
    return bufferedPositionUs;
  }

  @Override
  public long getNextLoadPositionUs() {
    long nextLoadPositionUs = mediaPeriod.getNextLoadPositionUs();
    if (nextLoadPositionUs != Long.MIN_VALUE) {
      long endUs = this.endUs;
      if (endUs != Long.MIN_VALUE && nextLoadPositionUs >= endUs) {
        return Long.MIN_VALUE;
      }
    }
    return nextLoadPositionUs;
  }

  @Override
  public long readDiscontinuityUs() {
    if (hasPendingSeek()) {
      long seekUs = pendingSeekUs;
      pendingSeekUs = -9223372036854775807L;
      // The field is cleared first, so this call takes the other branch and reads the wrapped
      // period; that value wins, and the stored seek position is returned only when the wrapped
      // period has none.
      long readDiscontinuityUs = readDiscontinuityUs();
      return readDiscontinuityUs != -9223372036854775807L ? readDiscontinuityUs : seekUs;
    }
    long readDiscontinuityUs = mediaPeriod.readDiscontinuityUs();
    if (readDiscontinuityUs == -9223372036854775807L) {
      return -9223372036854775807L;
    }
    Assertions.checkArgument(readDiscontinuityUs >= 0);
    long j = endUs;
    Assertions.checkArgument(j == Long.MIN_VALUE || readDiscontinuityUs <= j);
    return readDiscontinuityUs;
  }

  @Override
  public TrackGroupArray getTrackGroups() {
    return mediaPeriod.getTrackGroups();
  }

  @Override
  public void maybeThrowPrepareError() throws IOException {
    mediaPeriod.maybeThrowPrepareError();
  }

  @Override
  public boolean isLoading() {
    return mediaPeriod.isLoading();
  }

  @Override
  public void onContinueLoadingRequested(MediaPeriod source) {
    MediaPeriodCallback mediaPeriodCallback = callback;
    // getClass throws NullPointerException when prepare has not yet stored a callback.
    mediaPeriodCallback.getClass();
    mediaPeriodCallback.onContinueLoadingRequested(this);
  }

  @Override
  public void prepare(MediaPeriodCallback callback, long positionUs) {
    this.callback = callback;
    // Passing this, not the caller's callback, routes the wrapped period's events through the
    // forwarding methods here.
    mediaPeriod.prepare(this, positionUs);
  }

  public boolean hasPendingSeek() {
    return pendingSeekUs != -9223372036854775807L;
  }

  @Override
  public long seekToUs(long positionUs) {
    pendingSeekUs = -9223372036854775807L;
    // Reset all sample streams when seeking
    for (ClippedSampleStream sampleStream : sampleStreams) {
      if (sampleStream != null) {
        sampleStream.sentEos = false;
      }
    }
    long seekUs = mediaPeriod.seekToUs(positionUs);
    // Accepts the exact requested position or any position from 0 to endUs.
    boolean validSeek = seekUs == positionUs || (seekUs >= 0 && (endUs == Long.MIN_VALUE || seekUs <= endUs));
    Assertions.checkArgument(validSeek);
    return seekUs;
  }

  @Override
  public void discardBuffer(long positionUs) {
    mediaPeriod.discardBuffer(positionUs);
  }

  @Override
  public void reevaluateBuffer(long positionUs) {
    mediaPeriod.reevaluateBuffer(positionUs);
  }

  @Override
  public void onPrepared(TaskScheduleLimiter source) {
    MediaPeriodCallback mediaPeriodCallback = callback;
    mediaPeriodCallback.getClass();
    mediaPeriodCallback.onPrepared(this);
  }

  @Override
  public final long getAdjustedSeekPositionUs(long positionUs, ClippingRange clippedRange) {
    if (positionUs == 0) {
      return 0;
    }
    long startUs = clippedRange.startUs;
    long endUs = clippedRange.endUs;
    long futureStartUs = Math.max(0, Math.min(startUs, positionUs));
    long j = this.endUs;
    // Caps the range end at the time left before endUs. For example, position 2000000, range
    // (500000, 1000000) and endUs 2500000 give (500000, 500000); an unchanged range is passed on
    // as is.
    long futureEndUs = Math.max(0, Math.min(endUs, j == Long.MIN_VALUE ? Long.MAX_VALUE : j - positionUs));
    ClippingRange adjustedClippedRange =
        (futureStartUs == clippedRange.startUs && futureEndUs == clippedRange.endUs)
            ? clippedRange
            : new ClippingRange(futureStartUs, futureEndUs);

    return mediaPeriod.getAdjustedSeekPositionUs(positionUs, adjustedClippedRange);
  }

  @Override
  public long selectTracks(
      TrackSelection[] selections,
      boolean[] mayRetainStreamFlags,
      SampleStream[] streams,
      boolean[] streamResetFlags,
      long positionUs) {
    sampleStreams = new ClippedSampleStream[streams.length];
    SampleStream[] childStreams = new SampleStream[streams.length];
    for (int i = 0; i < streams.length; i++) {
      // Each non-null incoming stream must be a ClippedSampleStream, else the cast throws; the
      // wrapped period sees only its inner stream.
      sampleStreams[i] = (ClippedSampleStream) streams[i];
      childStreams[i] = sampleStreams[i] != null ? sampleStreams[i].stream : null;
    }
    long enablePositionUs =
        mediaPeriod.selectTracks(
            selections, mayRetainStreamFlags, childStreams, streamResetFlags, positionUs);
    long clippedEndPositionUs = hasPendingSeek() && positionUs == 0 ? 0 : positionUs;
    // Track selection also drops any pending seek.
    pendingSeekUs = -9223372036854775807L;
    Assertions.checkArgument(
        enablePositionUs == clippedEndPositionUs
            || (enablePositionUs >= 0 && (endUs == Long.MIN_VALUE || enablePositionUs <= endUs)));
    // A wrapper is kept only while it wraps the same inner stream, so its sentEos state survives;
    // a new or replaced inner stream gets a fresh wrapper, and the result is written back into
    // streams.
    for (int i = 0; i < streams.length; i++) {
      if (childStreams[i] == null) {
        sampleStreams[i] = null;
      } else if (sampleStreams[i] == null || sampleStreams[i].stream != childStreams[i]) {
        sampleStreams[i] = new ClippedSampleStream(this, childStreams[i]);
      }
      streams[i] = sampleStreams[i];
    }
    return enablePositionUs;
  }

  @Override
  public boolean continueLoading(LoadingInfo loadingInfo) {
    return mediaPeriod.continueLoading(loadingInfo);
  }

  public ClippedMediaPeriod(WrappedMediaPeriod wrappedMediaPeriod, long endUs) {
    this.mediaPeriod = wrappedMediaPeriod;
    this.endUs = endUs;
  }
}
