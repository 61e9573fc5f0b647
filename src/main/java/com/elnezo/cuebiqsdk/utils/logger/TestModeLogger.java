/*
 * Implements TestLogger as a no-op: every method only enforces its required non-null arguments and
 * then returns, recording nothing. The Context is checked but not kept.
 */
package com.elnezo.cuebiqsdk.utils.logger;

import android.content.Context;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import kotlin.jvm.internal.Intrinsics;

public final class TestModeLogger implements TestLogger {
    public TestModeLogger(Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
    }

    @Override // com.elnezo.cuebiqsdk.utils.logger.TestLogger
    public void logInfo(String str) {
        if (str == null) {
            Intrinsics.checkNotNullParameter(null, "info");
            throw null;
        }
    }

    @Override // com.elnezo.cuebiqsdk.utils.logger.TestLogger
    public void logMinorError(String str, ElnezoError elnezoError) {
        if (str == null) {
            Intrinsics.checkNotNullParameter(null, "title");
            throw null;
        }
    }

    @Override // com.elnezo.cuebiqsdk.utils.logger.TestLogger
    public void logRelevantError(String str, ElnezoError elnezoError) {
        if (str == null) {
            Intrinsics.checkNotNullParameter(null, "title");
            throw null;
        } else if (elnezoError == null) {
            Intrinsics.checkNotNullParameter(null, "error");
            throw null;
        }
    }
}
