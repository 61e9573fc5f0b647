package com.elnezo.cuebiqsdk.storage;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import java.io.File;

import o.na6;
import o.oa6;
import o.u96;
import o.w76;

public final class FileExistenceChecker
        extends oa6<QTry<w76<? extends File, ? extends Boolean>, ElnezoError>>
        implements u96<File, QTry<w76<? extends File, ? extends Boolean>, ElnezoError>> {
    public static final FileExistenceChecker INSTANCE = new FileExistenceChecker();

    public FileExistenceChecker() {
        super(1);
    }

    /**
     * The file is paired with whether it exists, so FileCreator can skip creation. The check runs
     * inside catching$SDK_release, and a null file ends in a throw.
     */
    @Override
    public final QTry<w76<? extends File, ? extends Boolean>, ElnezoError> invoke(File file) {
        if (file != null) {
            return QTry.Companion_2
                    .catching$SDK_release(new FileExistenceAction(file));
        }
        na6.ʼ("file");
        throw null;
    }
}
