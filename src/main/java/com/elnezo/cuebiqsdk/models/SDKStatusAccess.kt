/*
 * Each function passes its receiver first to the matching static rule in SDKStatusKt and returns
 * the result unchanged; buildCollectionReceiverStatus takes the old status as an argument instead.
 */
package com.elnezo.cuebiqsdk.models

import com.elnezo.cuebiqsdk.models.settings.SDKSettings

/** Kotlin receivers for the rules in SDKStatusKt. */
fun SDKStatus.canCollect(): Boolean = SDKStatusKt.canCollect(this)

fun SDKStatus.shouldAttachReceiver(): CollectionReceiverAction = SDKStatusKt.shouldAttachReceiver(this)

fun SDKStatus.showConsentStatus(): String = SDKStatusKt.showConsentStatus(this)

fun buildCollectionReceiverStatus(oldStatus: SDKStatus, sdkSettings: SDKSettings): CollectionReceiverStatus =
    SDKStatusKt.buildCollectionReceiverStatus(oldStatus, sdkSettings)
