package com.elnezo.cuebiqsdk.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import o.j96;
import o.lb6;
import o.oa6;
import o.vv5;

public final class FileTextReadAction extends oa6<String> implements j96<String> {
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
     * Decodes with lb6.ˊ, the charset FileTextWriteAction encodes with. Changing one of them
     * breaks reading back what the other wrote.
     */
    public final String read() {
        try {
            Charset charset = lb6.ˊ;
            InputStreamReader reader = new InputStreamReader(new FileInputStream(file), charset);
            String text;
            try {
                text = vv5.ͺ(reader);
            } catch (Throwable e) {
                vv5.ˏ(reader, e);
                throw e;
            }
            vv5.ˏ(reader, null);
            return text;
        } catch (IOException e) {
            // The IOException leaves unchecked, so invoke() needs no throws clause.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
