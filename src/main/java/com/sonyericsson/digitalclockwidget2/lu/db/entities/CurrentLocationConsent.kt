package com.sonyericsson.digitalclockwidget2.lu.db.entities

import androidx.annotation.Keep

@Keep
internal data class CurrentLocationConsent(val currentLocationConsent: ConsentStatus) : BaseGenericEvent() {

    companion object {
        const val CURRENT_LOCATION_CONSENT = "currentLocationConsent"
    }
    override fun isPayloadValid(): Boolean {
        return true
    }

    override fun convertToMap(): Map<String, Any> {
        return mapOf(
            CURRENT_LOCATION_CONSENT to (currentLocationConsent.name)
        )
    }

    override fun subName(): String {
        return GenericEventSubName.CONSENT_CHANGED.normalizedName
    }
}
