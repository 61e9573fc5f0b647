/*
 * Decodes a stored Base64 string with the NO_WRAP flag and reads the bytes as UTF-8 text.
 * DirtyMigration.decrypt runs it inside QTry catching, so malformed input becomes an error value
 * instead of an exception.
 */
package com.elnezo.cuebiqsdk.usecase.init.migration;

import android.util.Base64;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

public final class DirtyMigration$decrypt$1 extends Lambda<String> implements Function0<String> {
    public final String $value;

    public DirtyMigration$decrypt$1(String str) {
        super(0);
        this.$value = str;
    }

    @Override
    public final String invoke() {
        byte[] decode = Base64.decode(this.$value, 2);
        Intrinsics.checkNotNullExpressionValue(decode, "Base64.decode(value, Base64.NO_WRAP)");
        return new String(decode, Charsets.UTF_8);
    }
}
