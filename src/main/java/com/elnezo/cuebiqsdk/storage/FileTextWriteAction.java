package com.elnezo.cuebiqsdk.storage;

import java.io.File;
import java.nio.charset.Charset;

import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.Charsets;
import kotlin.jvm.internal.Lambda;

public final class FileTextWriteAction extends Lambda implements Function0 {
    private final File file;
    private final String text;

    public FileTextWriteAction(File file, String str) {
        super(0);
        this.file = file;
        this.text = str;
    }

    /**
     * Unit.INSTANCE is returned only after write() returns normally.
     */
    @Override
    public Object invoke() {
        write();
        return Unit.INSTANCE;
    }

    /**
     * Encodes with Charsets.UTF_8, the charset FileTextReadAction decodes with. The two must stay equal.
     */
    public final void write() {
        Charset charset = Charsets.UTF_8;
        byte[] bytes = this.text.getBytes(charset);
        FilesKt.writeBytes(file, bytes);
    }
}
