/*
 * Creates a new SyncCoverageClientStandard on each invoke; the lazy in
 * SyncCoverageClient.Companion calls it at most once, which gives the shared standard client.
 */
package com.elnezo.cuebiqsdk.api;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SyncCoverageClientStandardFactory extends Lambda<SyncCoverageClientStandard>
        implements Function0<SyncCoverageClientStandard> {
    public static final SyncCoverageClientStandardFactory INSTANCE = new SyncCoverageClientStandardFactory();

    public SyncCoverageClientStandardFactory() {
        super(0);
    }

    @Override
    public final SyncCoverageClientStandard invoke() {
        return new SyncCoverageClientStandard();
    }
}
