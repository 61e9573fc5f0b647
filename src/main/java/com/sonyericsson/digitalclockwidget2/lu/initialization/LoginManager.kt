/*
 * Bundles the collaborators handed to a login into one object of read-only references: a Config
 * with 39 services, stores and settings objects, plus the AppLifecycleObserver and
 * LoginStateHolder passed to the constructor. No logic runs here; the class only exposes what its
 * builder passed in, so the wiring is fixed once, when the object is constructed. A finished login
 * is announced separately through LoginFinishedEvent, a BroadcastEvent that carries an Exception
 * and reports one fixed string key.
 */
package com.sonyericsson.digitalclockwidget2.lu.initialization

import androidx.annotation.Keep
import app.core.AndroidEventStore
import app.core.AndroidHighAccuracyLocationParams
import app.core.AndroidPoiReportingDao
import app.core.AndroidTimeouts
import app.core.AndroidWorkerManager
import app.core.ActivityStore
import app.core.AppServiceProvider
import app.core.AutoInitSettings
import app.core.BatterySampleSettings
import app.core.BroadcastEvent
import app.core.CollectLocationDao
import app.core.ConsentStore
import app.core.CountryListLoader
import app.core.DataRetentionConfig
import app.core.DataUploadStore
import app.core.DebugForegroundServiceDao
import app.core.FilteringConfigDao
import app.core.ForegroundConfigStore
import app.core.ForegroundServiceConfigDao
import app.core.GeofenceReportingDao
import app.core.HomeReportingParams
import app.core.IdGenerator
import app.core.LcsTimeStore
import app.core.LocationCollectionHelper
import app.core.LocationPowerConsumptionListDao
import app.core.LocationStore
import app.core.LoginStateHolder
import app.core.MemoryTrimmingCache
import app.core.PoiStore
import app.core.SessionStartedThrottle
import app.core.TelemetryDao
import app.core.UploadIntervalSettings
import app.core.UserIdSupplier
import app.core.VersionStore
import app.core.VersionUpgradeStore
import app.core.VisitReportingConfigDao
import com.sonyericsson.digitalclockwidget2.lu.facade.ClientLocationManager
import com.sonyericsson.digitalclockwidget2.lu.helpers.AppLifecycleObserver
import com.sonyericsson.digitalclockwidget2.lu.location.VisitManager
import com.sonyericsson.digitalclockwidget2.lu.network.HttpClient
import com.sonyericsson.digitalclockwidget2.lu.network.dto.ConditionalNetworkConfig
import com.sonyericsson.digitalclockwidget2.lu.network.dto.SignalReporting

/**
 * Holds the configuration and state objects used for a login.
 */
class LoginManager(
    val config: Config,
    val sessionTracker: AppLifecycleObserver,
    val loginStateHolder: LoginStateHolder
) {

    /**
     * Event posted when a login has finished.
     * @param exception Exception the login finished with.
     */
    @Keep
    class LoginFinishedEvent(val exception: Exception) : BroadcastEvent() {
        /**
         * The key is the same constant for every instance, whatever exception it carries, so
         * anything matching on the key sees all login-finished events alike and must read
         * exception to tell them apart.
         */
        override val key: String get() = LOGIN_FINISHED_EVENT

        companion object {
            /**
             * Compile-time constant also reachable without an instance as
             * LoginManager.LoginFinishedEvent.LOGIN_FINISHED_EVENT; editing its text changes the
             * key that every event reports.
             */
            const val LOGIN_FINISHED_EVENT = "login_finished_event"
        }
    }

    /**
     * Config takes 39 non-null properties with no defaults, so every collaborator must be supplied
     * at construction; the suppression silences the linter's long-parameter-list warning for that.
     * Being a data class, equals and hashCode compare all 39 references, and copy can swap one
     * collaborator while keeping the rest. component1 to component39 follow declaration order, so
     * reordering parameters changes what positional calls and destructuring bind to. Each slot
     * accepts only its declared type, which does not always match the property name; for example,
     * lastDataUpdateDao takes an UploadIntervalSettings.
     */
    @Suppress("LongParameterList")
    data class Config(
        val httpClient: HttpClient,
        val locationManager: ClientLocationManager,
        val login: VersionUpgradeStore,
        val collectLocationDao: CollectLocationDao,
        val lastDataUpdateDao: UploadIntervalSettings,
        val workerHelper: AndroidWorkerManager,
        val timeoutsDao: AndroidTimeouts,
        val batteryStatusDao: BatterySampleSettings,
        val locationPowerConsumptionListDao: LocationPowerConsumptionListDao,
        val bauCountriesDao: CountryListLoader,
        val highAccuracyLocationParams: AndroidHighAccuracyLocationParams,
        val visitManager: VisitManager,
        val dataUploadDao: DataRetentionConfig,
        val dataLimitationsDao: MemoryTrimmingCache,
        val userIdsDao: UserIdSupplier,
        val enabledDao: AndroidEventStore,
        val telemetryDao: TelemetryDao,
        val timeZoneCountryCodeFetcher: IdGenerator,
        val locationConsentDao: LocationStore,
        val enableDisableLocationCollectionHelper: LocationCollectionHelper,
        val foregroundConfigDao: ForegroundConfigStore,
        val userActivityConfig: ActivityStore,
        val visitReportingConfigDao: VisitReportingConfigDao,
        val autoInitConfigDao: AutoInitSettings,
        val conditionalNetworkConfig: ConditionalNetworkConfig,
        val exceptionsCatcherConfig: LcsTimeStore,
        val wifiScansDao: DataUploadStore,
        val foregroundServiceConfigDao: ForegroundServiceConfigDao,
        val sessionStartedEventThrottlingConfigDao: SessionStartedThrottle,
        val filteringConfigDao: FilteringConfigDao,
        val locationLimitDao: ConsentStore,
        val signalReporting: SignalReporting,
        val homeReporting: HomeReportingParams,
        val poiReportingDao: AndroidPoiReportingDao,
        val geofenceReportingDao: GeofenceReportingDao,
        val debugForegroundServiceDao: DebugForegroundServiceDao,
        val versionDetailsDao: VersionStore,
        val expeditedWorkConfigDao: PoiStore,
        val db: AppServiceProvider
    )
}
