/*
 * Start-up step submitted by ElnezoSDK.initialize$SDK_release. It wraps the standard SDKCore, if
 * one is initialized, in a successful QTry, or otherwise in a failure carrying the
 * current-initialization error. It then chains the success mapper and the failure logger onto that
 * result.
 */
package com.elnezo.cuebiqsdk;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InitializationUseCase extends Lambda implements Function0 {
    public static final InitializationUseCase INSTANCE;

    public InitializationUseCase() {
        super(0);
    }

    public final void invoke_2() {
        QTry ret;
        SDKCore core = SDKCore.Companion.getStandardIfInitialized();
        if (core != null) {
            ret = QTry.Companion.success$SDK_release(core);
        } else {
            ret = QTry.Companion.failure(ElnezoError.Companion.currentInitialization());
        }
        // map receives the mapper that calls initialization() on the core, and onFailure the
        // logger that records the error.
        ret.map(InitializationSuccessMapper.INSTANCE).onFailure(InitializationFailureLogger.INSTANCE);
    }

    @Override
    public Object invoke() {
        invoke_2();
        return Unit.INSTANCE;
    }

    static {
        INSTANCE = new InitializationUseCase();
    }

}
