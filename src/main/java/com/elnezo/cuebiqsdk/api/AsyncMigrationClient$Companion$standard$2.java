/*
 * Zero-argument factory that AsyncMigrationClient.Companion passes to lazy; each invoke builds a
 * new AsyncMigrationClientStandard, and the lazy delegate runs it only on first access.
 */
package com.elnezo.cuebiqsdk.api;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AsyncMigrationClient$Companion$standard$2 extends Lambda<AsyncMigrationClientStandard>
        implements Function0<AsyncMigrationClientStandard> {
    public static final AsyncMigrationClient$Companion$standard$2 INSTANCE = new AsyncMigrationClient$Companion$standard$2();

    public AsyncMigrationClient$Companion$standard$2() {
        super(0);
    }

    @Override
    public final AsyncMigrationClientStandard invoke() {
        return new AsyncMigrationClientStandard();
    }
}
