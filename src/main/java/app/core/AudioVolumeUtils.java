/*
 * Returns the minimum volume of the music audio stream from the given AudioManager.
 */
package app.core;

import android.media.AudioManager;

public final class AudioVolumeUtils {
    public static int getMinStreamVolume(AudioManager audioManager) {
        return audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
    }
}
