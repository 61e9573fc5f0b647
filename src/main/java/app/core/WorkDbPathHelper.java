/*
 * Holds the suffixes of a database's companion files and computes a prefixed logging tag at class
 * load.
 */
package app.core;
import androidx.work.Logger;
import kotlin.jvm.internal.Intrinsics;

public final class WorkDbPathHelper {
    public static final String[] SUFFIXES = {"-journal", "-shm", "-wal"};

    static {
        String tag = Logger.tagWithPrefix("WrkDbPathHelper");
        Intrinsics.checkNotNull(tag, "tagWithPrefix(\"WrkDbPathHelper\")");
    }
}
