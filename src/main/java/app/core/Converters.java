/*
 * Each pair of static methods reverses the other: eventTypesToString with stringToEventTypes, and
 * encodeParams with blobToMap. The params adapter is built once per class and shared by every
 * call.
 */
package app.core;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import com.sonyericsson.digitalclockwidget2.lu.network.dto.GeofenceEventType;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Column converters of the location database: lists of strings are stored as their JSON text,
 * geofence event types as their names joined by commas, and a geofence's additional parameters as
 * the UTF-8 bytes of their JSON text.
 */
public final class Converters {
    /**
     * An instance field, so each Converters instance builds its own Moshi adapter for string
     * lists.
     */
    public final JsonAdapter<List<String>> stringListAdapter =
            new Moshi.Builder().build().adapter(Types.newParameterizedType(List.class, String.class));

    /**
     * Values read back as Object take Moshi's default types, so a stored Integer 5 comes back as
     * the Double 5.0.
     */
    private static final JsonAdapter<Map<String, Object>> PARAMS_ADAPTER =
            new Moshi.Builder().build().adapter(Types.newParameterizedType(Map.class, String.class, Object.class));

    public static String eventTypesToString(List<GeofenceEventType> eventTypes) {
        StringBuilder joined = new StringBuilder();
        for (GeofenceEventType eventType : eventTypes) {
            // A comma goes only between names: two types give "A,B", one gives "A", and an empty
            // list gives an empty string.
            if (joined.length() > 0) {
                joined.append(',');
            }
            joined.append(eventType.name());
        }
        return joined.toString();
    }

    public static ArrayList<GeofenceEventType> stringToEventTypes(String value) {
        ArrayList<GeofenceEventType> eventTypes = new ArrayList<>();
        // Null or empty text means no types; without this check, "".split(",") would yield one
        // empty name and valueOf would throw.
        if (value == null || value.isEmpty()) {
            return eventTypes;
        }
        for (String name : value.split(",")) {
            // An unknown name makes valueOf throw IllegalArgumentException, which fails the whole
            // read.
            eventTypes.add(GeofenceEventType.valueOf(name));
        }
        return eventTypes;
    }

    public static byte[] encodeParams(HashMap<String, Object> params) {
        return PARAMS_ADAPTER.toJson(params).getBytes(StandardCharsets.UTF_8);
    }

    public static HashMap<String, Object> blobToMap(byte[] blob) {
        HashMap<String, Object> params = new HashMap<>();
        // A null column gives an empty map, never null.
        if (blob == null) {
            return params;
        }
        try {
            Map<String, Object> read = PARAMS_ADAPTER.fromJson(new String(blob, StandardCharsets.UTF_8));
            // For the JSON text null, fromJson returns null and the map stays empty.
            if (read != null) {
                params.putAll(read);
            }
        } catch (IOException e) {
            // Malformed JSON is rethrown unchecked, so callers need no IOException handling.
            throw new IllegalStateException("Unreadable geofence parameters", e);
        }
        return params;
    }
}
