/*
 * Zero-argument factory that AsyncLocationStatusClient.Companion passes to lazy; each invoke
 * builds a new AsyncLocationStatusClientStandard, and the lazy delegate calls it only when
 * getStandard is first used.
 */
package com.elnezo.cuebiqsdk.api;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AsyncLocationStatusClient$Companion$standard$2 extends Lambda<AsyncLocationStatusClientStandard>
        implements Function0<AsyncLocationStatusClientStandard> {
    public static final AsyncLocationStatusClient$Companion$standard$2 INSTANCE = new AsyncLocationStatusClient$Companion$standard$2();

    public AsyncLocationStatusClient$Companion$standard$2() {
        super(0);
    }

    @Override
    public final AsyncLocationStatusClientStandard invoke() {
        return new AsyncLocationStatusClientStandard();
    }
}
