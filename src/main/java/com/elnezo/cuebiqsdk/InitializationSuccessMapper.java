package com.elnezo.cuebiqsdk;

import o.c86;
import o.na6;
import o.oa6;
import o.u96;

/**
 * Success branch of InitializationUseCase: runs initialization on the SDKCore that was found.
 */
public final class InitializationSuccessMapper extends oa6 implements u96 {
    public static final InitializationSuccessMapper INSTANCE;

    public InitializationSuccessMapper() {
        super(1);
    }

    public final void invoke(SDKCore core) {
        if (core == null) {
            na6.ʼ("it");
            throw null;
        }
        core.initialization();
        return;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((SDKCore)obj);
        return c86.ˊ;
    }

    static {
        INSTANCE = new InitializationSuccessMapper();
    }
}
