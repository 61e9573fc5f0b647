/*
 * Keys are lowercased once at construction, so keys that differ only in case collapse into one,
 * and the later entry wins.
 */
package com.elnezo.cuebiqsdk.utils

/** A read-only map whose keys are looked up without regard to case, as HTTP header names are. */
class CaseInsensitiveMap<V>(map: Map<String, V>) : Map<String, V> by map.mapKeys({ it.key.lowercase() }) {
    override fun get(key: String): V? = (this as Map<String, V>).entries.firstOrNull { it.key == key.lowercase() }?.value

    // A key mapped to null counts as absent.
    override fun containsKey(key: String): Boolean = get(key) != null
}
