package com.elnezo.cuebiqsdk.storage;

import java.io.File;

import o.oa6;
import o.u96;

public final class CreatedFileMapper extends oa6 implements u96 {
    private final File file;

    public CreatedFileMapper(File file) {
        super(1);
        this.file = file;
    }

    /**
     * The creation flag is ignored: true and false both yield the same File.
     */
    public final File invoke(boolean it) {
        return this.file;
    }

    @Override
    public Object invoke(Object it) {
        return invoke(((Boolean) it).booleanValue());
    }
}
