/*
 * Defers Long.parseLong on a captured string until invoked, so getMaxAge in
 * SyncSDKSettingsClientStandard can run the parse inside nullableCatching.
 */
package com.elnezo.cuebiqsdk.api;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MaxAgeParser extends Lambda<Long> implements Function0<Long> {
    @Override
    public final Long invoke() {
        return Long.parseLong(this.$it);
    }

    public final String $it;

    public MaxAgeParser(String value) {
        super(0);
        this.$it = value;
    }
}
