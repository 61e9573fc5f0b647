/*
 * Maps CollectionStatus to and from a raw V1 form that holds the enabled flag and an optional
 * change date. The raw-to-model direction is a top-level function, which Java sees on the
 * CollectionStatusRawV1Mapping class because of the JvmName annotation.
 */
@file:JvmName("CollectionStatusRawV1Mapping")

package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.consent.CollectionStatus
import com.elnezo.cuebiqsdk.storage.Conversion
import java.util.Date

data class CollectionStatusRawV1(
        val isCollectionEnabled: Boolean,
        val changedAt: Date?
) {
    companion object {
        fun fromModel(status: CollectionStatus): CollectionStatusRawV1 =
                CollectionStatusRawV1(
                        isCollectionEnabled = status.isCollectionEnabled,
                        changedAt = status.changedAt
                )

        val conversion = Conversion<CollectionStatusRawV1, CollectionStatus>(
                ::toModel,
                CollectionStatusRawV1.Companion::fromModel
        )

    }
}

fun toModel(raw: CollectionStatusRawV1): CollectionStatus =
        CollectionStatus(raw.isCollectionEnabled, raw.changedAt)
