/*
 * Callback-based contract: executeAsyncCall sends a request and later hands its outcome, either a
 * response or a ClientError, to action.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Request;

public interface AsyncRestClient {
    void executeAsyncCall(Request request, Function1<? super QTry<RestClientResponse, ClientError>, Unit> action);
}
