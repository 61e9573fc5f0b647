/*
 * Routes each track group to one of two renderers by how well each supports the group's formats,
 * and keeps groups that neither supports in a third slot. It then hands the routing to the
 * subclass's assignTracks. From the returned selections it builds a decision for each renderer
 * group, holding each track's support level, whether the group may adapt, and which tracks were
 * chosen. Third-slot groups get empty decisions, and everything is packed into the result with the
 * pair from assignTracks.
 */
package app.core;

import android.util.Pair;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import app.core.d54;
import app.core.dc8;
import app.core.fb9;
import app.core.g4a;
import app.core.mg5;
import app.core.o6a;
import app.core.s8a;
import app.core.zl9;

public abstract class TrackAssigner extends AllocatorBase {
    @Override
    public final void validate(Object toolOutput) {
        TrackInfo info = (TrackInfo) toolOutput;
    }

    public abstract Pair assignTracks(
            TrackInfo info,
            int[][][] trackSupport,
            int[] mixedMimeTypeAdaptationSupports)
            throws AllocationException;

    @Override
    public final s8a allocate(fb9[] rendererCapabilities, o6a trackGroups,
                              g4a target, AllocationOptions options) throws AllocationException {
        // Slots 0 and 1 are the two renderers, and slot 2 collects the groups that neither
        // renderer supports at all.
        int numRenderers = 1 + 2;
        int[] groupCounts = new int[numRenderers];
        mg5[][] groupsByRenderer = new mg5[numRenderers][];
        int[][][] formatSupport = new int[numRenderers][][];
        // Each row is sized for every group, since any slot may receive them all. groupCounts
        // tracks how many entries of each row are filled.
        for (int ri = 0; ri < numRenderers; ++ri) {
            int gi = trackGroups.length;
            groupsByRenderer[ri] = new mg5[gi];
            formatSupport[ri] = new int[gi][];
        }

        int[] mixedSupports = new int[2];
        for (int ri = 0; ri < 2; ++ri) {
            int support = rendererCapabilities[ri].supportsMixedMimeTypeAdaptation();
            mixedSupports[ri] = support;
        }

        for (int gi = 0; gi < trackGroups.length; ++gi) {
            mg5 group = trackGroups.get(gi);
            int trackType = group.type;
            d54[] formats = group.formats;
            int len = group.length;
            // Starting at slot 2 with a best of 0 means a group stays unassigned unless some
            // renderer reports a support level above 0.
            int unassigned = 2;
            int bestFlag = 1;
            int bestMax = 0;

            for (int ri = 0; ri < 2; ++ri) {
                fb9 rc = rendererCapabilities[ri];
                int best = 0;

                for (int ti = 0; ti < len; ++ti) {
                    // The low three bits hold the support level. A renderer's score is its best
                    // level over the group's tracks.
                    int support = rc.supportsFormat(formats[ti]) & 7;
                    best = Math.max(best, support);
                }

                // A renderer that has no groups yet wins ties for type 5 groups
                int flagMax = groupCounts[ri] == 0 ? 1 : 0;
                // Example: best levels of 3 and then 4 send the group to renderer 1. For a type 5
                // group scoring 4 on both, renderer 0 wins first; renderer 1 then takes it if
                // renderer 1 has no groups while renderer 0 has some.
                if (best > bestMax) {
                    unassigned = ri;
                    bestMax = best;
                    bestFlag = flagMax;
                } else if (best == bestMax
                        && trackType == 5
                        && bestFlag == 0
                        && flagMax != 0) {
                    unassigned = ri;
                    bestFlag = flagMax;
                }
            }

            int[] groupSupport;
            // Slot 2 groups get all-zero support, so none of their tracks reaches level 4 later
            // on.
            if (unassigned == 2) {
                groupSupport = new int[len];
            } else {
                fb9 capabilities = rendererCapabilities[unassigned];
                groupSupport = new int[len];
                for (int ri = 0; ri < len; ++ri) {
                    groupSupport[ri] = capabilities.supportsFormat(formats[ri]);
                }
            }

            int[] supports = groupSupport;
            int idx = groupCounts[unassigned];
            groupsByRenderer[unassigned][idx] = group;
            formatSupport[unassigned][idx] = supports;
            ++groupCounts[unassigned];
        }

        o6a[] groups = new o6a[2];
        String[] rendererNames = new String[2];
        int[] rendererTypeFinal = new int[2];

        for (int ri = 0; ri < 2; ++ri) {
            int count = groupCounts[ri];
            mg5[] sub = groupsByRenderer[ri];
            // groupCounts says how many leading entries of each row are filled, and it is passed
            // with the row to FormatUtils.copyOf.
            o6a arr = new o6a((mg5[]) FormatUtils.copyOf(count, sub));
            groups[ri] = arr;
            formatSupport[ri] = (int[][]) FormatUtils.copyOf(count, formatSupport[ri]);
            fb9 capabilities = rendererCapabilities[ri];
            rendererNames[ri] = capabilities.getName();
            rendererTypeFinal[ri] = capabilities.trackType;
        }

        int metadataCount = groupCounts[2];
        mg5[] sub = groupsByRenderer[2];
        o6a metadata = new o6a((mg5[]) FormatUtils.copyOf(metadataCount, sub));
        TrackInfo info = new TrackInfo(rendererTypeFinal, groups, mixedSupports, formatSupport, metadata);
        Pair assigned = assignTracks(info, formatSupport, mixedSupports);

        Selection[] selections = (Selection[]) assigned.second;
        // The loops below read lists at indexes 0 and 1, so assignTracks must return at least two
        // selections. A null selection becomes an empty list.
        List[] lists = new List[selections.length];

        for (int ci = 0; ci < selections.length; ++ci) {
            Selection selection = selections[ci];
            List res;
            if (selection != null) {
                res = dc8.fromSelection(selection);
            } else {
                res = EmptyLists.EMPTY;
            }

            lists[ci] = res;
        }

        VarargsCall result = new VarargsCall();
        for (int ci = 0; ci < 2; ++ci) {
            o6a rendererGroups = groups[ci];
            List selected = lists[ci];
            for (int gi = 0; gi < rendererGroups.length; ++gi) {
                mg5 group = rendererGroups.get(gi);
                int size = group.length;
                size = rendererGroups.get(gi).length;
                int[] tmp = new int[size];

                int outIdx = 0;
                for (int j = 0; j < size; ++j) {
                    // Only tracks at support level 4 take part in the adaptivity check.
                    if ((formatSupport[ci][gi][j] & 7) == 4) {
                        tmp[outIdx] = j;
                        ++outIdx;
                    }
                }

                int[] trackIndices = Arrays.copyOf(tmp, outIdx);
                // Starts at 16, the highest value that track & 0x18 can give. Example: level-4
                // tracks with support 0x14 and 0x0C give 16 and 8, so flag_1 becomes 8 and the
                // group is adaptive. With no level-4 track it stays 16.
                int flag_1 = 16;
                String baseId = null;
                boolean hasDifferent = false;
                int seen = 0;

                for (int ai = 0; ai < trackIndices.length; ++ai) {
                    int ti = trackIndices[ai];
                    String id = rendererGroups.get(gi).formats[ti].id;
                    int count_1 = seen + 1;
                    if (seen == 0) {
                        baseId = id;
                    } else {
                        hasDifferent |= !Objects.equals(baseId, id);
                    }

                    int track = formatSupport[ci][gi][ti];
                    flag_1 = Math.min(flag_1, track & 0x18);
                    seen = count_1;
                }

                // When the counted tracks carry differing ids, the renderer's entry in info.flags
                // can lower the flag further, down to 0.
                if (hasDifferent) {
                    flag_1 = Math.min(flag_1, info.flags[ci]);
                }

                boolean adaptive = flag_1 != 0;
                int[] supportLevels = new int[size];
                boolean[] isSelected = new boolean[size];
                for (int fi = 0; fi < size; ++fi) {
                    int sup = formatSupport[ci][gi][fi] & 7;
                    supportLevels[fi] = sup;
                    boolean found = false;

                    // A track is marked selected when any selection for this renderer is on an
                    // equal group and lists the track's index.
                    for (int si = 0; si < selected.size(); ++si) {
                        Object o = selected.get(si);
                        Selection sel = (Selection) o;
                        mg5 selGroup = sel.getTrackGroup();
                        if (selGroup.equals(group) && sel.indexOf(fi) != -1) {
                            found = true;
                            break;
                        }
                    }

                    isSelected[fi] = found;
                }

                TrackDecision decision = new TrackDecision(group, adaptive, supportLevels, isSelected);
                result.append(decision);
            }
        }

        // Slot 2 groups are never adaptive, have support level 0 and have no selected track.
        for (int gi = 0; gi < info.metadata.length; ++gi) {
            mg5 group = info.metadata.get(gi);
            int size = group.length;
            int[] supportLevels = new int[size];
            Arrays.fill(supportLevels, 0);
            TrackDecision decision = new TrackDecision(group, false, supportLevels, new boolean[size]);
            result.append(decision);
        }

        List decisions = result.execute();
        SelectionArray selectionArray = new SelectionArray(decisions);
        // The result carries both halves of the assignTracks pair, the per-group decisions and the
        // routing info.
        zl9[] streams = (zl9[]) assigned.first;
        ConfigValueSource[] data = (ConfigValueSource[]) assigned.second;
        return new s8a(streams, data, selectionArray, info);
    }
}
