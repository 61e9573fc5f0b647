/*
 * A single-field wrapper around an address text; two instances are equal when their texts are
 * equal.
 */
package com.elnezo.cuebiqsdk.models.collection

data class IpAddress(val ip: String) {
    companion object {
        /** Builds the address from stored text as it is, without checking its form. */
        fun unsafeConstructor(ip: String) = IpAddress(ip)
    }
}
