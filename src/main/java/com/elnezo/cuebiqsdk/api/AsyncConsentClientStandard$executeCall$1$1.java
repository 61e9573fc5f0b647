package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import o.na6;
import o.oa6;
import o.u96;

/**
 * Turns a transport ClientError into a client ElnezoError. Only the error message is carried over.
 */
public final class AsyncConsentClientStandard$executeCall$1$1 extends oa6<ElnezoError>
        implements u96<ClientError, ElnezoError> {
    public static final AsyncConsentClientStandard$executeCall$1$1 INSTANCE = new AsyncConsentClientStandard$executeCall$1$1();

    public AsyncConsentClientStandard$executeCall$1$1() {
        super(1);
    }

    @Override
    public final ElnezoError invoke(ClientError clientError) {
        if (clientError == null) {
            na6.ʼ("it");
            throw null;
        }
        // No other ClientError field survives this mapping.
        return ElnezoError.Companion.client(clientError.getErrorMessage());
    }
}
