package com.elnezo.cuebiqsdk.utils.logger;

import android.content.Context;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import o.na6;

/**
 * Each method only checks its arguments and records nothing. The context is checked but not kept.
 */
public final class TestModeLogger implements TestLogger {
    public TestModeLogger(Context context) {
        if (context == null) {
            na6.ʼ("context");
            throw null;
        }
    }

    @Override // com.elnezo.cuebiqsdk.utils.logger.TestLogger
    public void logInfo(String str) {
        if (str == null) {
            na6.ʼ("info");
            throw null;
        }
    }

    @Override // com.elnezo.cuebiqsdk.utils.logger.TestLogger
    public void logMinorError(String str, ElnezoError elnezoError) {
        if (str == null) {
            na6.ʼ("title");
            throw null;
        }
    }

    @Override // com.elnezo.cuebiqsdk.utils.logger.TestLogger
    public void logRelevantError(String str, ElnezoError elnezoError) {
        if (str == null) {
            na6.ʼ("title");
            throw null;
        } else if (elnezoError == null) {
            na6.ʼ("error");
            throw null;
        }
    }
}
