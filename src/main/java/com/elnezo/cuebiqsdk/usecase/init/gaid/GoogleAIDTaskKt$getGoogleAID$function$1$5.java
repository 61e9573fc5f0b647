/*
 * Builds an available GAID from the pair of ID and limit flag; this is the map step that runs
 * after logging in getGoogleAID.
 */
package com.elnezo.cuebiqsdk.usecase.init.gaid;

import com.elnezo.cuebiqsdk.kotlinfeat.extension.Tuple2;
import com.elnezo.cuebiqsdk.models.consent.GAID;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GoogleAIDTaskKt$getGoogleAID$function$1$5 extends Lambda<GAID> implements Function1<Tuple2<String, Boolean>, GAID> {
    public static final GoogleAIDTaskKt$getGoogleAID$function$1$5 INSTANCE = new GoogleAIDTaskKt$getGoogleAID$function$1$5();

    public GoogleAIDTaskKt$getGoogleAID$function$1$5() {
        super(1);
    }

    @Override
    public final GAID invoke(Tuple2<String, Boolean> tuple2) {
        if (tuple2 != null) {
            String component1 = tuple2.component1();
            boolean booleanValue = tuple2.component2().booleanValue();
            // The boolean limit flag goes to getGaidStatus, which picks the status stored with the
            // ID string.
            return GAID.Companion.available(component1, GAID.Status.Companion.getGaidStatus(booleanValue));
        }
        // A null pair fails with an exception that names the destructuring parameter, the same as
        // in the logging step.
        Intrinsics.checkNotNullParameter(null, "<name for destructuring parameter 0>");
        throw null;
    }
}
