package com.elnezo.cuebiqsdk.storage;

import java.io.File;

import o.j96;
import o.oa6;
import o.w76;

public final class FileExistenceAction extends oa6<w76<? extends File, ? extends Boolean>> implements j96<w76<? extends File, ? extends Boolean>> {
    private final File file;


    public FileExistenceAction(File file) {
        super(0);
        this.file = file;
    }

    /**
     * The flag reflects only the moment of the check. The file may appear or vanish before
     * FileCreator acts.
     */
    @Override
    public final w76<File, Boolean> invoke() {
        return new w76<>(file, file.exists());
    }
}
