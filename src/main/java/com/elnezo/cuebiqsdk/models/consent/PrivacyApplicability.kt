/*
 * Applicable has ordinal 0 and NotApplicable has 1, which a new constant must not shift.
 */
package com.elnezo.cuebiqsdk.models.consent

/** Whether a privacy regulation applies where the device is (order kept: the raw mapping goes by ordinal). */
enum class PrivacyApplicability {
    Applicable,
    NotApplicable
}
