package com.elnezo.cuebiqsdk.models.collection

/** A custom event of the publisher: a name and up to four values. */
data class CEvent(
    val name: String,
    val event1: String? = null,
    val event2: String? = null,
    val event3: String? = null,
    val event4: String? = null
)
