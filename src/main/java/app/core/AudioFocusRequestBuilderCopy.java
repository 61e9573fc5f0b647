/*
 * Returns a new AudioFocusRequest.Builder pre-filled from an existing request, so a variant can be
 * built while the original stays unchanged.
 */
package app.core;

import android.media.AudioFocusRequest;

public final class AudioFocusRequestBuilderCopy {

    public static AudioFocusRequest.Builder createBuilderFrom(AudioFocusRequest audioFocusRequest) {
        return new AudioFocusRequest.Builder(audioFocusRequest);
    }
}
