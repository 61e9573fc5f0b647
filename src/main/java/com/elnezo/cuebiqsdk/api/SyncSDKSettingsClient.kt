/*
 * Blocking settings fetch that returns the action the response calls for; the standard client is
 * created once, on first use.
 */
package com.elnezo.cuebiqsdk.api

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry

/** Pulls the SDK settings for the app key and device; eTag lets the server answer "unchanged". */
interface SyncSDKSettingsClient {
    fun executeCall(appKey: String, gaid: String, eTag: String?): QTry<SDKSettingsResponseAction, ElnezoError>

    companion object {
        val standard: SyncSDKSettingsClient by lazy { SyncSDKSettingsClientStandard() }
    }
}
