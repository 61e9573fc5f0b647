/*
 * Each id is the 36-character hyphenated text of a random version 4 UUID.
 */
package o;

import java.util.UUID;

/**
 * Hands out a new random id on every call; nothing is cached.
 */
public final class SessionIdProvider {
    public final int type;

    public SessionIdProvider(int type) {
        this.type = type;
    }

    public final String newSessionId() {
        return UUID.randomUUID().toString();
    }
}
