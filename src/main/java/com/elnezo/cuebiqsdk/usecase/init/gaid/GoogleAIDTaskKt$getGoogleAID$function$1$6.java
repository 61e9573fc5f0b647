/*
 * Supplies the fallback at the end of getGoogleAID: it is passed to getOr, so an error result
 * becomes GAID.unavailable() instead of being thrown.
 */
package com.elnezo.cuebiqsdk.usecase.init.gaid;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.models.consent.GAID;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GoogleAIDTaskKt$getGoogleAID$function$1$6 extends Lambda<GAID> implements Function1<ElnezoError, GAID> {
    public static final GoogleAIDTaskKt$getGoogleAID$function$1$6 INSTANCE = new GoogleAIDTaskKt$getGoogleAID$function$1$6();

    public GoogleAIDTaskKt$getGoogleAID$function$1$6() {
        super(1);
    }

    @Override
    public final GAID invoke(ElnezoError elnezoError) {
        if (elnezoError != null) {
            return GAID.Companion.unavailable();
        }
        // A null error is rejected with an exception that names "it".
        Intrinsics.checkNotNullParameter(null, "it");
        throw null;
    }
}
