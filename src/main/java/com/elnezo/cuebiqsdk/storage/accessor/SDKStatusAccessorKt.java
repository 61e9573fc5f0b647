package com.elnezo.cuebiqsdk.storage.accessor;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.models.SDKStatus;

import o.c86;
import o.na6;
import o.oa6;
import o.u96;

public final class SDKStatusAccessorKt {
    /**
     * Reads the status, applies transform, and writes the result back through the same accessor;
     * flatMap hands back what set returns.
     */
    public static final QTry<c86, ElnezoError> modify(SDKStatusAccessor accessor, u96<? super SDKStatus, SDKStatus> transform) {
        if (accessor == null) {
            na6.ʼ("$this$modify");
            // throw null ensures a null receiver never reaches get(), even if the call above
            // returns.
            throw null;
        } else if (transform != null) {
            // Stores the transformed status read from the accessor
            final class ModifyFunction extends oa6<QTry<c86, ElnezoError>> implements u96<SDKStatus, QTry<c86, ElnezoError>> {
                public final SDKStatusAccessor $this_modify;
                public final u96 $transform;

                public ModifyFunction(SDKStatusAccessor thisModify, u96 transformFunction) {
                    super(1);
                    $this_modify = thisModify;
                    $transform = transformFunction;
                }

                @Override // o.u96
                public final QTry<c86, ElnezoError> invoke(SDKStatus status) {
                    if (status == null) {
                        na6.ʼ("it");
                        throw null;
                    }
                    // The cast is needed because $transform is held as a raw u96.
                    return $this_modify.set((SDKStatus) $transform.invoke(status));
                }
            }
            return accessor.get().flatMap(new ModifyFunction(accessor, transform));
        } else {
            na6.ʼ("transform");
            throw null;
        }
    }
}
