/*
 * Each read calls the getter again, so values follow later environment changes; current stays
 * internal to the module.
 */
package com.elnezo.cuebiqsdk

/**
 * Kotlin access to the process-wide environment held by EnvironmentKt.
 */
internal val current: Global
    get() = EnvironmentKt.getCurrent()

val currentContextual: Contextual
    get() = EnvironmentKt.getCurrentContextual()
