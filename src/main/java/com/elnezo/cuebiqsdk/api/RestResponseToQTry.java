/*
 * Adapts SyncRestClientKt.toQTry to a function object, so
 * SyncSDKSettingsClientStandard.executeCall can flatMap a received RestClientResponse into either
 * a success or an ElnezoError before the settings body is handled.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class RestResponseToQTry extends Lambda<QTry<RestClientResponse, ElnezoError>>
        implements Function1<RestClientResponse, QTry<RestClientResponse, ElnezoError>> {
    public static final RestResponseToQTry INSTANCE;

    @NotNull
    @Override
    public final QTry<RestClientResponse, ElnezoError> invoke(@NotNull RestClientResponse it) {
        // Which responses become failures is decided entirely by toQTry.
        return SyncRestClientKt.toQTry(it);
    }

    public RestResponseToQTry() {
        super(1);
    }

    static {
        RestResponseToQTry instance = new RestResponseToQTry();
        INSTANCE = instance;
    }
}
