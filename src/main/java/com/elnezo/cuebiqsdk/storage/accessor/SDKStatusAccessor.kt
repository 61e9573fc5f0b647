package com.elnezo.cuebiqsdk.storage.accessor

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.SDKStatus

/**
 * A single storage contract; standard supplies the shared default implementation.
 */
interface SDKStatusAccessor {
    fun get(): QTry<SDKStatus, ElnezoError>

    fun set(sdkStatus: SDKStatus): QTry<Unit, ElnezoError>

    companion object {
        /** Built from SDKStatusAccessor$Companion$standard$2, which returns a ConcreteSDKStatusAccessor. */
        val standard: SDKStatusAccessor by lazy(`SDKStatusAccessor$Companion$standard$2`.INSTANCE)
    }
}

/**
 * Reads the status, applies transform, and writes the result back through the same accessor;
 * flatMap hands back what set returns. The transform sees the status both as receiver and as it.
 */
fun SDKStatusAccessor.modify(transform: SDKStatus.(SDKStatus) -> SDKStatus): QTry<Unit, ElnezoError> =
    get().flatMap { set(it.transform(it)) }
