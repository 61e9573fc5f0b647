/*
 * Base64-encodes a string's bytes, taken in the platform default charset.
 */
package com.elnezo.cuebiqsdk.kotlinfeat.extension;

import android.util.Base64;

import java.nio.charset.Charset;

public final class StandardTypeExtensionKt {
    public static final String toBase64(final String text) {
        final byte[] bytes = text.getBytes(Charset.defaultCharset());
        // Flag 2 is Base64.NO_WRAP, so the output contains no line breaks.
        final String encodeToString = Base64.encodeToString(bytes, 2);
        return encodeToString;
    }
}
