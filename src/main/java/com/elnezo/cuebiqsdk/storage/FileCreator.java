package com.elnezo.cuebiqsdk.storage;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import java.io.File;

import o.na6;
import o.oa6;
import o.u96;
import o.w76;

public final class FileCreator extends oa6
        implements u96 {
    public static final FileCreator INSTANCE = new FileCreator();

    public FileCreator() {
        super(1);
    }

    /**
     * An existing file passes through untouched. Otherwise it is created and the createNewFile
     * result is dropped, so a file that appeared meanwhile (false) still continues as the same
     * File.
     */
    public final QTry<File, ElnezoError> invoke(w76<? extends File, Boolean> fileWithExistence) {
        if (fileWithExistence != null) {
            File file = fileWithExistence.ʾ;
            Object exists = fileWithExistence.ʿ;
            return ((Boolean) exists).booleanValue() ?
                    QTry.Companion_2.success$SDK_release(file)
                    : QTry.Companion_2.catching$SDK_release(new FileCreateAction(file)).map(new CreatedFileMapper(file));
        }
        na6.ʼ("<name for destructuring parameter 0>");
        throw null;
    }

    /**
     * Untyped bridge: the argument must be a w76, or the cast fails.
     */
    @Override
    public Object invoke(Object fileWithExistence) {
        return invoke((w76) fileWithExistence);
    }
}
