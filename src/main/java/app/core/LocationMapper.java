/*
 * Builds a new Location with provider "stored" from a ComparableLocation, copying only latitude,
 * longitude, accuracy and timestamp, so speed, bearing and altitude stay unset.
 */
package app.core;

import android.location.Location;

/** Turns a stored fix back into an android.location.Location, so distances can be measured. */
public final class LocationMapper {
    public Location toLocation(ComparableLocation comparableLocation) {
        Location location = new Location("stored");
        location.setLatitude(comparableLocation.getLatitude());
        location.setLongitude(comparableLocation.getLongitude());
        location.setAccuracy(comparableLocation.getAccuracy());
        location.setTime(comparableLocation.getTimestamp());
        return location;
    }
}
