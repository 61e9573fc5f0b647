/*
 * Models an old coverage state as either unknown or known with open and GDPR flags.
 */
package com.elnezo.cuebiqsdk.usecase.init.migration.oldmodel

internal sealed class OldCoverage {
    companion object {
        /**
         * These factories return the base type, so callers get OldCoverage rather than a concrete
         * subclass.
         */
        fun known(
                isOpen: Boolean,
                isGdpr: Boolean
        ): OldCoverage = OldCoverage.Known(
                isOpen = isOpen,
                isGdpr = isGdpr
        )
        fun unknown(): OldCoverage = OldCoverage.Unknown
    }

    object Unknown: OldCoverage()
    data class Known(
            val isOpen: Boolean,
            val isGdpr: Boolean
    ): OldCoverage()
}
