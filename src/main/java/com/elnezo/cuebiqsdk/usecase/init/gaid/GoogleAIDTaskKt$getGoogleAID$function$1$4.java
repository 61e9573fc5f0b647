/*
 * Logs the advertising ID and its tracking-limited flag through the internal logger. It runs as a
 * side effect on the success path of getGoogleAID and leaves the value that flows on unchanged.
 */
package com.elnezo.cuebiqsdk.usecase.init.gaid;

import com.elnezo.cuebiqsdk.kotlinfeat.extension.Tuple2;
import com.elnezo.cuebiqsdk.utils.logger.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.elnezo.cuebiqsdk.EnvironmentKt;

public final class GoogleAIDTaskKt$getGoogleAID$function$1$4 extends Lambda implements Function1 {
    public static final GoogleAIDTaskKt$getGoogleAID$function$1$4 INSTANCE = new GoogleAIDTaskKt$getGoogleAID$function$1$4();

    public GoogleAIDTaskKt$getGoogleAID$function$1$4() {
        super(1);
    }

    @Override
    public Object invoke(Object tuple) {
        invoke((Tuple2<String, Boolean>) tuple);
        return Unit.INSTANCE;
    }

    public final void invoke(Tuple2<String, Boolean> tuple2) {
        if (tuple2 != null) {
            String component1 = tuple2.component1();
            boolean booleanValue = tuple2.component2().booleanValue();
            ((Logger) EnvironmentKt.getCurrent().getInternalLogger().invoke()).info("getGoogleAID -> GoogleAID: " + component1 + " isTrackingLimited: " + booleanValue);
            return;
        }
        // A null pair is rejected with an exception that names the destructuring parameter.
        Intrinsics.checkNotNullParameter(null, "<name for destructuring parameter 0>");
        throw null;
    }
}
