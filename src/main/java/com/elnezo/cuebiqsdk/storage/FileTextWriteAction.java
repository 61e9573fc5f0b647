package com.elnezo.cuebiqsdk.storage;

import java.io.File;
import java.nio.charset.Charset;

import o.c86;
import o.h96;
import o.j96;
import o.lb6;
import o.oa6;

public final class FileTextWriteAction extends oa6 implements j96 {
    private final File file;
    private final String text;

    public FileTextWriteAction(File file, String str) {
        super(0);
        this.file = file;
        this.text = str;
    }

    /**
     * c86.ˊ is returned only after write() returns normally.
     */
    @Override
    public Object invoke() {
        write();
        return c86.ˊ;
    }

    /**
     * Encodes with lb6.ˊ, the charset FileTextReadAction decodes with. The two must stay equal.
     */
    public final void write() {
        Charset charset = lb6.ˊ;
        byte[] bytes = this.text.getBytes(charset);
        h96.ˋ(file, bytes);
    }
}
