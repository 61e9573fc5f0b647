/*
 * Builds the standard ConcreteSDKStatusAccessor from a new read-write lock and nine storage
 * suppliers, one per status part. The Companion's lazy holder calls this once, so the lock and
 * suppliers belong to the single shared accessor.
 */
package com.elnezo.cuebiqsdk.storage.accessor;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SDKStatusAccessor$Companion$standard$2 extends Lambda<ConcreteSDKStatusAccessor>
        implements Function0<ConcreteSDKStatusAccessor> {
    public static final SDKStatusAccessor$Companion$standard$2 INSTANCE = new SDKStatusAccessor$Companion$standard$2();

    public SDKStatusAccessor$Companion$standard$2() {
        super(0);
    }

    @Override // o.Function0
    public final ConcreteSDKStatusAccessor invoke() {
        // The suppliers are passed rather than the storages, so no environment lookup happens
        // here, only when the accessor invokes one. Their order must match the constructor's
        // parameters, as several share the CacheStorage type and a swap would only surface as a
        // cast failure on use.
        return new ConcreteSDKStatusAccessor(new ReentrantReadWriteLock(),
                SDKStatusAccessor$Companion$standard$2$1.INSTANCE,
                SDKStatusAccessor$Companion$standard$2$2.INSTANCE,
                SDKStatusAccessor$Companion$standard$2$3.INSTANCE,
                SDKStatusAccessor$Companion$standard$2$4.INSTANCE,
                SDKStatusAccessor$Companion$standard$2$5.INSTANCE,
                SDKStatusAccessor$Companion$standard$2$6.INSTANCE,
                SDKStatusAccessor$Companion$standard$2$7.INSTANCE,
                SDKStatusAccessor$Companion$standard$2$8.INSTANCE,
                SDKStatusAccessor$Companion$standard$2$9.INSTANCE);
    }
}
