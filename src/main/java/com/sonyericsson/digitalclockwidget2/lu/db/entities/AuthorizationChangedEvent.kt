package com.sonyericsson.digitalclockwidget2.lu.db.entities

import androidx.annotation.Keep
import com.sonyericsson.digitalclockwidget2.lu.network.dto.AuthorizationChangedPayload

@Keep
internal data class AuthorizationChangedEvent(val authorizationChangedPayload: AuthorizationChangedPayload) : BaseGenericEvent() {

    companion object {
        const val PREVIOUS_COLLECTION_ACCURACY = "previousCollectionAccuracy"
        const val CURRENT_COLLECTION_ACCURACY = "currentCollectionAccuracy"
    }

    override fun isPayloadValid(): Boolean {
        return true
    }

    /**
     * Both accuracies are sent as their .name strings, so renaming their constants changes the
     * values sent.
     */
    override fun convertToMap(): Map<String, Any> {
        return mapOf(
            PREVIOUS_COLLECTION_ACCURACY to (authorizationChangedPayload.previousCollectionAccuracy.name),
            CURRENT_COLLECTION_ACCURACY to (authorizationChangedPayload.currentCollectionAccuracy.name)
        )
    }

    override fun subName(): String {
        return GenericEventSubName.AUTHORIZATION_CHANGED.normalizedName
    }
}
