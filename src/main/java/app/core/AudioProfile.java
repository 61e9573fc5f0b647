package app.core;

import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;

/** Audio profile describing an encoding and the channel configurations it supports. */
public final class AudioProfile {
  /**
   * Default profile: on API 33 and above it lists the channel masks for 1 to 10 channels,
   * otherwise it only sets the channel count to 10.
   */
  public static final AudioProfile DEFAULT;

  static {
    AudioProfile profile;
    // On API 33 and above the masks are listed and maxChannelCount is derived from them; below
    // that only a count is kept and channelMasks stays null.
    if (Util.SDK_INT >= 33) {
      ImmutableSetBuilder builder = new ImmutableSetBuilder();
      for (int channelCount = 1; channelCount <= 10; channelCount++) {
        builder.add(Util.channelMaskForCount(channelCount));
      }
      profile = new AudioProfile(2, builder.build());
    } else {
      profile = new AudioProfile(2, 10);
    }
    DEFAULT = profile;
  }

  /** The encoding of the audio data. */
  public final int format;

  /** The maximum number of channels. */
  public final int maxChannelCount;

  /** The supported channel masks for this format, or null if only a channel count is known. */
  public final ChannelMaskSet channelMasks;

  public AudioProfile(int format, int maxChannelCount) {
    this.format = format;
    this.maxChannelCount = maxChannelCount;
    // Null means only a count is known; equals and hashCode therefore treat a null mask set as
    // different from an empty one.
    this.channelMasks = null;
  }

  public AudioProfile(int format, Set<Integer> channelMasks) {
    this.format = format;
    ChannelMaskSet maskSet;
    // Reuse the given set only when it is already a full, unsorted ChannelMaskSet.
    if (!(channelMasks instanceof ChannelMaskSet)
        || channelMasks instanceof SortedSet
        || (maskSet = (ChannelMaskSet) channelMasks).isPartialView()) {
      Object[] elements = channelMasks.toArray();
      maskSet = ChannelMaskSet.fromArray(elements.length, elements);
    }
    this.channelMasks = maskSet;
    Iterator iterator = this.channelMasks.iterator();
    // The maximum is the highest number of set bits in any mask, e.g. masks 0b1 and 0b11 give 2;
    // an empty set gives 0.
    int maxChannelCount = 0;
    while (iterator.hasNext()) {
      maxChannelCount = Math.max(maxChannelCount, Integer.bitCount((Integer) iterator.next()));
    }
    this.maxChannelCount = maxChannelCount;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof AudioProfile)) {
      return false;
    }
    AudioProfile that = (AudioProfile) o;
    return format == that.format
        && maxChannelCount == that.maxChannelCount
        && Objects.equals(channelMasks, that.channelMasks);
  }

  @Override
  public int hashCode() {
    int result = format;
    result = 31 * result + maxChannelCount;
    // A null mask set hashes as 0, so it agrees with Objects.equals in equals.
    result = 31 * result + (channelMasks == null ? 0 : channelMasks.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "AudioProfile[format="
        + format
        + ", maxChannelCount="
        + maxChannelCount
        + ", channelMasks="
        + channelMasks
        + "]";
  }
}
