/*
 * logger is looked up on every read, so it follows whichever environment is current; the other
 * members forward to SDKLoggerKt.
 */
package com.elnezo.cuebiqsdk.utils.logger

import com.elnezo.cuebiqsdk.current

/** The SDK's internal logger of the current environment. */
internal val logger: Logger
    get() = current.internalLogger()

internal val INTERNAL_LOG_LEVEL: LogLevel
    get() = SDKLoggerKt.getINTERNAL_LOG_LEVEL()

internal fun internalLogger(tag: String): Logger = SDKLoggerKt.internalLogger(tag)

internal fun publisherLogger(tag: String): Logger = SDKLoggerKt.publisherLogger(tag)
