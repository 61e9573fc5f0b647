/*
 * Records a view that overlaps an ad together with its obstruction purpose, keeping a
 * ViewReference to it, its canonical class name and the fixed description "Ad overlay".
 */
package app.core;

import android.view.View;

public final class AdOverlayInfo {

    public final ViewReference viewWrapper;

    public final ObstructionPurpose friendlyObstruction;

    public final String description;

    public final String viewClassName;

    public AdOverlayInfo(View view, ObstructionPurpose friendlyObstruction) {
        this.viewWrapper = new ViewReference(view);
        this.viewClassName = view.getClass().getCanonicalName();
        this.friendlyObstruction = friendlyObstruction;
        this.description = "Ad overlay";
    }

}
