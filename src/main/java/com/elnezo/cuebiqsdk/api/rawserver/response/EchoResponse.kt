/*
 * Maps the echoed IP string to an IpAddress, or null when it is absent.
 */
package com.elnezo.cuebiqsdk.api.rawserver.response

import com.elnezo.cuebiqsdk.models.collection.IpAddress

data class EchoResponse(val ipAddr: String?) {

    fun fromRawToModel(): IpAddress? {
        return ipAddr?.let { IpAddress(it) }
    }
}
