package com.elnezo.cuebiqsdk.storage;

import java.io.File;

import o.oa6;
import o.u96;
import o.w76;

public final class TextWithFileMapper extends oa6<w76<? extends File, ? extends String>> implements u96<String, w76<? extends File, ? extends String>> {
    private final File file;

    public TextWithFileMapper(File file) {
        super(1);
        this.file = file;
    }

    /**
     * Pairs the serialized JSON with its target file, which is the shape FileTextWriter unpacks.
     */
    @Override
    public final w76<File, String> invoke(String json) {
        return new w76<>(file, json);
    }
}
