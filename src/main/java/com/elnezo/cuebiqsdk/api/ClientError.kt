/*
 * Being a data class, two errors with the same message are equal; failed is just a named
 * constructor.
 */
package com.elnezo.cuebiqsdk.api

/** A transport failure of a REST call, before any response was read. */
data class ClientError(val errorMessage: String) : Exception(errorMessage) {
    companion object {
        fun failed(errorMessage: String) = ClientError(errorMessage)
    }
}
