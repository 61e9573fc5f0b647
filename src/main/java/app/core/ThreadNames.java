/*
 * Appends the track kind to the prefix: type 1 gives "Audio", type 2 gives "Video" and anything
 * else gives "Unknown(n)". Prefix "Dec-" with 7 becomes "Dec-Unknown(7)".
 */
package app.core;

/**
 * Names the codec threads: the prefix followed by the kind of track the renderer plays.
 */
public final class ThreadNames {
    private ThreadNames() {
    }

    public static String createName(int trackType, String prefix) {
        StringBuilder name = new StringBuilder(prefix);
        if (trackType == 1) {
            name.append("Audio");
        } else if (trackType == 2) {
            name.append("Video");
        } else {
            name.append("Unknown(").append(trackType).append(")");
        }
        return name.toString();
    }
}
