/*
 * Thin facade that forwards each public SDK action to one use case and chains flushing where
 * needed. The companion builds a single standard instance lazily from each use case's own standard
 * instance, and hands it out only after the global environment reports that it is initialized.
 */
package com.elnezo.cuebiqsdk

import com.elnezo.cuebiqsdk.models.collection.CEvent
import com.elnezo.cuebiqsdk.models.collection.Category
import com.elnezo.cuebiqsdk.usecase.collection.CollectionUseCase
import com.elnezo.cuebiqsdk.usecase.enablingcollection.EnablingCollectionUseCase
import com.elnezo.cuebiqsdk.usecase.flush.FlushUseCase
import com.elnezo.cuebiqsdk.usecase.regulation.RegulationConsentEvent
import com.elnezo.cuebiqsdk.usecase.regulation.RegulationConsentUpdateUseCase
import java.util.Date
import com.elnezo.cuebiqsdk.usecase.init.InitializationUseCase as InitUseCase

/**
 * The SDK's use cases, reached once the environment is set up; every call runs on the operation
 * executor through ElnezoSDK.
 */
internal class SDKCore(
    private val initializationUseCase: InitUseCase,
    private val enablingCollectionUseCase: EnablingCollectionUseCase,
    private val regulationConsentUpdateUseCase: RegulationConsentUpdateUseCase,
    private val collectionUseCase: CollectionUseCase,
    private val flushUseCase: FlushUseCase
) {
    /** Runs the initialization, then, whatever its result, sends what an earlier run buffered. */
    fun initialization() {
        initializationUseCase.executeInitialization()
        // The forced flush runs even when initialization failed, because the result of
        // initialization isn't checked.
        flushUseCase.flushIfNeeded(force = true)
    }

    fun enableDataCollection(enable: Boolean) {
        enablingCollectionUseCase.saveCollectionStatus(enable)
    }

    fun userUpdateConsent(granted: Boolean, consentFlow: ElnezoSDK.RegulationConsentFlow, consentText: String) {
        regulationConsentUpdateUseCase.updateRegulationConsent(
            RegulationConsentEvent(granted, consentFlow, consentText)
        )
    }

    /** Collects a point, with a location when one is given, and flushes when the buffer is full. */
    fun collect(point: Category) {
        // Only a successful collect leads to the non-forced flush check; a failure ends here
        // without being reported.
        collectionUseCase.collect(point)
            .onSuccess { flushUseCase.flushIfNeeded() }
    }

    fun collectCustomEvent(event: CEvent, location: Category.Location?) {
        collect(
            location?.let { Category.Both(it, listOf(event)) }
                ?: Category.Event(listOf(event), current.date())
        )
    }

    companion object {
        /**
         * Being lazy, the use cases are resolved on first access, which getStandardIfInitialized
         * allows only after initialization; once built, the instance is reused for the life of the
         * process.
         */
        private val standard by lazy {
            SDKCore(
                initializationUseCase = InitUseCase.standard,
                enablingCollectionUseCase = EnablingCollectionUseCase.standard,
                regulationConsentUpdateUseCase = RegulationConsentUpdateUseCase.standard,
                collectionUseCase = CollectionUseCase.standard,
                flushUseCase = FlushUseCase.standard
            )
        }

        /** The core once both contextual environments are set, otherwise null. */
        fun getStandardIfInitialized(): SDKCore? = if (Global.isInitialized()) standard else null
    }
}
