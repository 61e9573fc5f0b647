/*
 * Converts the raw coverage response into a Coverage model wrapped in QTry. It builds either Open
 * or delayed-closed coverage, and returns a parsing failure when cs or the zipped fields are
 * missing.
 */
package com.elnezo.cuebiqsdk.api.rawserver.response

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.extension.zip
import com.elnezo.cuebiqsdk.models.consent.Coverage
import com.elnezo.cuebiqsdk.models.consent.PrivacyApplicability

internal fun CoverageRawResponse.fromRawToModel(): QTry<Coverage, ElnezoError> {

    return this.cs?.let {

        zip(it.d, it.gdprcountry, it.countryOpen)

    }?.let { tuple ->

        val (delay, isGdprCountry, isOpenConsent) = tuple

        // Open coverage takes its applicability from the GDPR flag, while closed coverage uses the
        // delay value d.
        if (isOpenConsent)
            Coverage.Open(
                if (isGdprCountry)
                    PrivacyApplicability.Applicable
                else
                    PrivacyApplicability.NotApplicable)
        else
            Coverage.closedWithDelay(delay)

    }?.let {

        QTry.success<Coverage, ElnezoError>(it)

    } ?: QTry.failure<Coverage, ElnezoError>(
        ElnezoError.parsing(java.lang.Exception("invalid parameters from server"))
    )
}
