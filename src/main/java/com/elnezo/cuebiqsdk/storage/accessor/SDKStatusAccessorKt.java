package com.elnezo.cuebiqsdk.storage.accessor;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.models.SDKStatus;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class SDKStatusAccessorKt {
    /**
     * Reads the status, applies transform, and writes the result back through the same accessor,
     * holding the accessor's lock, so no other modify comes between; flatMap returns what set does.
     */
    public static final QTry<Unit, ElnezoError> modify(SDKStatusAccessor accessor, Function1<? super SDKStatus, SDKStatus> transform) {
        if (accessor == null) {
            Intrinsics.checkNotNullParameter(null, "$this$modify");
            // throw null ensures a null receiver never reaches get(), even if the call above
            // returns.
            throw null;
        } else if (transform != null) {
            // Stores the transformed status read from the accessor
            final class ModifyFunction extends Lambda<QTry<Unit, ElnezoError>> implements Function1<SDKStatus, QTry<Unit, ElnezoError>> {
                public final SDKStatusAccessor $this_modify;
                public final Function1 $transform;

                public ModifyFunction(SDKStatusAccessor thisModify, Function1 transformFunction) {
                    super(1);
                    $this_modify = thisModify;
                    $transform = transformFunction;
                }

                @Override
                public final QTry<Unit, ElnezoError> invoke(SDKStatus status) {
                    if (status == null) {
                        Intrinsics.checkNotNullParameter(null, "it");
                        throw null;
                    }
                    // The cast is needed because $transform is held as a raw Function1.
                    return $this_modify.set((SDKStatus) $transform.invoke(status));
                }
            }
            synchronized (accessor) {
                return accessor.get().flatMap(new ModifyFunction(accessor, transform));
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "transform");
            throw null;
        }
    }
}
