/*
 * Keeps the latest device location, rounds it to a configured precision, passes it to registered
 * listeners and stores it in preferences as a serialized string. The constructor links itself into
 * the location source and the delayed dispatcher, then restores the saved location. Fixes reach
 * updateLocation either directly or through fetchLastLocation, which falls back to the cached
 * point. Listeners and state callbacks live in two lists, each guarded by its own monitor. When
 * both lists are empty after a removal, the source is stopped and pending dispatches are dropped.
 */
package app.core;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import kotlin.jvm.internal.Intrinsics;

import android.location.Location;
import android.os.Handler;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class LocationTracker implements LocationSource, LocationSource.CallbackListener {
    public final ExecutorService executor;
    public final FusedLocationSource locationSource;
    public final LocationStore3 locationStore;
    public final PermissionChecker2 appConfig;
    public final ChangeNotifier prefs;
    public final JsonSerializer serializer;
    public final DelayedDispatcher dispatcher;
    public final CrashReporter crashReporter;
    public final NetworkMonitor networkMonitor;
    public final PrivacyConfig settings;
    public final GeometryCollector precisionResolver;
    public GeoPoint lastLocation;
    public final ArrayList<LocationSource.LocationListener> locationListeners;
    public final ArrayList<LocationSource.CallbackListener> stateCallbacks;

    public LocationTracker(ExecutorService executor, FusedLocationSource locationSource, LocationStore3 locationStore, PermissionChecker2 appConfig, ChangeNotifier prefs, JsonSerializer serializer, DelayedDispatcher dispatcher, CrashReporter crashReporter, NetworkMonitor networkMonitor, PrivacyConfig settings, GeometryCollector precisionResolver) {
        Intrinsics.checkNotNullParameter(crashReporter, "crashReporter");
        this.executor = executor;
        this.locationSource = locationSource;
        this.locationStore = locationStore;
        this.appConfig = appConfig;
        this.prefs = prefs;
        this.serializer = serializer;
        this.dispatcher = dispatcher;
        this.crashReporter = crashReporter;
        this.networkMonitor = networkMonitor;
        this.settings = settings;
        this.precisionResolver = precisionResolver;
        this.lastLocation = new GeoPoint(0);
        this.locationListeners = new ArrayList();
        this.stateCallbacks = new ArrayList();
        // Both collaborators receive this tracker here so they can call back into it.
        locationSource.locationTracker = this;
        dispatcher.tracker = this;
        // The stored string is deserialized and passed through copyWithDefaults with 0.0
        // coordinate arguments before it becomes lastLocation.
        String savedLocation = prefs.getString("key_last_location", "");
        Intrinsics.checkNotNull(savedLocation);
        this.lastLocation = GeoPoint.copyWithDefaults((GeoPoint) serializer.deserialize(savedLocation), 0.0D, 0.0D, 32763);
        Objects.toString(this.lastLocation);
    }

    public final void updateLocation(GeoPoint deviceLocation) {
        Objects.toString(deviceLocation);
        // Fallback precision from settings, used when the resolver gives nothing for this
        // position.
        int taskDefaultPrecision = this.settings.config.precision.rounding.digits;
        Intrinsics.checkNotNullParameter(deviceLocation, "deviceLocation");
        PrecisionValue resolved = this.precisionResolver.resolve(deviceLocation.latitude, deviceLocation.longitude);
        Objects.toString(resolved);

        // -1 stands for no per-location precision, so a null result and a resolved value of -1
        // both keep the settings value; e.g. with settings 4 and a resolved 2, digits becomes 2.
        int resolvedDigits = -1;
        if(resolved != null) {
            resolvedDigits = resolved.digits;
        }

        int digits = taskDefaultPrecision;
        if(resolvedDigits != -1) {
            digits = resolvedDigits;
        }

        // Round both coordinates to the chosen number of decimal places
        if(digits > -1) {
            // Building the BigDecimal from the string form rounds the printed decimal rather than
            // the binary double, so 51.5075 at 3 digits with HALF_UP gives 51.508. Any negative
            // digits value skips rounding.
            BigDecimal latitude = new BigDecimal(String.valueOf(deviceLocation.latitude));
            RoundingMode mode = RoundingMode.HALF_UP;
            double roundedLatitude = latitude.setScale(digits, mode).doubleValue();
            deviceLocation = GeoPoint.copyWithDefaults(deviceLocation, roundedLatitude, new BigDecimal(String.valueOf(deviceLocation.longitude)).setScale(digits, mode).doubleValue(), 32764);
        }

        synchronized(this) {
            DelayedDispatcher delayed = this.dispatcher;
            // Clearing every queued message first leaves only the newest point pending, so a burst
            // of updates yields a single dispatch after the configured delay.
            delayed.handler.removeCallbacksAndMessages(null);
            Handler handler = delayed.handler;
            handler.postDelayed(new DispatchRunnable(deviceLocation, 1, delayed), delayed.settings.config.precision.rounding.delayMillis);
            GeoPoint current = deviceLocation;
            // An unset fix does not replace history: listeners and storage get the previous
            // lastLocation, while the delayed dispatch above still carries the incoming point.
            if(!deviceLocation.isSet()) {
                current = this.lastLocation;
            }

            this.lastLocation = current;
            this.notifyLocationListeners(current);
            this.saveLastLocation(current);
            // flush runs even when saveLastLocation skipped writing because there was no network.
            this.locationStore.flush();
            UnitValue unit = UnitValue.INSTANCE;
        }
    }

    public final boolean hasCallback(LocationCallback stateCallback) {
        boolean contains;
        synchronized(this.stateCallbacks) {
            contains = this.stateCallbacks.contains(stateCallback);
        }

        return contains;
    }

    public final void notifyLocationListeners(GeoPoint location) {
        // Listeners are called while the list lock is held, so additions and removals from other
        // threads wait until every listener has returned.
        synchronized(this.locationListeners) {
            Iterator iterator = this.locationListeners.iterator();

            while(iterator.hasNext()) {
                ((LocationListener) iterator.next()).onLocationChanged(location);
            }

            UnitValue unit = UnitValue.INSTANCE;
        }
    }

    public final void saveLastLocation(GeoPoint location) {
        // Without connectivity nothing is written, and the previously saved string stays in place.
        if(!this.networkMonitor.isConnected()) {
            return;
        } else {
            try {
                String serialized = (String) this.serializer.serialize(location);
                this.prefs.putString("key_last_location", serialized);
            } catch (Exception e) {
                StringBuilder message = new StringBuilder();
                message.append("Error in saveLastLocation saving location: ");
                message.append(location);
                CrashReporter.report(message.toString(), e);
            }
        }
    }

    public final void stopIfIdle() {
        // Each list is checked under its own lock in turn; the source is stopped only when both
        // lists are empty.
        ArrayList listeners = this.locationListeners;
        synchronized(listeners) {
            if (!this.locationListeners.isEmpty()) {
                return;
            }

            UnitValue unit = UnitValue.INSTANCE;
        }

        ArrayList callbacks = this.stateCallbacks;
        synchronized(callbacks) {
            if (!this.stateCallbacks.isEmpty()) {
                return;
            }
        }

        this.locationSource.stop();
        // Dropping queued messages cancels any DispatchRunnable that updateLocation posted and
        // that has not run yet.
        this.dispatcher.handler.removeCallbacksAndMessages(null);
    }

    public final void addCallback(LocationCallback callback) {
        synchronized(this.stateCallbacks) {
            this.stateCallbacks.add(callback);
        }
    }

    public final void addLocationListener(LocationListener listener) {
        synchronized(this.locationListeners) {
            this.locationListeners.add(listener);
        }
    }

    public final void fetchLastLocation() {
        FusedLocationSource source = this.locationSource;
        // The result stays GeoPoint(0) when permission is missing, when the task yields null or
        // when any step throws; the cached point then takes its place below.
        GeoPoint result = new GeoPoint(0);
        if(source.permissionChecker.hasPermission()) {
            try {
                AsyncResult task = ((LocationClientImpl) source.client).getLastLocation();
                // Wait up to two seconds for the last known location
                TaskWaiter.await(task, 2L, TimeUnit.SECONDS);
                Location location = (Location) task.getResult();
                if(location != null) {
                    result = (GeoPoint) source.locationMapper.map(location);
                }
            } catch (Exception e) {
            }
        }

        synchronized(this) {
            GeoPoint current = result;
            if(!result.isSet()) {
                current = this.lastLocation;
            }

            this.updateLocation(current);
            UnitValue unit = UnitValue.INSTANCE;
        }
    }

    public final boolean hasListener(LocationObserver listener) {
        boolean contains;
        synchronized(this.locationListeners) {
            contains = this.locationListeners.contains(listener);
        }

        return contains;
    }

    @Override
    public final void notifyCallbacks() {
        // Relays the state notification to every registered callback while holding that list's
        // lock.
        synchronized(this.stateCallbacks) {
            Iterator iterator = this.stateCallbacks.iterator();

            while(iterator.hasNext()) {
                ((CallbackListener) iterator.next()).notifyCallbacks();
            }

            UnitValue unit = UnitValue.INSTANCE;
        }
    }

    public final void removeCallback(LocationCallback callback) {
        synchronized(this.stateCallbacks) {
            this.stateCallbacks.remove(callback);
        }

        // stopIfIdle runs after this list lock is released, because it takes each list lock
        // itself.
        this.stopIfIdle();
    }

    public final void removeLocationListener(LocationListener listener) {
        synchronized(this.locationListeners) {
            this.locationListeners.remove(listener);
        }

        this.stopIfIdle();
    }
}
