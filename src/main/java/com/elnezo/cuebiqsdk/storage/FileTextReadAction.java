/*
 * Reads a whole file as text for FileTextReader and closes the stream whether or not reading
 * succeeds.
 */
package com.elnezo.cuebiqsdk.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import kotlin.jvm.functions.Function0;
import kotlin.text.Charsets;
import kotlin.jvm.internal.Lambda;
import kotlin.io.TextStreamsKt;
import kotlin.io.CloseableKt;

public final class FileTextReadAction extends Lambda<String> implements Function0<String> {
    private final File file;


    public FileTextReadAction(File file) {
        super(0);
        this.file = file;
    }

    @Override
    public final String invoke() {
        return read();
    }

    /**
     * Decodes with Charsets.UTF_8, the charset FileTextWriteAction encodes with. Changing one of them
     * breaks reading back what the other wrote.
     */
    public final String read() {
        try {
            Charset charset = Charsets.UTF_8;
            // Opening happens outside the inner try. A missing file throws FileNotFoundException
            // here, before any reader exists to close, and the outer catch rethrows it undeclared.
            InputStreamReader reader = new InputStreamReader(new FileInputStream(file), charset);
            String text;
            try {
                text = TextStreamsKt.readText(reader);
            } catch (Throwable e) {
                // closeFinally closes the reader; if closing also fails, that failure is attached
                // to e as suppressed, so the read error is the one thrown.
                CloseableKt.closeFinally(reader, e);
                throw e;
            }
            // On the normal path the reader is closed with no pending cause, so a close failure is
            // thrown by itself.
            CloseableKt.closeFinally(reader, null);
            return text;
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
