/*
 * Looks up the Google advertising ID away from the caller's thread and returns it as a GAID.
 * getGoogleAID wraps a loader function in a Callable, submits it to a shared single-thread
 * executor and blocks on the future. The loader runs a QTry chain: fetch the info, pair the ID
 * with the limit flag, reject nulls, log, build an available GAID. An error captured in the chain
 * becomes an unavailable GAID instead of an exception.
 */
package com.elnezo.cuebiqsdk.usecase.init.gaid;

import android.content.Context;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.kotlinfeat.QTryKt;
import com.elnezo.cuebiqsdk.models.consent.GAID;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GoogleAIDTaskKt {
    /**
     * All callers share one worker thread, so concurrent lookups run one after another in
     * submission order.
     */
    private static final ExecutorService executorServiceForGAID = Executors.newSingleThreadExecutor();

    public static final GAID getGoogleAID(final Context context) {
        try {
            if (context != null) {
                _getGoogleAID$function$1 function = new _getGoogleAID$function$1(context);
                // get() blocks the calling thread until the lookup finishes; an
                // InterruptedException or ExecutionException from it reaches the catch below.
                Object obj = executorServiceForGAID.submit(new GoogleAIDTaskKt$sam$java_util_concurrent_Callable$0(function)).get();
                Intrinsics.checkNotNullExpressionValue(obj, "executorServiceForGAID.submit(function).get()");
                return (GAID) obj;
            }
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } catch (Throwable undeclared) {
            // Any throwable, including the checked ones from get(), reaches the caller unchanged.
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static final class _getGoogleAID$function$1 extends Lambda<GAID> implements Function0<GAID> {
        /**
         * Context captured for the advertising ID call, which runs on the executor thread.
         */
        public final Context $context;

        public _getGoogleAID$function$1(Context context) {
            super(0);
            this.$context = context;
        }

        @Override
        public final GAID invoke() {
            final class AdvertisingIdInfoLoader extends Lambda<AdvertisingIdClient.Info> implements Function0<AdvertisingIdClient.Info> {
                public AdvertisingIdInfoLoader() {
                    super(0);
                }

                @Override
                public final AdvertisingIdClient.Info invoke() {
                    try {
                        // The Play services call blocks and can throw checked exceptions;
                        // rethrowing them lets QTry.catching see them and map them through the
                        // error mapper.
                        return AdvertisingIdClient.getAdvertisingIdInfo($context);
                    } catch (Throwable undeclared) {
                        throw rethrow(undeclared);
                    }
                }
            }
            // The steps must stay in this order. The null filter follows the pair mapping, so
            // missing info or a missing ID becomes foundNullValue before logging and GAID
            // building, both of which destructure the pair. getOr comes last, so any error
            // captured in the chain ends as an unavailable GAID.
            return (GAID) QTryKt.filterNotNull(QTry.Companion.catching(GoogleAIDTaskKt$getGoogleAID$function$1$1.INSTANCE,
                    new AdvertisingIdInfoLoader()).map(GoogleAIDTaskKt$getGoogleAID$function$1$3.INSTANCE),
                    ElnezoError.Companion.foundNullValue())
                    .onSuccess(GoogleAIDTaskKt$getGoogleAID$function$1$4.INSTANCE)
                    .map(GoogleAIDTaskKt$getGoogleAID$function$1$5.INSTANCE)
                    .getOr(GoogleAIDTaskKt$getGoogleAID$function$1$6.INSTANCE);
        }
    }
}
