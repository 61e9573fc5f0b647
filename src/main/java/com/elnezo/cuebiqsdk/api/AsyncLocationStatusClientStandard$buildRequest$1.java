/*
 * Error combiner that AsyncLocationStatusClientStandard.buildRequest passes to zipMerge. It
 * rejects null arguments and returns e1.merge(e2), so ElnezoError.merge decides what the combined
 * error keeps.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

/**
 * Combines two ElnezoErrors when both inputs of zipMerge fail.
 */
public final class AsyncLocationStatusClientStandard$buildRequest$1 extends Lambda<ElnezoError>
        implements Function2<ElnezoError, ElnezoError, ElnezoError> {
    public static final AsyncLocationStatusClientStandard$buildRequest$1 INSTANCE = new AsyncLocationStatusClientStandard$buildRequest$1();

    public AsyncLocationStatusClientStandard$buildRequest$1() {
        super(2);
    }

    @Override
    public final ElnezoError invoke(ElnezoError e1, ElnezoError e2) {
        if (e1 == null) {
            // checkNotNullParameter throws for a null value, so the throw null after it only
            // closes the branch.
            Intrinsics.checkNotNullParameter(null, "e1");
            throw null;
        }
        if (e2 == null) {
            Intrinsics.checkNotNullParameter(null, "e2");
            throw null;
        }
        return e1.merge(e2);
    }
}
