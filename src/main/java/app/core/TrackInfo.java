/*
 * Immutable holder for track types, track groups, flags and metadata. The constructor stores the
 * caller's arrays by reference, so later changes to those arrays show through.
 */
package app.core;
import com.google.android.exoplayer2.source.TrackGroupArray;

public final class TrackInfo {
  public final int[] trackTypes;

  public final TrackGroupArray[] tracks;

  public final int[] flags;

  public final TrackGroupArray metadata;

  public TrackInfo(int[] trackTypes, TrackGroupArray[] tracks, int[] flags, int[][][] supportedTrackFlags,
      TrackGroupArray metadata) {
    this.trackTypes = trackTypes;
    this.tracks = tracks;
    this.flags = flags;
    this.metadata = metadata;
  }
}
