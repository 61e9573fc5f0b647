/*
 * Wraps a list of raw info entries and converts it to and from InfoList by mapping each entry
 * through InfoRawV1.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.storage.Conversion

/**
 * The empty default lets an instance be built without arguments, and an empty list maps to an
 * empty list in both directions.
 */
internal data class InfoListRawV1(
    val list: List<InfoRawV1> = emptyList()
) {

    fun toModel(): InfoList =
        InfoList(this.list.map(InfoRawV1::toModel))

    companion object {

        val conversion: Conversion<InfoListRawV1, InfoList> =
            Conversion(InfoListRawV1::toModel, InfoListRawV1::fromModel)

        fun fromModel(infoList: InfoList): InfoListRawV1 =
            InfoListRawV1(infoList.list.map(InfoRawV1::fromModel))
    }
}
