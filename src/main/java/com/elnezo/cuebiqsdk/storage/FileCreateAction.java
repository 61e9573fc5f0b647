/*
 * Wraps File.createNewFile as a no-argument Kotlin function whose untyped invoke returns the boxed
 * Boolean result.
 */
package com.elnezo.cuebiqsdk.storage;

import java.io.File;
import java.io.IOException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FileCreateAction extends Lambda implements Function0 {
    private final File file;


    public FileCreateAction(File file) {
        super(0);
        this.file = file;
    }

    @Override
    public Object invoke() {
        return create();
    }

    public final boolean create() {
        try {
            // Returns false, without throwing, when the file already exists. An IOException is
            // rethrown undeclared so it can leave invoke, whose signature cannot declare it.
            return file.createNewFile();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
