/*
 * Computes elapsed time, distance and speed between an Android Location and a ComparableLocation.
 * The results go into fields that each update call overwrites.
 */
package app.core;

import android.location.Location;

import java.util.concurrent.TimeUnit;

public class SpeedTracker {
    public long elapsedSeconds;
    public final LocationMapper locationConverter;
    public double speedKmh;
    public float distanceMeters;

    public SpeedTracker(LocationMapper locationConverter) {
        this.locationConverter = locationConverter;
    }

    public final void update(final Location location, final ComparableLocation comparableLocationEntity) {
        Preconditions.checkNotNullParameter(location, "location");
        Preconditions.checkNotNullParameter(comparableLocationEntity, "comparableLocationEntity");
        // abs makes the order of the two timestamps irrelevant; elapsedSeconds truncates, so 1999
        // ms gives 1.
        final long elapsedMillis = Math.abs(comparableLocationEntity.getTimestamp() - location.getTime());
        this.elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(elapsedMillis);
        final float distanceMeters = location.distanceTo(this.locationConverter.toLocation(comparableLocationEntity));
        // Example: 1000 m over 60000 ms gives 1000 / 60000 * 3600 = 60 km/h below; zero elapsed
        // time yields 0 instead of a division.
        this.distanceMeters = distanceMeters;
        // m/ms to km/h
        this.speedKmh = elapsedMillis == 0 ? 0.0 : (double) distanceMeters / elapsedMillis * 3600.0;
    }
}
