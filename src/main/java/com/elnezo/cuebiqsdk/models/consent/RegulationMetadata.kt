/*
 * Holds the consent text, consent flow and date kept with each answered regulation status.
 */
package com.elnezo.cuebiqsdk.models.consent

import com.elnezo.cuebiqsdk.ElnezoSDK
import java.util.Date

data class RegulationMetadata(val consentText: String,
                              val consentFlow: ElnezoSDK.RegulationConsentFlow,
                              val date: Date)
