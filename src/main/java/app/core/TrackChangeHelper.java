/*
 * Sets the container MIME type on a media metrics TrackChangeEvent builder.
 */
package app.core;

import android.media.metrics.TrackChangeEvent;

public final class TrackChangeHelper {
    public static void setContainerMimeType(TrackChangeEvent.Builder builder, String mimeType) {
        builder.setContainerMimeType(mimeType);
    }
}
