/*
 * Builds a MediaItem from a settable uri and title; items, metadata and subtitle config are fixed
 * at their empty defaults in the constructor.
 */
package app.core;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackInfo;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public final class MediaItemBuilder {

    public Uri uri;

    public final List items;

    public final Metadata mediaMetadata;

    public MediaItemBuilder() {
        new ClippingConfigBuilder();
        DefaultMap headers = MapDefaults.EMPTY;
        Metadata metadata = Metadata.EMPTY;
        items = Collections.emptyList();
        mediaMetadata = Metadata.EMPTY;
        new LiveConfigBuilder();
        subtitleConfig = SubtitleConfig.NONE;
    }

    public String title;

    public final SubtitleConfig subtitleConfig;

    public final MediaItem build() {
        StreamInfo localSource = null;

        Uri localUri = this.uri;
        // Without a uri no StreamInfo is made and null is passed in its place.
        if (localUri != null) {
            localSource = new StreamInfo(localUri, items, mediaMetadata);
        }

        String mediaId = this.title;
        // A null title becomes an empty media id.
        if (mediaId == null) {
            mediaId = "";
        }

        // Each build call creates fresh PlaybackInfo and MediaEnvelope objects, so built items
        // share neither.
        PlaybackInfo playbackInfo = new PlaybackInfo();
        MediaEnvelope config = new MediaEnvelope();
        DefaultSettings extra = DefaultSettings.NONE;

        return new MediaItem(mediaId, playbackInfo, localSource, config, extra, subtitleConfig);
    }

}
