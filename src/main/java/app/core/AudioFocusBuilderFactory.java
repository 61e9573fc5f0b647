/*
 * Creates an AudioFocusRequest.Builder for the given focus-gain type; the platform class needs API
 * 26 or newer.
 */
package app.core;

import android.media.AudioFocusRequest;

public final class AudioFocusBuilderFactory {

    public static AudioFocusRequest.Builder createBuilder(int audioRequest) {
        return new AudioFocusRequest.Builder(audioRequest);
    }
}
