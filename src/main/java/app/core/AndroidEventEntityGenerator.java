/*
 * Builds an event record describing the device's current state and inserts it into the local
 * database, but only if the event passes an allow-list kept in preferences.
 * createAndStoreGenericEvent checks a generic event against that allow-list and against the
 * expected sub-name. It then packs the event's JSON into metadata and hands off to
 * generateAndStoreEventEntity. That method checks the allow-list again for the event name, gathers
 * standby bucket, permissions, connectivity, charging state, time zone and app info, inserts the
 * entity and reports success from the returned row ids. isEventAllowedToBeStored serves both paths
 * and re-reads preferences on every call.
 */
package app.core;
import androidx.work.impl.utils.IdGenerator;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;

import com.sonyericsson.digitalclockwidget2.lu.Logger;
import com.sonyericsson.digitalclockwidget2.lu.db.entities.BaseGenericEvent;
import com.sonyericsson.digitalclockwidget2.lu.db.entities.EventEntity;
import com.sonyericsson.digitalclockwidget2.lu.db.entities.EventEntityMetadata;
import com.sonyericsson.digitalclockwidget2.lu.db.entities.EventName;
import com.sonyericsson.digitalclockwidget2.lu.db.entities.GenericEventSubName;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

/**
 * Provides the functionality to create and store an [EventEntity].
 */
public final class AndroidEventEntityGenerator {
    public final NetworkStore networkStore;
    public final PermissionChecker permissionChecker;
    public final AndroidFilteringConfigDao filteringConfigDao;
    public final ConnectivityWrapper stateChecker;
    public final PowerPluggedChecker powerChecker;
    /**
     * Passed to LocationPermissionsResolver together with permissionChecker when events are
     * generated.
     */
    public final BuildVersionChecker idSource;
    public final AppServiceProvider databaseProvider;
    public final LocationStore locationStore;
    public final ContextHolder context;

    /**
     * Builds every collaborator from the same Context; filteringConfigDao and locationStore both
     * read the preferences storage held by ClientInfoHolder, so that storage must be ready before
     * construction.
     */
    public AndroidEventEntityGenerator(Context context2) {
        this.databaseProvider = new AppServiceProvider(context2, 0);
        this.filteringConfigDao = new AndroidFilteringConfigDao(ClientInfoHolder.getPreferencesStorage());
        this.permissionChecker = new PermissionChecker(context2);
        this.context = new ContextHolder(context2, 0);
        this.networkStore = new NetworkStore(context2, 0);
        // This checker gets its own BuildVersionChecker, separate from idSource.
        this.stateChecker = new ConnectivityWrapper(context2, false, new BuildVersionChecker());
        this.powerChecker = new PowerPluggedChecker(context2, 0);
        this.idSource = new BuildVersionChecker();
        this.locationStore = new LocationStore(ClientInfoHolder.getPreferencesStorage());
    }

    /**
     * Provides the functionality to create and store an [EventEntity] for a generic event.
     */
    public final void createAndStoreGenericEvent(UserIdsDao userIdsDao, GenericEventSubName genericEventSubName, BaseGenericEvent baseGenericEvent) {
        // A generic event is filtered twice: here by its sub-name, and again in
        // generateAndStoreEventEntity by the GENERIC_EVENT name, so both must be allowed for it to
        // be stored.
        if (!isEventAllowedToBeStored(baseGenericEvent.subName())) {
            Logger.Companion.debug$sdk_withServiceRelease("EventEntityGenerator", "createAndStoreGenericEvent | Event named: '" + baseGenericEvent.subName() + "' is not allowed to be stored. Skipped.");
            return;
        }
        // The sub-name reported by the event must equal the normalized name of the sub-name
        // argument; otherwise nothing is stored, so callers must pass the matching enum value.
        if (!Objects.equals(baseGenericEvent.subName(), genericEventSubName.getNormalizedName())) {
            Logger.Companion.error$sdk_withServiceRelease("EventEntityGenerator", "createAndStoreGenericEvent | subName not matching: " + baseGenericEvent.subName() + " != " + genericEventSubName.getNormalizedName());
            return;
        }
        String createJsonStringFromEvent = baseGenericEvent.createJsonStringFromEvent();
        // An invalid payload is only logged here; the JSON built above is still stored.
        if (!baseGenericEvent.isPayloadValid()) {
            Logger.Companion.error$sdk_withServiceRelease("EventEntityGenerator", "createAndStoreGenericEvent | payload is not valid, genericEvent: " + baseGenericEvent);
        }
        // The generated id goes in as the second argument of generateAndStoreEventEntity and ends
        // up in that position of the EventEntity.
        String generateId = new IdGenerator(0).generateId();
        EventName eventName = EventName.GENERIC_EVENT;
        LocationPermissionsResolver locationPermissionsResolver = new LocationPermissionsResolver(this.permissionChecker, this.idSource);
        boolean isLocationEnabled = this.locationStore.isLocationEnabled();
        // Only the sub-name and the JSON payload are set; every other metadata field is null, and
        // the two trailing integers are passed through unchanged.
        EventEntityMetadata eventEntityMetadata = new EventEntityMetadata(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, genericEventSubName.getNormalizedName(), createJsonStringFromEvent, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, -100663297, 2047, null);
        generateAndStoreEventEntity(eventName, generateId, locationPermissionsResolver, isLocationEnabled, userIdsDao, eventEntityMetadata);
    }

    /**
     * General methods to create and store any [EventEntity] to database
     * When storing is not allowed or saving fails, returns false
     */
    public final boolean generateAndStoreEventEntity(EventName eventName, String countryCode, LocationPermissionsResolver locationPermissionsResolver, boolean locationEnabled, UserIdsDao userIdsDao, EventEntityMetadata metadata) {
        // Returns true only when the allow-list admits the event and no row id returned by the
        // insert is negative.
        EventName eventName2 = eventName;
        if (!isEventAllowedToBeStored(eventName.getNormalizedName())) {
            Logger.Companion.debug$sdk_withServiceRelease("EventEntityGenerator", "generateAndStoreEventEntity | Event named: '" + eventName2 + "' is not allowed to be stored. Skipped.");
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // The location status is resolved once, and its three normalized names are written into
        // the entity below.
        LocationPermissionsResolver.LocationPermissionsStatus resolveLocationPermissions = locationPermissionsResolver.resolveLocationPermissions(locationEnabled);
        int appStandbyBucket;
        // On API levels below 28, the standby bucket is stored as -1.
        if (Build.VERSION.SDK_INT >= 28) {
            Object systemService = this.context.appContext.getSystemService("usagestats");
            UsageStatsManager usageStatsManager = systemService instanceof UsageStatsManager ? (UsageStatsManager) systemService : null;
            // -1 when the usage stats service is unavailable
            appStandbyBucket = usageStatsManager != null ? usageStatsManager.getAppStandbyBucket() : -1;
        } else {
            appStandbyBucket = -1;
        }
        // Below API 31, this and the next flag are recorded as true without a permission check.
        boolean canScheduleExactAlarms = Build.VERSION.SDK_INT < 31 || this.permissionChecker.hasPermission("android.permission.SCHEDULE_EXACT_ALARM");
        boolean hasHighSamplingRateSensors = Build.VERSION.SDK_INT < 31 || this.permissionChecker.hasPermission("android.permission.HIGH_SAMPLING_RATE_SENSORS");
        boolean isConnected = this.networkStore.isConnected();
        boolean isWifiConnected = this.stateChecker.isWifiConnected();
        boolean isCharging = this.powerChecker.isCharging();
        // A failure while updating the provider user id is logged and does not stop the insert;
        // getProviderUserId is read again when the entity is built.
        try {
            String providerUserId = userIdsDao.getProviderUserId();
            if (providerUserId != null) {
                this.databaseProvider.getDatabase().userIdsDao().updateProviderUserId(providerUserId);
            }
        } catch (Exception e) {
            Logger.Companion.warning$sdk_withServiceRelease("EventEntityGenerator", "AndroidEventEntityGenerator.updatePuidIfNotNull(..) | caught exception: " + e);
        }
        // Stores the default time zone's ID string, so the record keeps the zone that was in
        // effect when it was created.
        String id = TimeZone.getDefault().getID();
        String normalizedName = resolveLocationPermissions.collectionFrequency.getNormalizedName();
        String normalizedName2 = resolveLocationPermissions.locationAccuracy.getNormalizedName();
        String normalizedName3 = resolveLocationPermissions.locationConsent.getNormalizedName();
        int i = Build.VERSION.SDK_INT;
        AppInfo appInfo2 = ClientInfoHolder.appInfo;
        EventEntity eventEntity = new EventEntity(currentTimeMillis, eventName2, id, countryCode, appStandbyBucket, canScheduleExactAlarms, hasHighSamplingRateSensors, isConnected, isWifiConnected, isCharging, normalizedName, normalizedName2, normalizedName3, i, appInfo2.manufacturer, appInfo2.model, appInfo2.appVersion, userIdsDao.getProviderUserId(), metadata);
        Logger.Companion.debug$sdk_withServiceRelease("EventEntityGenerator", "Insert " + eventEntity.getName() + " event to db");
        // The insert yields a list of row ids, which the loop below scans for failures.
        RowIdList insertEventEntity = this.databaseProvider.getDatabase().userIdsDao().insertEventEntity(eventEntity);
        // Negative row ids mark failed inserts
        ArrayList collection = new ArrayList<>();
        RowIdList.RowIdIterator it = (RowIdList.RowIdIterator) insertEventEntity.listIterator(0);
        while (it.hasNext()) {
            Object next = it.next();
            // For example, ids [5] give an empty list and a true result, while [-1] adds -1, logs
            // a warning and returns false.
            if (((Number) next).longValue() < 0L) {
                collection.add(next);
            }
        }
        if (collection.isEmpty()) {
            Logger.Companion.debug$sdk_withServiceRelease("EventEntityGenerator", "Stored '" + eventEntity.getName() + "' to db");
        } else {
            Logger.Companion.warning$sdk_withServiceRelease("EventEntityGenerator", "Error saving '" + eventEntity.getName() + "' to DB!");
        }
        return collection.isEmpty();
    }

    /**
     * Picks the allowed-event set for the current foreground or background state and reloads it
     * from preferences on each call. The loaded set is also cached in the DAO field.
     */
    public final boolean isEventAllowedToBeStored(String eventName) {
        AndroidFilteringConfigDao configDao = this.filteringConfigDao;
        Set<String> set;
        boolean foreground = AppState.isInForeground;
        if (foreground) {
            Set<String> stringSet = configDao.storage.getPreferences().getStringSet("android_filtering_allowed_foreground_events", (Set<String>) null);
            configDao.foregroundEvents = stringSet;
            Logger.Companion.debug$sdk_withServiceRelease("AndroidFilteringConfigDao", "Loaded 'android_filtering_allowed_foreground_events': " + stringSet);
            set = configDao.foregroundEvents;
        } else {
            Set<String> stringSet2 = configDao.storage.getPreferences().getStringSet("android_filtering_allowed_background_events", (Set<String>) null);
            configDao.backgroundEvents = stringSet2;
            Logger.Companion.debug$sdk_withServiceRelease("AndroidFilteringConfigDao", "Loaded 'android_filtering_allowed_background_events': " + stringSet2);
            set = configDao.backgroundEvents;
        }
        // A missing set allows every event, but a stored empty set rejects every event, because
        // contains then returns false.
        if (set == null) {
            Logger.Companion.debug$sdk_withServiceRelease("EventEntityGenerator", "isEventAllowedToBeStored | isInForeground => " + foreground + ". 'allowedEvents' list is null => allowing event named: " + eventName);
            return true;
        }
        return set.contains(eventName);
    }
}
