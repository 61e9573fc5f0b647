package app.core;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;

import java.io.IOException;

/** Seeks within an input by a binary search over byte positions, narrowed by interpolation. */
@Deprecated
public abstract class BinarySearchSeeker {

  /**
   * 256 * 1024 = 262144 bytes, computed in int without overflow. Targets at most this far ahead
   * are reached by peeking instead of requesting a seek, and the bound keeps the (int) casts below
   * in range.
   */
  private static final long MAX_REQUEST_LENGTH = 256 * 1024;

  /** A converter to convert timestamps before seeking. */
  public interface TimestampConverter {
    long convertTimestamp(long timestamp);
  }

  /** An identity timestamp converter. */
  public static final class IdentityTimestampConverter implements TimestampConverter {

    @Override
    public final long convertTimestamp(long timestamp) {
      return timestamp;
    }
  }

  /** Searches for timestamps in an input. */
  public interface TimestampSeeker {

    /** Searches for the target timestamp from the provided position. */
    TimestampSearchResult searchForTimestamp(ExtractorInput input, long targetTimestamp)
        throws IOException;

    /** Cleans up resources. */
    void release();
  }

  /** Default {@link SeekMap} implementation for {@link BinarySearchSeeker}. */
  public static final class DefaultSeekMap implements SeekMap {
    public final TimestampConverter timestampConverter;
    public final long durationUs;
    public final long dataStartPosition;
    public final long dataEndPosition;
    public final long approxBitrate;
    public final long firstTimestamp;

    public DefaultSeekMap(
        TimestampConverter timestampConverter,
        long durationUs,
        long dataStartPosition,
        long dataEndPosition,
        long approxBitrate,
        long firstTimestamp) {
      this.timestampConverter = timestampConverter;
      this.durationUs = durationUs;
      this.dataStartPosition = dataStartPosition;
      this.dataEndPosition = dataEndPosition;
      this.approxBitrate = approxBitrate;
      this.firstTimestamp = firstTimestamp;
    }

    @Override
    public final boolean isSeekable() {
      return true;
    }

    @Override
    public final long getDurationUs() {
      return durationUs;
    }

    /**
     * The position comes from one interpolation over the whole data range, not a search. The same
     * point fills both slots, so callers get no bracketing pair.
     */
    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
      long targetSearchTimestamp = timestampConverter.convertTimestamp(timeUs);
      long estimatedPosition =
          SearchState.interpolatePosition(
              targetSearchTimestamp,
              /* lowerBoundTimestamp= */ 0,
              timestampConverter.convertTimestamp(durationUs),
              dataStartPosition,
              dataEndPosition,
              firstTimestamp);
      SeekPoint seekPoint = new SeekPoint(timeUs, estimatedPosition);
      return new SeekPoints(seekPoint, seekPoint);
    }
  }

  /**
   * Mutable bounds of one search. Each result from the seeker narrows the range and recomputes
   * searchPosition.
   */
  public static final class SearchState {
    /** The requested timestamp as a {@link TimestampSeeker search timestamp}. */
    public final long searchTimestamp;
    /** The requested timestamp without conversion. */
    public final long targetTimestamp;
    /** The search timestamp at the lower bound of the search range. */
    public long lowerTimestamp;
    /** The lower bound of the search range, in bytes. */
    public long lowerPosition;
    /** The search timestamp at the upper bound of the search range. */
    public long upperTimestamp;
    /** The upper bound of the search range, in bytes. */
    public long upperPosition;

    public final long firstTimestamp;
    /** Where the data input should begin loading into the next seek operation. */
    public long searchPosition;

    public SearchState(
        long targetTimestamp,
        long searchTimestamp,
        long upperBoundTimestamp,
        long dataStartPosition,
        long dataEndPosition,
        long firstTimestamp) {
      this.targetTimestamp = targetTimestamp;
      this.searchTimestamp = searchTimestamp;
      this.lowerTimestamp = 0;
      this.upperTimestamp = upperBoundTimestamp;
      this.lowerPosition = dataStartPosition;
      this.upperPosition = dataEndPosition;
      this.firstTimestamp = firstTimestamp;
      // The first guess is interpolated before any bytes are read.
      this.searchPosition =
          interpolatePosition(
              searchTimestamp, 0, upperBoundTimestamp, dataStartPosition, dataEndPosition,
                  firstTimestamp);
    }

    /**
     * Interpolates {@link #searchPosition} from the current binary search range and the {@link
     * #searchTimestamp}.
     */
    public static long interpolatePosition(
        long searchTimestamp,
        long lowerTimestamp,
        long upperTimestamp,
        long lowerPosition,
        long upperPosition,
        long firstTimestamp) {
      // A range of one byte or less cannot be split, so the lower bound is the answer.
      if (lowerPosition + 1 >= upperPosition) {
        return lowerPosition;
      }
      // A timestamp span of 0 or 1 would make the float bitrate below infinite or NaN, so the
      // lower bound is returned instead.
      if (lowerTimestamp + 1 >= upperTimestamp) {
        return lowerPosition;
      }

      // Example with lowerPosition 1000, upperPosition 11000, lowerTimestamp 0, upperTimestamp
      // 10000, searchTimestamp 5000, firstTimestamp 0: bitrate 1.0, positionOffset 5000, result
      // 1000 + 5000 - 250 = 5750, within the clamp range [1000, 10999].
      long timestampOffset = searchTimestamp - lowerTimestamp;
      // The float division is computed before the timestamp offset scales it, so very large ranges
      // lose precision.
      float bitrate = ((float) (upperPosition - lowerPosition)) / (upperTimestamp - lowerTimestamp);
      long positionOffset = (long) (timestampOffset * bitrate);
      // a twentieth of the jump is subtracted from the interpolated position
      return Util.constrainValue(
          lowerPosition + positionOffset - positionOffset / 20,
          lowerPosition,
          upperPosition - 1);
    }
  }


  /** Returned by {@link TimestampSeeker#searchForTimestamp(ExtractorInput, long)}. */
  public static final class TimestampSearchResult {
    /**
     * Shared instance for "nothing found". Only its type carries meaning; position -1 is not a
     * byte offset.
     */
    public static final TimestampSearchResult NO_TIMESTAMP_RESULT =
        new TimestampSearchResult(
            /* timestamp= */ -9223372036854775807L,
            /* position= */ -1,
            /* type= */ TimestampSearchResult.RESULT_NO_TIMESTAMP);

    /**
     * The switch in seekInternal handles exactly these four values and throws on any other.
     */
    public static final int RESULT_TARGET_TIMESTAMP_FOUND = 0;
    public static final int RESULT_UPPER_BOUND = -1;
    public static final int RESULT_LOWER_BOUND = -2;
    public static final int RESULT_NO_TIMESTAMP = -3;

    /**
     * One of {@link #RESULT_TARGET_TIMESTAMP_FOUND}, {@link #RESULT_NO_TIMESTAMP}, {@link
     * #RESULT_UPPER_BOUND} or {@link #RESULT_LOWER_BOUND}.
     */
    public final int type;

    public final long timestamp;

    public final long position;

    public TimestampSearchResult(long timestamp, long position, int type) {
      this.type = type;
      this.timestamp = timestamp;
      this.position = position;
    }
  }

  /** Searches the input for timestamps. */
  public final TimestampSeeker timestampSeeker;
  public final DefaultSeekMap seekMap;

  /** Size of the search range, in bytes, at or below which the search ends at its lower bound. */
  public final int minimumSearchRange;

  /**
   * Null when no search is running. startSeek sets it, and seekInternal clears it when the search
   * ends.
   */
  public SearchState searchState;

  /**
   * @param timestampConverter A converter to use to convert the target timestamp before searching.
   * @param timestampSeeker A seeker that searches the timestamp in a file.
   * @param minimumSearchRange The search range, in bytes, at or below which the search stops.
   */
  public BinarySearchSeeker(
      TimestampConverter timestampConverter,
      TimestampSeeker timestampSeeker,
      long durationUs,
      long dataStartPosition,
      long dataEndPosition,
      long approxBytesPerFrame,
      long firstTimestamp,
      int minimumSearchRange) {
    this.timestampSeeker = timestampSeeker;
    this.minimumSearchRange = minimumSearchRange;
    seekMap =
        new DefaultSeekMap(
            timestampConverter,
            durationUs,
            dataStartPosition,
            dataEndPosition,
            approxBytesPerFrame,
            firstTimestamp);
  }

  /**
   * Returns 0 when the search is done and the input already sits at the result. Returns 1 after
   * storing a position for the caller to seek to. When that position is only an intermediate
   * search position, the state is kept, so the next call resumes the search.
   */
  public final int seekInternal(ExtractorInput input, PositionHolder seekPositionHolder)
      throws IOException {
    while (true) {
      SearchState searchState = this.searchState;
      // startSeek must have been called first, and again after any search finishes.
      Assertions.checkStateNotNull(searchState);
      long lowerBound = searchState.lowerPosition;
      long upperBound = searchState.upperPosition;
      long searchPosition = searchState.searchPosition;
      // Once the range is no larger than minimumSearchRange, the search ends at the lower bound
      // and the seeker is released.
      if (upperBound - lowerBound <= minimumSearchRange) {
        this.searchState = null;
        timestampSeeker.release();
        return seekToPosition(input, lowerBound, seekPositionHolder);
      }
      // Seek directly if the search position is behind the input or too far ahead of it.
      long positionOffset = searchPosition - input.getPosition();
      // The state is not cleared here, so the search continues after the caller repositions the
      // input.
      if (positionOffset < 0 || positionOffset > MAX_REQUEST_LENGTH) {
        return seekToPosition(input, searchPosition, seekPositionHolder);
      }
      // This cast cannot overflow, because the offset was just checked to be between 0 and 262144.
      input.resetPeekPosition();
      input.advancePeek((int) positionOffset);
      TimestampSearchResult result =
          timestampSeeker.searchForTimestamp(input, searchState.searchTimestamp);
      switch (result.type) {
        case TimestampSearchResult.RESULT_TARGET_TIMESTAMP_FOUND:
          // Peeking only covers short forward skips. Any other distance is left to seekToPosition,
          // which requests a seek.
          long skipLength = result.position - input.getPosition();
          if (skipLength >= 0 && skipLength <= MAX_REQUEST_LENGTH) {
            input.advancePeek((int) skipLength);
          }
          this.searchState = null;
          timestampSeeker.release();
          return seekToPosition(input, result.position, seekPositionHolder);
        case TimestampSearchResult.RESULT_UPPER_BOUND:
          // The result becomes the new upper bound; the loop then rechecks the range size before
          // reading again.
          searchState.upperTimestamp = result.timestamp;
          searchState.upperPosition = result.position;
          searchState.searchPosition =
              SearchState.interpolatePosition(
                  searchState.searchTimestamp,
                  searchState.lowerTimestamp,
                  result.timestamp,
                  searchState.lowerPosition,
                  result.position,
                  searchState.firstTimestamp);
          break;
        case TimestampSearchResult.RESULT_LOWER_BOUND:
          // The result becomes the new lower bound, and the next guess is interpolated from it.
          searchState.lowerTimestamp = result.timestamp;
          searchState.lowerPosition = result.position;
          searchState.searchPosition =
              SearchState.interpolatePosition(
                  searchState.searchTimestamp,
                  result.timestamp,
                  searchState.upperTimestamp,
                  result.position,
                  searchState.upperPosition,
                  searchState.firstTimestamp);
          break;
        case TimestampSearchResult.RESULT_NO_TIMESTAMP:
          // Without a timestamp the range cannot narrow further, so the search ends at the
          // position just tried.
          this.searchState = null;
          timestampSeeker.release();
          return seekToPosition(input, searchPosition, seekPositionHolder);
        default:
          throw new IllegalStateException("Invalid case");
      }
    }
  }

  public final void startSeek(long timeUs) {
    // Repeating a seek to the same time while a search is running keeps its progress instead of
    // restarting.
    if (this.searchState != null && this.searchState.targetTimestamp == timeUs) {
      return;
    }
    DefaultSeekMap seekMap = this.seekMap;
    this.searchState =
        new SearchState(
            timeUs,
            seekMap.timestampConverter.convertTimestamp(timeUs),
            seekMap.timestampConverter.convertTimestamp(seekMap.durationUs),
            seekMap.dataStartPosition,
            seekMap.dataEndPosition,
            seekMap.firstTimestamp);
  }

  /** Returns 0 if the input is at the position, else stores the position and returns 1. */
  public static int seekToPosition(
      ExtractorInput input,
      long position,
      PositionHolder seekPositionHolder) {
    if (position == input.getPosition()) {
      return 0;
    } else {
      seekPositionHolder.position = position;
      return 1;
    }
  }
}
