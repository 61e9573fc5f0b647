package app.core;

import java.io.File;

/**
 * Implementations supply a single File; nothing here says whether it exists.
 */
public interface FileSource {
    /** Get the source file. */
    File zza();
}
