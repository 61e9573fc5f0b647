/*
 * Every SDK failure is one exception type told apart by a kind string; the companion factories fix
 * each kind with its default message and wrap any causing exception.
 */
package com.elnezo.cuebiqsdk.kotlinfeat

import java.util.Date

/**
 * An error of the SDK: a kind with a message, or a Generic one wrapping an exception. Two errors
 * merged keep both messages.
 */
open class ElnezoError(val kind: String, message: String?, cause: Throwable? = null) : Exception(message, cause) {

    /**
     * Keeps the wrapped exception both as a property and as the cause.
     */
    class Generic(val exception: Exception) : ElnezoError("generic", exception.message, exception)

    /**
     * The result's cause is this error, and the other error survives only in the message: merging
     * network "timeout" with parsing "bad" gives kind merged and message "timeout; bad". A null
     * message shows as "null".
     */
    fun merge(other: ElnezoError): ElnezoError = ElnezoError("merged", "$message; ${other.message}", this)

    /**
     * Example: client("missing body response") prints as the class name followed by (client:
     * missing body response).
     */
    override fun toString(): String = "ElnezoError($kind: $message)"

    companion object {
        fun accessor() = ElnezoError("accessor", "status storage could not be read or written")
        fun base64Decode(exception: Exception) = ElnezoError("base64Decode", exception.message, exception)
        fun base64Encode(exception: Exception) = ElnezoError("base64Encode", exception.message, exception)
        fun cannotCollect() = ElnezoError("cannotCollect", "collection is not allowed")
        fun client(message: String?) = ElnezoError("client", message)
        fun coverageClosed() = ElnezoError("coverageClosed", "coverage is closed")
        fun currentInitialization() = ElnezoError("currentInitialization", "SDK is not initialized")
        fun foundNullValue() = ElnezoError("foundNullValue", "found a null value")
        fun gaidUnavailable() = ElnezoError("gaidUnavailable", "advertising id unavailable")
        fun generic(exception: Exception): ElnezoError = Generic(exception)
        fun missingAppKey() = ElnezoError("missingAppKey", "app key missing")
        fun missingMandatoryParam(name: String) = ElnezoError("missingMandatoryParam", "missing mandatory param: $name")
        fun network(exception: Exception) = ElnezoError("network", exception.message, exception)
        /**
         * A null date is printed as "null" in the message.
         */
        fun noNeedToPullSettings(nextCallAt: Date?) = ElnezoError("noNeedToPullSettings", "settings are pulled again at $nextCallAt")
        fun osVersionNotSupported() = ElnezoError("osVersionNotSupported", "OS version not supported")
        fun paramNotChanged(name: String) = ElnezoError("paramNotChanged", "$name not changed")
        fun parsing(exception: Exception) = ElnezoError("parsing", exception.message, exception)
    }
}
