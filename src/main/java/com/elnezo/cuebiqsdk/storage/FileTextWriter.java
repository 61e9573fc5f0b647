package com.elnezo.cuebiqsdk.storage;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import java.io.File;

import o.c86;
import o.na6;
import o.oa6;
import o.u96;
import o.w76;

public final class FileTextWriter extends oa6 implements u96 {
    public static final FileTextWriter INSTANCE = new FileTextWriter();

    public FileTextWriter() {
        super(1);
    }

    /**
     * Unpacks the pair built by TextWithFileMapper and defers the write to FileTextWriteAction
     * inside catching$SDK_release. A null pair ends in a throw.
     */
    public final QTry<c86, ElnezoError> invoke(w76<? extends File, String> fileJson) {
        if (fileJson != null) {
            File file = fileJson.ʾ;
            String json = fileJson.ʿ;
            return QTry.Companion_2
                    .catching$SDK_release(new FileTextWriteAction(file, json));
        } else {
            na6.ʼ("<name for destructuring parameter 0>");
            throw null;
        }
    }

    /**
     * Untyped bridge: the argument must be a w76, or the cast fails.
     */
    @Override
    public Object invoke(Object fileJson) {
        return invoke((w76) fileJson);
    }
}
