package com.elnezo.cuebiqsdk.api.rawserver.request

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.models.consent.GAID

// Short property names are part of the serialized request format
internal data class TrackRequestRaw (
        val a: AuthRaw,
        val b: DeviceRaw,
        val c: List<InfoRaw>
) {

    companion object {
        /**
         * Returns the ElnezoError from AuthRaw when auth can't be built from the GAID and app key.
         * Otherwise each info entry maps to one InfoRaw, in list order.
         */
        fun buildIfPossibleFrom(appKey: String, infoList: InfoList, availableGAID: GAID.Available): QTry<TrackRequestRaw, ElnezoError> {
            return AuthRaw.buildIfPossibleFrom(availableGAID.gaid, appKey).map { authRaw ->
                TrackRequestRaw(
                        authRaw,
                        DeviceRaw.buildFrom(availableGAID.status),
                        infoList.list.map(InfoRaw.Companion::buildFrom)
                )
            }
        }
    }
}
