/*
 * Payload() returns the text "payload", the name the value is stored under.
 */
package com.elnezo.cuebiqsdk.storage

/** Keys of the values the SDK keeps in shared preferences; invoking one gives the key text. */
enum class SharedPreferenceKey(private val key: String) {
    Payload("payload");

    operator fun invoke(): String = key
}
