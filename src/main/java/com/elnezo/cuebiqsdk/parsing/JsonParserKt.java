package com.elnezo.cuebiqsdk.parsing;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

/**
 * Both helpers throw when called directly. Java callers must use the JsonParser methods that take
 * an explicit Class instead.
 */
public final class JsonParserKt {

    // Needs a reified type parameter, so it only works when inlined; a direct call always fails.
    public static final <S> QTry<S, ElnezoError> fromJsonToObject(JsonParser $this$fromJsonToObject, String json) {
        throw new UnsupportedOperationException("Reified type parameter: this function can only be inlined");
    }

    // Needs a reified type parameter, so it only works when inlined; a direct call always fails.
    public static final <S> QTry<String, ElnezoError> fromObjectToJson(JsonParser $this$fromObjectToJson, S obj) {
        throw new UnsupportedOperationException("Reified type parameter: this function can only be inlined");
    }
}
