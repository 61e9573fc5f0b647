/*
 * Maps the granted location permissions and a build-version check to a status of collection
 * frequency, accuracy and consent. resolveStatus checks fine location first, then coarse; fine
 * gives FULL accuracy and coarse gives REDUCED. When isAtLeast(29) is true, the frequency depends
 * on the background location permission; otherwise it is BACKGROUND once fine or coarse is
 * granted. With neither permission the result is DENIED frequency with UNKNOWN accuracy. In every
 * branch, consent just mirrors the consentGranted argument.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import com.sonyericsson.digitalclockwidget2.lu.helpers.CollectionFrequency;
import com.sonyericsson.digitalclockwidget2.lu.helpers.LocationAccuracy;
import com.sonyericsson.digitalclockwidget2.lu.helpers.LocationConsent;

public final class LocationPermissionsResolver {
    public final PermissionChecker permissionChecker;
    public final BuildVersionChecker sdkVersionChecker;

    public LocationPermissionsResolver(PermissionChecker permissionChecker, BuildVersionChecker sdkVersionChecker) {
        this.permissionChecker = permissionChecker;
        this.sdkVersionChecker = sdkVersionChecker;
    }

    /**
     * Example: fine granted, isAtLeast(29) true, no background permission and consentGranted true
     * give FOREGROUND, FULL, GRANTED. With isAtLeast(29) false the same input gives BACKGROUND,
     * FULL, GRANTED.
     */
    public final LocationPermissionsStatus resolveStatus(boolean consentGranted) {
        PermissionChecker permissionChecker = this.permissionChecker;
        boolean hasFineLocationPermission = permissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION");
        BuildVersionChecker sdkVersionChecker = this.sdkVersionChecker;
        if (hasFineLocationPermission) {
            CollectionFrequency frequency;
            LocationAccuracy locationAccuracy;
            // Android below API 29 has no separate background location permission, so there the
            // foreground grant is reported as BACKGROUND frequency.
            if (sdkVersionChecker.isAtLeast(29)) {
                if (permissionChecker.hasPermission("android.permission.ACCESS_BACKGROUND_LOCATION")) {
                    frequency = CollectionFrequency.BACKGROUND;
                    locationAccuracy = LocationAccuracy.FULL;
                } else {
                    frequency = CollectionFrequency.FOREGROUND;
                    locationAccuracy = LocationAccuracy.FULL;
                }
            } else {
                frequency = CollectionFrequency.BACKGROUND;
                locationAccuracy = LocationAccuracy.FULL;
            }
            LocationConsent consent = consentGranted ? LocationConsent.GRANTED : LocationConsent.DENIED;
            return new LocationPermissionsStatus(frequency, locationAccuracy, consent);
        }
        // Coarse is checked only when fine is missing, so an app holding both always gets FULL
        // accuracy.
        if (permissionChecker.hasPermission("android.permission.ACCESS_COARSE_LOCATION")) {
            CollectionFrequency frequency;
            LocationAccuracy locationAccuracy;
            if (sdkVersionChecker.isAtLeast(29)) {
                if (permissionChecker.hasPermission("android.permission.ACCESS_BACKGROUND_LOCATION")) {
                    frequency = CollectionFrequency.BACKGROUND;
                    locationAccuracy = LocationAccuracy.REDUCED;
                } else {
                    frequency = CollectionFrequency.FOREGROUND;
                    locationAccuracy = LocationAccuracy.REDUCED;
                }
            } else {
                frequency = CollectionFrequency.BACKGROUND;
                locationAccuracy = LocationAccuracy.REDUCED;
            }
            LocationConsent consent = consentGranted ? LocationConsent.GRANTED : LocationConsent.DENIED;
            return new LocationPermissionsStatus(frequency, locationAccuracy, consent);
        }
        // Without fine or coarse permission, neither the background permission nor the version
        // check is consulted.
        CollectionFrequency frequency = CollectionFrequency.DENIED;
        LocationAccuracy locationAccuracy = LocationAccuracy.UNKNOWN;
        LocationConsent consent = consentGranted ? LocationConsent.GRANTED : LocationConsent.DENIED;
        return new LocationPermissionsStatus(frequency, locationAccuracy, consent);
    }

    /**
     * Value holding the three resolved fields. equals compares the enums by reference, which for
     * enums matches equality.
     */
    public static final class LocationPermissionsStatus {
        public final CollectionFrequency collectionFrequency;
        public final LocationAccuracy locationAccuracy;
        public final LocationConsent locationConsent;

        public LocationPermissionsStatus(CollectionFrequency collectionFrequency, LocationAccuracy locationAccuracy, LocationConsent locationConsent) {
            // Kotlin's checkNotNull throws on a null argument, which lets equals, hashCode and
            // toString use the fields without null checks.
            Intrinsics.checkNotNull(collectionFrequency, "collectionFrequency");
            Intrinsics.checkNotNull(locationAccuracy, "locationAccuracy");
            Intrinsics.checkNotNull(locationConsent, "locationConsent");
            this.collectionFrequency = collectionFrequency;
            this.locationAccuracy = locationAccuracy;
            this.locationConsent = locationConsent;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof LocationPermissionsStatus)) {
                return false;
            }
            LocationPermissionsStatus status = (LocationPermissionsStatus) other;
            if (collectionFrequency != status.collectionFrequency) {
                return false;
            }
            if (locationAccuracy != status.locationAccuracy) {
                return false;
            }
            return locationConsent == status.locationConsent;
        }

        @Override
        public final int hashCode() {
            // Computes (frequency·31 + accuracy)·31 + consent. Enum hash codes are identity based,
            // so the value can differ between runs but stays consistent with equals.
            int hashCode = collectionFrequency.hashCode() * 31;
            int hashCode2 = (locationAccuracy.hashCode() + hashCode) * 31;
            return locationConsent.hashCode() + hashCode2;
        }

        @Override
        public final String toString() {
            return "LocationPermissionsStatus(collectionFrequency=" + collectionFrequency + ", locationAccuracy=" + locationAccuracy + ", locationConsent=" + locationConsent + ")";
        }
    }
}
