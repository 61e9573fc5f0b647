/*
 * Base class for receiving a single media item; subclasses override onItemLoaded and onError. On
 * API 23 and later, the constructor wraps an ApiCallbackAdapter through MediaItemCallbacks.create
 * and stores it in platformCallback. On older levels the field stays null.
 */
package app.core;

import android.os.Build;
import android.os.Parcel;
import android.support.v4.media.MediaBrowserCompat$MediaItem;

public abstract class MediaBrowserCallback {
    /**
     * Called when a requested MediaItem is received.
     * @param mediaItem The MediaItem or <code>null</code> if none was returned.
     */
    public void onItemLoaded(MediaBrowserCompat$MediaItem mediaItem) {}

    /**
     * Called when there was an error getting the MediaItem.
     */
    public void onError(String mediaId) {}

    final Object platformCallback;

    public MediaBrowserCallback() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            platformCallback = MediaItemCallbacks.create(new ApiCallbackAdapter());
        } else {
            platformCallback = null;
        }
    }

    public class ApiCallbackAdapter implements MediaItemCallbacks.MediaItemListener {

        @Override
        public void onResult(Parcel parcel) {
            if(parcel == null) {
                onItemLoaded(null);
            } else {
                // Rewinds to the start so CREATOR reads the item from the beginning. The parcel is
                // recycled after reading and must not be used afterwards.
                parcel.setDataPosition(0);
                final MediaBrowserCompat$MediaItem item =
                        MediaBrowserCompat$MediaItem.CREATOR.createFromParcel(parcel);
                parcel.recycle();
                onItemLoaded(item);
            }
        }

        @Override
        public void onError2(String id) {
            // Forwards to the outer instance's onError with the same id.
            MediaBrowserCallback.this.onError(id);
        }

    }

}
