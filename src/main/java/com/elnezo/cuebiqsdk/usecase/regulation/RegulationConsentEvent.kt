package com.elnezo.cuebiqsdk.usecase.regulation

import com.elnezo.cuebiqsdk.ElnezoSDK

/**
 * This is the regulation consent parameters
 */
data class RegulationConsentEvent(
        /**
         * true if consent is granted, false otherwise
         */
        val granted: Boolean,
        val consentFlow: ElnezoSDK.RegulationConsentFlow,
        /**
         * Consent text
         */
        val consentText: String
)
