/*
 * Orders objects by one of two rules chosen by comparatorId: 0 compares SlidingPercentile samples
 * by value, and any other id compares lists of DefaultTrackSelector.u2bd entries. For lists, a
 * ComparisonChain$1 chain takes DefaultTrackSelector.u2bd.ʽ of each list's maximum under
 * PreferenceComparator(1), then the list sizes, then each list's maximum under ScoreComparator(0).
 */
package app.core;
import com.google.android.exoplayer2.upstream.SlidingPercentile;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Comparators for percentile samples (0) and for video track selections (any other value).
 */
public final class TrackSelectionComparator implements Comparator {

  public final int comparatorId;

  public TrackSelectionComparator(int comparatorId) {
    this.comparatorId = comparatorId;
  }

  @Override
  public final int compare(Object arg0, Object arg1) {
    switch (comparatorId) {
      case 0: {
        SlidingPercentile.Sample first = (SlidingPercentile.Sample) arg0;
        SlidingPercentile.Sample second = (SlidingPercentile.Sample) arg1;
        // Float.compare puts NaN after every other value and -0.0 before 0.0.
        return Float.compare(first.value, second.value);
      }
      default: {
        List av = (List) arg0;
        List bv = (List) arg1;
        ComparisonChain$1 comparatorChain = ComparisonChain.ACTIVE;
        // Collections.max throws NoSuchElementException on an empty list, so each list needs at
        // least one entry.
        DefaultTrackSelector.u2bd av2 = (DefaultTrackSelector.u2bd) Collections.max(av, new PreferenceComparator(1));
        DefaultTrackSelector.u2bd bv2 = (DefaultTrackSelector.u2bd) Collections.max(bv, new PreferenceComparator(1));
        comparatorChain.getClass();
        return ComparisonChain$1.classify(DefaultTrackSelector.u2bd.ʽ(av2, bv2))
            .compare(av.size(), bv.size())
            .compare((DefaultTrackSelector.u2bd) Collections.max(av, new ScoreComparator(0)),
                (DefaultTrackSelector.u2bd) Collections.max(bv, new ScoreComparator(0)), new ScoreComparator(0))
            .result();
      }
    }
  }

}
