/*
 * Declares reading and writing the whole SDK status as QTry results that carry either a value or
 * an ElnezoError. The Companion exposes one lazily built standard accessor shared by every caller.
 */
package com.elnezo.cuebiqsdk.storage.accessor;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.models.SDKStatus;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;

public interface SDKStatusAccessor {
    // Qualified on purpose: the simple name would refer to this field itself
    Companion Companion = SDKStatusAccessor.Companion.$$INSTANCE;

    QTry<com.elnezo.cuebiqsdk.models.SDKStatus, ElnezoError> get();

    QTry<Unit, ElnezoError> set(SDKStatus sdkStatus);

    final class Companion {
        public static final Companion $$INSTANCE = new Companion();
        /**
         * Kotlin's default lazy mode is synchronized, so the builder runs at most once even under
         * concurrent first calls.
         */
        private static final Lazy standardLazy = LazyKt.lazy(SDKStatusAccessor$Companion$standard$2.INSTANCE);

        private Companion() {
        }

        public final SDKStatusAccessor getStandard() {
            // The cast is needed because the Lazy is held as a raw type.
            return (SDKStatusAccessor) standardLazy.getValue();
        }
    }
}
