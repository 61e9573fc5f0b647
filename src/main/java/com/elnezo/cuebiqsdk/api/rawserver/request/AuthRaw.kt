/*
 * Builds the auth block of a request only when both the advertising id and the app key are
 * present.
 */
package com.elnezo.cuebiqsdk.api.rawserver.request

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry

// Short property names are part of the serialized request format: a is the advertising id, b the app key
internal data class AuthRaw(
        val a: String,
        val b: String
) {
    companion object {
        /**
         * Auth needs both values: an empty app key or advertising id gives the matching error.
         */
        fun buildIfPossibleFrom(gaid: String, appKey: String): QTry<AuthRaw, ElnezoError> = when {
            // The app key is checked first, so when both are empty the error is missingAppKey.
            appKey.isEmpty() -> QTry.failure(ElnezoError.missingAppKey())
            gaid.isEmpty() -> QTry.failure(ElnezoError.gaidUnavailable())
            else -> QTry.success(AuthRaw(gaid, appKey))
        }
    }
}
