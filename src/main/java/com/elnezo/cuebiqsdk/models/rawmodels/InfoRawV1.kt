/*
 * Converts between the raw V1 info record and the collection Info model by delegating each part to
 * the category and metadata raw converters.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.collection.Info

internal data class InfoRawV1(
    val category: CategoryRawV1,
    val metadata: MetadataRawV1
) {
    fun toModel() = Info(this.category.toModel(), this.metadata.toModel())

    companion object {
        fun fromModel(info: Info) = InfoRawV1(
            CategoryRawV1.fromModel(info.category),
            MetadataRawV1.fromModel(info.metadata)
        )
    }
}
