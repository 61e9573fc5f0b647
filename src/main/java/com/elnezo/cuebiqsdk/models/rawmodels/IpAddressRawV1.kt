/*
 * Wraps an IP string in the raw V1 layer; toModel passes it straight to
 * IpAddress.unsafeConstructor.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.collection.IpAddress

internal data class IpAddressRawV1(
    val ip: String
) {
    fun toModel() = IpAddress.unsafeConstructor(this.ip)

    companion object {
        fun fromModel(ipAddress: IpAddress) = IpAddressRawV1(ipAddress.ip)
    }
}
