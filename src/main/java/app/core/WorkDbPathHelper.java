package app.core;

public final class WorkDbPathHelper {
    /**
     * Suffixes of the side files that SQLite keeps next to a database file.
     */
    public static final String[] SUFFIXES = {"-journal", "-shm", "-wal"};

    static {
        String tag = AppLogger.tagWithPrefix("WrkDbPathHelper");
        Preconditions2.checkNotNull(tag, "tagWithPrefix(\"WrkDbPathHelper\")");
    }
}
