/*
 * Turns any exception thrown while loading the advertising ID info into the gaidUnavailable error;
 * getGoogleAID passes it as the error mapper to QTry.catching.
 */
package com.elnezo.cuebiqsdk.usecase.init.gaid;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GoogleAIDTaskKt$getGoogleAID$function$1$1 extends Lambda<ElnezoError> implements Function1<Exception, ElnezoError> {
    public static final GoogleAIDTaskKt$getGoogleAID$function$1$1 INSTANCE = new GoogleAIDTaskKt$getGoogleAID$function$1$1();

    public GoogleAIDTaskKt$getGoogleAID$function$1$1() {
        super(1);
    }

    @Override
    public final ElnezoError invoke(Exception exc) {
        // A null exception is rejected with an exception that names the parameter "it".
        if (exc != null) {
            return ElnezoError.Companion.gaidUnavailable();
        }
        Intrinsics.checkNotNullParameter(null, "it");
        throw null;
    }
}
