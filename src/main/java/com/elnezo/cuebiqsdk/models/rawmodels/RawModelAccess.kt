/*
 * Extension-call forms of the raw-to-model mappings: each passes its receiver to a static toModel
 * and returns that model unchanged.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.ElnezoSDK
import com.elnezo.cuebiqsdk.models.collection.Category
import com.elnezo.cuebiqsdk.models.consent.LocationServiceStatus
import com.elnezo.cuebiqsdk.models.consent.PrivacyApplicability
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus

/** Kotlin receivers for the mappings in InfoRawV1Kt, RegulationConsentRawV1Kt and LocationServiceStatusRawV1Kt. */
internal fun CategoryRawV1.toModel(): Category = InfoRawV1Kt.toModel(this)

/**
 * Overload resolution on the receiver type picks which static toModel runs;
 * RegulationConsentRawV1Kt supplies this one and the next two.
 */
fun RegulationConsentFlowRawV1.toModel(): ElnezoSDK.RegulationConsentFlow = RegulationConsentRawV1Kt.toModel(this)

fun PrivacyApplicabilityRawV1.toModel(): PrivacyApplicability = RegulationConsentRawV1Kt.toModel(this)

internal fun RegulationStatusRawV1.AnswerTypeRawV1.toModel(): RegulationStatus.AnswerType = RegulationConsentRawV1Kt.toModel(this)

fun LocationServiceStatusRawV1.toModel(): LocationServiceStatus = LocationServiceStatusRawV1Kt.toModel(this)
