package com.sonyericsson.digitalclockwidget2.lu.db.entities

import androidx.annotation.Keep

/**
 * The constant names are lowercase because CurrentLocationConsent sends .name as-is
 * ("granted"/"denied"). Renaming them changes that value.
 */
@Keep
enum class ConsentStatus {
    granted,
    denied
}
