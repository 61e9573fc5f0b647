/*
 * Does the reading step of the accessor's load chain. It takes the File and hands a
 * FileTextReadAction to QTry's catching$SDK_release, producing the text that RawModelParser then
 * parses.
 */
package com.elnezo.cuebiqsdk.storage;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

/**
 * Reads the file content and wraps it in a QTry
 *
 * @see CacheStorageKt#fileAccessor
 */
public final class FileTextReader extends Lambda<QTry<String, ElnezoError>> implements Function1<File, QTry<String, ElnezoError>> {
    public static final FileTextReader INSTANCE = new FileTextReader();

    public FileTextReader() {
        super(1);
    }

    @Override
    public final QTry<String, ElnezoError> invoke(File file) {
        // Nothing is read when file is null; the check throws and the error names the parameter
        // it.
        if (file != null) {
            return QTry.Companion
                    .catching$SDK_release(new FileTextReadAction(file));
        }
        Intrinsics.checkNotNullParameter(null, "it");
        throw null;
    }
}
