/*
 * Declares Gson helpers for registering a SealedSerializer on a GsonBuilder and for converting
 * values to and from JSON using their static type. When called from Java, every body throws
 * UnsupportedOperationException. Java code must therefore make its own Gson calls and cannot go
 * through these helpers.
 */
package com.elnezo.cuebiqsdk.kotlinfeat.extension;

import com.elnezo.cuebiqsdk.parsing.serializer.JsonSerializable;
import com.elnezo.cuebiqsdk.parsing.serializer.SealedSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonExtensionKt {
    // These helpers take a reified type parameter; they only work when inlined by the Kotlin compiler.
    public static final <T extends JsonSerializable> GsonBuilder registerTypeAdapter(final GsonBuilder builder, final SealedSerializer<T> serializer) {
        throw new UnsupportedOperationException("Reified inline function cannot be called directly");
    }

    public static final <T> String toTypedJson(final Gson gson, final T value) {
        throw new UnsupportedOperationException("Reified inline function cannot be called directly");
    }

    public static final <T> T fromTypedJson(final Gson gson, final String string) {
        throw new UnsupportedOperationException("Reified inline function cannot be called directly");
    }
}
