/*
 * Converts an Android Location into a Category.Location built from its coordinates, accuracy,
 * altitude, bearing, speed and fix time.
 */
package com.elnezo.cuebiqsdk.kotlinfeat.extension;

import android.location.Location;

import com.elnezo.cuebiqsdk.models.collection.Category;
import com.elnezo.cuebiqsdk.models.collection.Coordinates;

import java.util.Date;

public final class LocationExtensionKt {
    public static final Category.Location toLocationCategory(final Location location) {
        // The float speed is truncated by the int cast, so 3.9 becomes 3. getTime milliseconds are
        // wrapped in a Date.
        return new Category.Location(new Coordinates(location.getLatitude(), location.getLongitude()), location.getAccuracy(), location.getAltitude(), location.getBearing(), (int)location.getSpeed(), new Date(location.getTime()));
    }
}
