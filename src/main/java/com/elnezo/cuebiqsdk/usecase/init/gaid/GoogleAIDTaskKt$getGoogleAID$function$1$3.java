/*
 * Turns the loaded advertising ID info into a pair of the ID string and the limit-ad-tracking
 * flag; this is the map step that follows the load in getGoogleAID.
 */
package com.elnezo.cuebiqsdk.usecase.init.gaid;

import com.elnezo.cuebiqsdk.kotlinfeat.extension.NullableExtensionKt;
import com.elnezo.cuebiqsdk.kotlinfeat.extension.Tuple2;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GoogleAIDTaskKt$getGoogleAID$function$1$3 extends Lambda<Tuple2<String, Boolean>> implements Function1<AdvertisingIdClient.Info, Tuple2<String, Boolean>> {
    public static final GoogleAIDTaskKt$getGoogleAID$function$1$3 INSTANCE = new GoogleAIDTaskKt$getGoogleAID$function$1$3();

    public GoogleAIDTaskKt$getGoogleAID$function$1$3() {
        super(1);
    }

    @Override
    public final Tuple2<String, Boolean> invoke(AdvertisingIdClient.Info info) {
        // Null info sends null for both parts into zip, and the filterNotNull step in getGoogleAID
        // turns a missing pair into the foundNullValue error.
        return NullableExtensionKt.zip(info != null ? info.getId() : null, info != null ? Boolean.valueOf(info.isLimitAdTrackingEnabled()) : null);
    }
}
