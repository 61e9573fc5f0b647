/*
 * Wraps an InfoListRawV1 so migration code can turn a stored raw info list into an InfoList model
 * and back. Both directions delegate to InfoListRawV1.
 */
package com.elnezo.cuebiqsdk.usecase.init.migration.oldmodel

import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.models.rawmodels.InfoListRawV1
import com.elnezo.cuebiqsdk.storage.Conversion

internal data class MigrationInfoListRawV1(
        private val information: InfoListRawV1
) {
    companion object {
        /**
         * Built from the two delegating functions below, giving storage a single value that
         * converts between this wrapper and InfoList.
         */
        val conversion: Conversion<MigrationInfoListRawV1, InfoList> =
                Conversion(
                        MigrationInfoListRawV1::toModel,
                        MigrationInfoListRawV1.Companion::fromModel
                )
        fun fromModel(infoList: InfoList): MigrationInfoListRawV1 =
                MigrationInfoListRawV1(
                        InfoListRawV1.fromModel(infoList)
                )
    }

    fun toModel(): InfoList = information.toModel()
}
