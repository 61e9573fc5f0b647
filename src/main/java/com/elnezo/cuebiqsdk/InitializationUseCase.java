package com.elnezo.cuebiqsdk;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import o.c86;
import o.j96;
import o.oa6;

public final class InitializationUseCase extends oa6 implements j96 {
    public static final InitializationUseCase INSTANCE;

    public InitializationUseCase() {
        super(0);
    }

    /**
     * A missing SDKCore becomes a failure carrying currentInitialization(). This way the mapper
     * only runs on an initialized core, and the logger only on its absence.
     */
    public final void invoke_2() {
        QTry ret;
        SDKCore core = SDKCore.Companion_2.getStandardIfInitialized();
        if (core != null) {
            ret = QTry.Companion_2.success$SDK_release(core);
        } else {
            ret = QTry.Companion_2.failure(ElnezoError.Companion.currentInitialization());
        }
        ret.map(InitializationSuccessMapper.INSTANCE).onFailure(InitializationFailureLogger.INSTANCE);
    }

    @Override
    public Object invoke() {
        invoke_2();
        return c86.ˊ;
    }

    static {
        INSTANCE = new InitializationUseCase();
    }

}
