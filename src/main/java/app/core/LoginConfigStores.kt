package app.core

/*
 * The stores LoginManager.Config hands to a login, one per part of the server's config (the name
 * of each Config property tells which). Nothing in the tree reads or writes through them yet, so
 * they hold no members.
 */

/** Config.enabledDao: whether the SDK is enabled. */
class AndroidEventStore

/** Config.userActivityConfig: the user-activity settings. */
class ActivityStore

/** Config.db: the SDK's database. */
class AppServiceProvider

/** Config.autoInitConfigDao: the auto-init settings. */
class AutoInitSettings

/** Config.collectLocationDao: whether locations are collected. */
class CollectLocationDao

/** Config.locationLimitDao: the location limit settings. */
class ConsentStore

/** Config.wifiScansDao: the wifi-scan settings. */
class DataUploadStore

/** Config.debugForegroundServiceDao: the debug foreground-service settings. */
class DebugForegroundServiceDao

/** Config.filteringConfigDao: the location filtering settings. */
class FilteringConfigDao

/** Config.timeZoneCountryCodeFetcher: the country code of the device's time zone. */
class IdGenerator

/** Config.exceptionsCatcherConfig: the exceptions-catcher settings. */
class LcsTimeStore

/** Config.enableDisableLocationCollectionHelper: turns location collection on and off. */
class LocationCollectionHelper

/** Config.locationPowerConsumptionListDao: the location power-consumption list. */
class LocationPowerConsumptionListDao

/** Config.locationConsentDao: the location consent. */
class LocationStore

/** LoginManager.loginStateHolder: the state of the login. */
class LoginStateHolder

/** Config.expeditedWorkConfigDao: the expedited-work settings. */
class PoiStore

/** Config.sessionStartedEventThrottlingConfigDao: the session-started event throttling. */
class SessionStartedThrottle

/** Config.versionDetailsDao: the SDK and host version details. */
class VersionStore

/** Config.login: the login's stored state. */
class VersionUpgradeStore

/** Config.visitReportingConfigDao: the visit reporting settings. */
class VisitReportingConfigDao
