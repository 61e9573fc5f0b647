/*
 * Maps the consent flag and the granted location permissions onto one of four states. resolve
 * reads them fresh on each call, so the answer follows later grants and revocations. Of the config
 * it reads only prefsReader and signalFactory.
 */
package app.core

/**
 * Decides what the SDK may do now: nothing without the host's location consent, and otherwise
 * collect locations as far as the granted location permissions allow.
 */
class SdkStateResolver(val config: Config) {

    enum class SdkState {
        SDK_DISABLED,
        SDK_ENABLED_WITHOUT_LOCATION_COLLECTION,
        SDK_ENABLED_WITH_LOCATION_COLLECTION_ON_FOREGROUND,
        SDK_ENABLED_WITH_LOCATION_COLLECTION_ON_BACKGROUND
    }

    class Config(
        val eventBuffer: SessionLocations,
        val prefsReader: PrefsReader,
        val timeProvider: TimeProvider,
        val signalFactory: SignalFactory
    )

    /**
     * The branches are checked in order. Missing consent wins over any permission, and background
     * is tested before foreground, so a device with both grants resolves to the background state.
     */
    fun resolve(): SdkState = when {
        !config.prefsReader.hasLocationConsent() -> SdkState.SDK_DISABLED
        config.signalFactory.hasBackgroundLocation() -> SdkState.SDK_ENABLED_WITH_LOCATION_COLLECTION_ON_BACKGROUND
        config.signalFactory.hasForegroundLocation() -> SdkState.SDK_ENABLED_WITH_LOCATION_COLLECTION_ON_FOREGROUND
        else -> SdkState.SDK_ENABLED_WITHOUT_LOCATION_COLLECTION
    }
}
