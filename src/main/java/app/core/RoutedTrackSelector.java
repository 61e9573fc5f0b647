/*
 * Track selector that wraps each track of one group in a TrackRange and then builds the selection
 * from the collected ranges. Every TrackRange holds the group index, the group, its track index,
 * the range source, that track's format support flag, the adaptive setting and one TrackEvaluator.
 * A fresh evaluator is made on each select call and shared by all tracks of that group.
 */
package app.core;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class RoutedTrackSelector implements TrackSelector {
    public final TrackInfoSource trackSource;
    public final RangeInfoSource rangeSource;
    public final boolean adaptive;
    public final int[] tracks;

    /**
     * trackLimits is indexed by group index.
     */
    public RoutedTrackSelector(TrackInfoSource tracks, RangeInfoSource lifecycle, boolean adaptive, int[] trackLimits) {
        this.trackSource = tracks;
        this.rangeSource = lifecycle;
        this.adaptive = adaptive;
        this.tracks = trackLimits;
    }

    @Override
    public final TrackSelection select(int groupIndex, TrackGroup trackGroup, int[] formatSupport) {
        TrackInfoSource trackInfoSource = this.trackSource;
        TrackEvaluator trackEvaluator = new TrackEvaluator(trackInfoSource);
        // tracks needs an entry for every group index passed in, or this throws.
        int max = this.tracks[groupIndex];
        VarargsCall accumulateAndBuild = new VarargsCall();
        int length = trackGroup.length;
        RangeInfoSource rangeInfoSource = this.rangeSource;
        boolean isAdaptive = this.adaptive;
        for (int trackIndex = 0; trackIndex < length; trackIndex++) {
            // formatSupport is indexed by track, so it must be at least as long as the group.
            accumulateAndBuild.add(new TrackRange(groupIndex, trackGroup, trackIndex, rangeInfoSource, formatSupport[trackIndex], isAdaptive, trackEvaluator));
        }
        return accumulateAndBuild.execute();
    }
}
