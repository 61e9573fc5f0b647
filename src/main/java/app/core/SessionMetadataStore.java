/*
 * Keeps the current session id and session directory in a SessionIdCache, locking on that object,
 * and records the id on disk as an empty marker file named "aqs." plus the id inside the
 * directory. Setting either value writes the marker once both are known, so whichever arrives
 * second creates it. getLatestSessionId reads memory for the current directory and the on-disk
 * markers for any other directory.
 */
package app.core;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class SessionMetadataStore implements SessionChangeListener {
    public final DataCollectionGate delegate;
    public final SessionIdCache store;

    public SessionMetadataStore(DataCollectionGate delegate, PersistenceFiles fileStore) {
        this.delegate = delegate;
        this.store = new SessionIdCache(fileStore);
    }

    @Override
    public final boolean isEnabled() {
        return this.delegate.isEnabled();
    }

    @Override
    public final void setSessionId(SessionChangeListener.SessionInfo sessionId) {
        Objects.toString(sessionId);
        Log.isLoggable("FirebaseCrashlytics", 3);
        SessionIdCache store = this.store;
        String value = sessionId.id;
        synchronized (store) {
            if (!Objects.equals(store.sessionId, value)) {
                PersistenceFiles files = store.files;
                String str = store.sessionDirectory;
                if (str != null) {
                    // The id is persisted as the name of an empty marker file
                    try {
                        files.getSessionFile(str, "aqs.".concat(value)).createNewFile();
                    } catch (IOException unused) {
                    }
                }
                // The id is cached even when no directory is set or the file write fails, since
                // the IOException is swallowed.
                store.sessionId = value;
            }
        }
    }

    public final String getLatestSessionId(String sessionDirectoryName) {
        SessionIdCache r0 = this.store;
        String str;
        synchronized (r0) {
            // A directory other than the current one is answered from disk, and mkdirs creates it
            // if absent before the listing.
            if (!Objects.equals(r0.sessionDirectory, sessionDirectoryName)) {
                PersistenceFiles store = r0.files;
                SessionFileFilter filter = SessionIdCache.FILE_FILTER;
                File dir = new File(store.sessionsDir, sessionDirectoryName);
                dir.mkdirs();
                // With no marker the result is null; otherwise the file that comes first in
                // FILE_ORDER wins, and a name such as aqs.abc yields abc after substring(4).
                List markerFiles = PersistenceFiles.toList(dir.listFiles(filter));
                // Strips the "aqs." prefix from the marker file name
                return markerFiles.isEmpty() ? null : ((File) Collections.min(markerFiles, SessionIdCache.FILE_ORDER)).getName().substring(4);
            }
            str = r0.sessionId;
        }
        return str;
    }

    public final void setSessionDirectory(String sessionDirectoryName) {
        SessionIdCache store = this.store;
        synchronized (store) {
            if (!Objects.equals(store.sessionDirectory, sessionDirectoryName)) {
                PersistenceFiles files = store.files;
                String str = store.sessionId;
                // A marker goes into the new directory only if an id is already cached; the
                // directory itself is recorded regardless.
                if (sessionDirectoryName != null && str != null) {
                    try {
                        files.getSessionFile(sessionDirectoryName, "aqs.".concat(str)).createNewFile();
                    } catch (IOException unused) {
                    }
                }
                store.sessionDirectory = sessionDirectoryName;
            }
        }
    }
}
