/*
 * Wraps a media-metrics log session id; loading the class also calls SessionIdFactory.create once,
 * discarding its result.
 */
package app.core;

import android.media.metrics.LogSessionId;

public final class SessionIdHolder {
    public static final int UNSET;
    public final LogSessionId sessionId;

    static {
        UNSET = 0;
        SessionIdFactory.create();
    }

    public SessionIdHolder(LogSessionId logSessionId) {
        this.sessionId = logSessionId;
    }
}
