/*
 * Takes a file paired with whether it exists and yields the file, creating it first only when the
 * flag is false. INSTANCE is the shared, stateless instance the write chain uses.
 */
package com.elnezo.cuebiqsdk.storage;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Pair;

public final class FileCreator extends Lambda
        implements Function1 {
    public static final FileCreator INSTANCE = new FileCreator();

    public FileCreator() {
        super(1);
    }

    public final QTry<File, ElnezoError> invoke(Pair<? extends File, Boolean> fileWithExistence) {
        if (fileWithExistence != null) {
            File file = fileWithExistence.getFirst();
            Object exists = fileWithExistence.getSecond();
            // When creation runs, CreatedFileMapper drops createNewFile's Boolean. A file that
            // appeared between the check and the create therefore still yields the file rather
            // than an error.
            return ((Boolean) exists).booleanValue() ?
                    QTry.Companion.success$SDK_release(file)
                    : QTry.Companion.catching$SDK_release(new FileCreateAction(file)).map(new CreatedFileMapper(file));
        }
        Intrinsics.checkNotNullParameter(null, "<name for destructuring parameter 0>");
        throw null;
    }

    /**
     * Untyped bridge: the argument must be a Pair, or the cast fails.
     */
    @Override
    public Object invoke(Object fileWithExistence) {
        return invoke((Pair) fileWithExistence);
    }
}
