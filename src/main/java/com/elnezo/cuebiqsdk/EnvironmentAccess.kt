package com.elnezo.cuebiqsdk

/**
 * Kotlin access to the process-wide environment held by EnvironmentKt.
 */
internal val current: Global
    get() = EnvironmentKt.current

val currentContextual: Contextual
    get() = EnvironmentKt.currentContextual
