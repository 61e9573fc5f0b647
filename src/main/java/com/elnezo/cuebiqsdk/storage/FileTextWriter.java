/*
 * Does the final step of the save chain. It takes the file paired with its JSON text and wraps in
 * QTry a FileTextWriteAction, which replaces the file's contents with the UTF-8 bytes of the text.
 */
package com.elnezo.cuebiqsdk.storage;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Pair;

public final class FileTextWriter extends Lambda implements Function1 {
    public static final FileTextWriter INSTANCE = new FileTextWriter();

    public FileTextWriter() {
        super(1);
    }

    public final QTry<Unit, ElnezoError> invoke(Pair<? extends File, String> fileJson) {
        if (fileJson != null) {
            // The Pair comes from TextWithFileMapper with the file first and the JSON second;
            // swapping that order would break this destructuring.
            File file = fileJson.getFirst();
            String json = fileJson.getSecond();
            return QTry.Companion
                    .catching$SDK_release(new FileTextWriteAction(file, json));
        } else {
            Intrinsics.checkNotNullParameter(null, "<name for destructuring parameter 0>");
            throw null;
        }
    }

    /**
     * Untyped bridge: the argument must be a Pair, or the cast fails.
     */
    @Override
    public Object invoke(Object fileJson) {
        return invoke((Pair) fileJson);
    }
}
