/*
 * Groups one lock object with three concurrent maps so callers can share them; nothing here links
 * their contents.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

public final class SyncCaches {
    public final Object lock = new Object();
    public final ConcurrentHashMap entries = new ConcurrentHashMap();
    public final ConcurrentHashMap pending = new ConcurrentHashMap();
    public final ConcurrentHashMap results = new ConcurrentHashMap();
}
