/*
 * Holds a list of TrackGroup arrays tagged with a type. The no-argument constructor sets type 1
 * and a fixed one-element list holding null, while the list constructor sets type 0.
 */
package app.core;
import com.google.android.exoplayer2.source.TrackGroup;

import java.util.ArrayList;
import java.util.List;

public final class TrackGroupList {

    public final int type;
    public final List<TrackGroup[]> groups;

    @Deprecated
    public TrackGroupList() {
        this.type = 1;
        this.groups = java.util.Collections.singletonList(null);
    }

    public TrackGroupList(ArrayList list) {
        this.type = 0;
        this.groups = list;
    }
}
