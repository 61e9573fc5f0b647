/*
 * Implementers return one fixed text per variant, as GAIDRawV1 and SyncGAIDRawV1 do.
 */
package com.elnezo.cuebiqsdk.parsing.serializer

/** A member of a sealed family written by SealedSerializer under its subtype key. */
interface JsonSerializable {
    val subtype: String
}
