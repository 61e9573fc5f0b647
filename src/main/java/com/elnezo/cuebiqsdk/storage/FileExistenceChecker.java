/*
 * Runs the existence check on the write path after the file is found. It passes a
 * FileExistenceAction to QTry's catching$SDK_release, giving a QTry of the file-and-flag pair that
 * FileCreator consumes.
 */
package com.elnezo.cuebiqsdk.storage;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Pair;

public final class FileExistenceChecker
        extends Lambda<QTry<Pair<? extends File, ? extends Boolean>, ElnezoError>>
        implements Function1<File, QTry<Pair<? extends File, ? extends Boolean>, ElnezoError>> {
    public static final FileExistenceChecker INSTANCE = new FileExistenceChecker();

    public FileExistenceChecker() {
        super(1);
    }

    @Override
    public final QTry<Pair<? extends File, ? extends Boolean>, ElnezoError> invoke(File file) {
        // A null file is rejected before any filesystem call, and the error names the parameter
        // file.
        if (file != null) {
            return QTry.Companion
                    .catching$SDK_release(new FileExistenceAction(file));
        }
        Intrinsics.checkNotNullParameter(null, "file");
        throw null;
    }
}
