/*
 * Uses one pair of fields, first and second, for three jobs told apart by type. Built from a
 * string table and a qualified-name table (type 1), it turns a name index into a qualified name by
 * following a chain of table entries. Built from a channel and a lock (type 0) by acquire, it
 * holds an exclusive file lock that release2 gives up. With the generic constructor, onNext and
 * onError either forward a string to a sink (type 2) or, for other types, queue a request and
 * process pending ones under the queue's monitor. Each method casts the fields to the types its
 * constructor stored.
 */
package app.core;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.LinkedList;
import java.util.List;

public final class NameResolver implements Closeable, Disposable {
    public final Object first;
    public final Object second;
    public final int type;

    private final void ignoreError(Throwable ignored) {
    }

    public NameResolver(StringTable stringTable, QualifiedNameTable qualifiedNameTable) {
        this.type = 1;
        // A null table fails at once with a message that names the missing argument.
        Objects.requireNonNull(stringTable, "strings");
        Objects.requireNonNull(qualifiedNameTable, "qualifiedNames");
        this.first = stringTable;
        this.second = qualifiedNameTable;
    }

    public NameResolver(Object attachedObject, int type, Object disposer) {
        this.type = type;
        // The argument order is swapped when stored: the disposer goes into first and the attached
        // object into second.
        this.first = disposer;
        this.second = attachedObject;
    }

    public NameResolver(FileChannel channel, FileLock lock) {
        this.type = 0;
        this.first = channel;
        this.second = lock;
    }

    // Takes an exclusive lock on a file in the app's files directory; returns null when that fails.
    public static NameResolver acquire(Context context) {
        FileLock lock = null;
        FileChannel channel;
        try {
            File file = new File(context.getFilesDir(), "generatefid.lock");
            // If the file can't be opened, null is returned before any lock is tried.
            channel = new RandomAccessFile(file, "rw").getChannel();
        } catch (IOException | Error | OverlappingFileLockException e) {
            return null;
        }
        try {
            // FileChannel.lock blocks until an exclusive lock on the whole file is held; the
            // caller then owns it and must call release2.
            lock = channel.lock();
            return new NameResolver(channel, lock);
        } catch (IOException | Error | OverlappingFileLockException e) {
            // fall through and free whatever was acquired
        }
        if (lock != null) {
            try {
                lock.release();
            } catch (IOException e) {
                // nothing more can be done
            }
        }
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException e) {
                // nothing more can be done
            }
        }
        return null;
    }

    @Override
    public String getQualifiedName(int index) {
        NameParts parts = resolveNameParts(index);
        List<String> qualifiers = (List) parts.qualifiers;
        String joined = CollectionUtils2.joinToString((List) parts.names, ".", null, null, null, 62);
        return qualifiers.isEmpty() ? joined : CollectionUtils2.joinToString(qualifiers, "/", null, null, null, 62) + "/" + joined;
    }

    @Override
    public String getString(int index) {
        // The index must lie within the string table.
        String value = (String) ((StringTable) this.first).strings.get(index);
        Intrinsics.checkNotNull(value, "strings.getString(index)");
        return value;
    }

    @Override
    public boolean isLocalName(int index) {
        return ((Boolean) resolveNameParts(index).local).booleanValue();
    }

    @Override
    public void onError(Throwable error) {
        // Errors are ignored for type 2; for other types the request in first is queued and one
        // pending request is processed, or all of them when its drainAll flag is set.
        switch (this.type) {
            case 2:
                return;
            default:
                SyncQueue queue = (SyncQueue) this.second;
                synchronized (queue) {
                    queue.pending.add((AdRequestInfo) this.first);
                    AdRequestInfo requestInfo = queue.pending.poll();
                    if (((AdRequestInfo) this.first).drainAll) {
                        while (requestInfo != null) {
                            ((SyncQueue) this.second).process(requestInfo);
                            requestInfo = ((SyncQueue) this.second).pending.poll();
                        }
                    } else if (requestInfo != null) {
                        ((SyncQueue) this.second).process(requestInfo);
                    }
                }
                return;
        }
    }

    @Override
    public void onNext(Object obj) {
        // For type 2 the result is marked completed and the string in first is passed to the sink
        // held by second.
        switch (this.type) {
            case 2:
                ((ResultHolder) obj).completed = true;
                ((AdRequest3) this.second).sink.accept((String) this.first);
                return;
            default:
                SyncQueue queue = (SyncQueue) this.second;
                Resettable next = (Resettable) obj;
                synchronized (queue) {
                    // The request is stored against the received value, and at most one pending
                    // request is processed per call.
                    queue.pending.put(next, (AdRequestInfo) this.first);
                    AdRequestInfo requestInfo = queue.pending.poll();
                    if (requestInfo != null) {
                        ((SyncQueue) this.second).process(requestInfo);
                    }
                }
                return;
        }
    }

    public NameParts resolveNameParts(int index) {
        LinkedList<String> qualifiers = new LinkedList<>();
        LinkedList<String> names = new LinkedList<>();
        boolean local = false;
        QualifiedNameTable.QualifiedNameEntry entry;
        // The walk follows next links until -1, prepending each part, so the outermost part ends
        // up first. For example, index 5 "Inner" links to "Outer" and then to qualifier "pkg",
        // which gives "pkg/Outer.Inner".
        for (int currentIndex = index; currentIndex != -1; currentIndex = entry.next) {
            entry = (QualifiedNameTable.QualifiedNameEntry) ((QualifiedNameTable) this.second).entries.get(currentIndex);
            String name = (String) ((StringTable) this.first).strings.get(entry.stringIndex);
            QualifiedNameTable.QualifiedNameEntry.NameKind kind = entry.kind;
            Preconditions2.checkNotNullValue(kind);
            // ordinal 1 holds the "/"-joined qualifier parts, ordinal 2 also marks the name as local
            int ordinal = kind.ordinal();
            if (ordinal == 0) {
                names.addFirst(name);
            } else if (ordinal == 1) {
                qualifiers.addFirst(name);
            } else if (ordinal == 2) {
                names.addFirst(name);
                local = true;
            }
        }
        return new NameParts<>(qualifiers, names, local);
    }

    public void release2() {
        // The lock is released before its channel is closed; an IOException from either is
        // swallowed.
        try {
            ((FileLock) this.second).release();
            ((FileChannel) this.first).close();
        } catch (IOException e) {
            // ignored
        }
    }
}
