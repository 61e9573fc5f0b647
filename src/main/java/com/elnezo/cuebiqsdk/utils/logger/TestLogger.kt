/*
 * Three levels: an info text, a minor error whose error may be null, and a relevant error that
 * always has one.
 */
package com.elnezo.cuebiqsdk.utils.logger

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError

/** Log of the SDK's test mode: infos and errors worth a publisher's attention. */
interface TestLogger {
    fun logInfo(info: String)

    fun logMinorError(title: String, error: ElnezoError?)

    fun logRelevantError(title: String, error: ElnezoError)
}
