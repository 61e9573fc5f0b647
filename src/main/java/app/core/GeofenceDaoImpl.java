/*
 * Reads and writes geofence rows through Room, turning each geofence_data row into a GeofenceData
 * and pairing it with its geofence_coordinates rows as a GeofenceWithCoordinates. The read paths
 * getAll and getById run in three steps. They first collect the distinct geofenceTableKey values
 * from their cursor into a key map and pass it to loadCoordinates, which fills one list per key.
 * They then rewind the cursor and decode every row. Writes go through the adapters and the shared
 * delete statement built in the constructor, each wrapped in its own transaction. Every
 * GeofenceDao method asserts it is not inside a suspending transaction before touching the
 * database.
 */
package app.core;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.List;

import android.database.Cursor;

import com.sonyericsson.digitalclockwidget2.lu.db.LcsDatabase_Impl;
import com.sonyericsson.digitalclockwidget2.lu.db.entities.BoundingBox;
import com.sonyericsson.digitalclockwidget2.lu.db.entities.GeofenceCoordinates;
import com.sonyericsson.digitalclockwidget2.lu.db.entities.GeofenceData;
import com.sonyericsson.digitalclockwidget2.lu.db.entities.GeofenceWithCoordinates;
import com.sonyericsson.digitalclockwidget2.lu.helpers.GeofenceProbability;
import com.sonyericsson.digitalclockwidget2.lu.network.dto.Coordinate;
import com.sonyericsson.digitalclockwidget2.lu.network.dto.GeofenceEventType;
import com.sonyericsson.digitalclockwidget2.lu.network.dto.GeofenceType;

import java.util.ArrayList;
import java.util.HashMap;

public final class GeofenceDaoImpl implements GeofenceDao {
    /**
     * Database that every query and transaction here runs against; the adapters and the clear
     * statement are built on this same instance.
     */
    public final LcsDatabase_Impl database;
    /**
     * Used by insert to write GeofenceData rows and report their row ids.
     */
    public final GeofenceDataInsertionAdapter insertionAdapter;
    public final Converters converters = new Converters();
    /**
     * Used by delete to remove the given GeofenceData rows.
     */
    public final GeofenceDataDeletionAdapter deletionAdapter;
    /**
     * Prepared statement used by deleteAll; it is acquired and released around each use.
     */
    public final GeofenceDeleteQuery clearStatement;

    public GeofenceDaoImpl(LcsDatabase_Impl lcsDatabase_Impl) {
        this.database = lcsDatabase_Impl;
        this.insertionAdapter = new GeofenceDataInsertionAdapter(this, lcsDatabase_Impl);
        new CoordinateInsertionAdapter(lcsDatabase_Impl);
        this.deletionAdapter = new GeofenceDataDeletionAdapter(this, lcsDatabase_Impl);
        new CoordinateDeletionAdapter(lcsDatabase_Impl);
        this.clearStatement = new GeofenceDeleteQuery(lcsDatabase_Impl);
    }

    /**
     * Maps an event type to the same lowercase text that stringToEventType accepts, so the two
     * round-trip; null maps to null and any constant not listed here throws
     * IllegalArgumentException.
     */
    public static String eventTypeToString(GeofenceDaoImpl geofenceDaoImpl, GeofenceEventType geofenceEventType) {
        if (geofenceEventType == null) {
            return null;
        }
        switch (geofenceEventType) {
            case suspected_enter:
                return "suspected_enter";
            case enter:
                return "enter";
            case exit:
                return "exit";
            case suspected_dwell:
                return "suspected_dwell";
            case dwell:
                return "dwell";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + geofenceEventType);
        }
    }

    /**
     * Maps a probability to its constant name, which is the same text getAll and getById switch on
     * when reading visitProbability; null stays null and an unlisted constant throws
     * IllegalArgumentException.
     */
    public static String probabilityToString(GeofenceDaoImpl geofenceDaoImpl, GeofenceProbability geofenceProbability) {
        if (geofenceProbability == null) {
            return null;
        }
        switch (geofenceProbability) {
            case HIGH:
                return "HIGH";
            case MEDIUM:
                return "MEDIUM";
            case LOW:
                return "LOW";
            case NO_MATCH:
                return "NO_MATCH";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + geofenceProbability);
        }
    }

    /**
     * Inverse of eventTypeToString, used to decode the visitType column; null gives null, and any
     * other text, including a differently cased "Enter", throws IllegalArgumentException rather
     * than falling back to a default.
     */
    public static GeofenceEventType stringToEventType(String str) {
        if (str == null) {
            return null;
        }
        switch (str) {
            case "suspected_dwell":
                return GeofenceEventType.suspected_dwell;
            case "suspected_enter":
                return GeofenceEventType.suspected_enter;
            case "exit":
                return GeofenceEventType.exit;
            case "dwell":
                return GeofenceEventType.dwell;
            case "enter":
                return GeofenceEventType.enter;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(str));
        }
    }

    @Override // app.core.GeofenceDao
    public final int getCount() {
        // COUNT(*) always yields one row, but moveToFirst is still checked so an empty cursor
        // reports 0; the finally block closes the cursor and returns the query to Room's pool even
        // if reading fails.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM geofence_data", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false);
        try {
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Fills, in place, the lists already stored in the map with the geofence_coordinates rows
     * whose geofenceId equals each key; callers put one empty list per key first and read the
     * filled lists afterwards. An empty map returns at once without querying.
     */
    public final void loadCoordinates(LongSparseArray<ArrayList<GeofenceCoordinates>> longKeyedListMap) {
        if (longKeyedListMap.size() == 0) {
            return;
        }
        // Large key sets are loaded in batches of at most 999 keys.
        if (longKeyedListMap.size() > 999) {
            // The cap keeps each IN list within SQLite's default limit of 999 bound parameters.
            // Each batch holds the caller's own list objects, so results land in the original map;
            // for 2500 keys the loop recurses with 999, then 999, then the 502 left over.
            LongSparseArray<ArrayList<GeofenceCoordinates>> longKeyedListMap2 = new LongSparseArray<>(999);
            int size = longKeyedListMap.size();
            int i = 0;
            int i2 = 0;
            while (i < size) {
                longKeyedListMap2.put(longKeyedListMap.keyAt(i), longKeyedListMap.valueAt(i));
                i++;
                i2++;
                // A full batch is loaded and then replaced by a fresh array, so later keys start a
                // new batch instead of growing the one already queried.
                if (i2 == 999) {
                    loadCoordinates(longKeyedListMap2);
                    longKeyedListMap2 = new LongSparseArray<>(999);
                    i2 = 0;
                }
            }
            // Loads the remainder; when the size is an exact multiple of 999, i2 is 0 here and no
            // empty batch is sent.
            if (i2 > 0) {
                loadCoordinates(longKeyedListMap2);
                return;
            }
            return;
        }
        // One ? placeholder is appended per key, comma-separated; three keys give "IN (?,?,?)".
        StringBuilder newStringBuilder = new StringBuilder("SELECT `coordinateId`,`geofenceId`,`latitude`,`longitude`,`accuracy` FROM `geofence_coordinates` WHERE `geofenceId` IN (");
        int size2 = longKeyedListMap.size();
        for (int i5 = 0; i5 < size2; i5++) {
            newStringBuilder.append("?");
            if (i5 < size2 - 1) {
                newStringBuilder.append(",");
            }
        }
        newStringBuilder.append(")");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size2);
        // SQL parameters are 1-based, so the key at position i4 binds to index i4 + 1.
        int i3 = 1;
        for (int i4 = 0; i4 < longKeyedListMap.size(); i4++) {
            acquire.bindLong(i3, longKeyedListMap.keyAt(i4));
            i3++;
        }
        Cursor query = DBUtil.query(this.database, acquire, false);
        try {
            // Only geofenceId is looked up by name, to choose each row's list. The other values
            // are read by position 0 to 4, matching the SELECT column order above, so that order
            // must not change. If the column is absent no list is filled, and the finally still
            // closes the cursor.
            int columnIndex = CursorUtil.getColumnIndex(query, "geofenceId");
            if (columnIndex == -1) {
                return;
            }
            while (query.moveToNext()) {
                ArrayList<GeofenceCoordinates> arrayList = longKeyedListMap.get(query.getLong(columnIndex));
                // A row whose geofenceId has no list in the map is skipped.
                if (arrayList != null) {
                    long j = query.getLong(0);
                    long j2 = query.getLong(1);
                    double d = query.getDouble(2);
                    double d2 = query.getDouble(3);
                    // A NULL accuracy becomes a null Double rather than a number.
                    arrayList.add(new GeofenceCoordinates(j, j2, new Coordinate(d, d2, query.isNull(4) ? null : Double.valueOf(query.getDouble(4)))));
                }
            }
        } finally {
            query.close();
        }
    }

    @Override // app.core.GeofenceDao
    public final ArrayList getAll() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM geofence_data", 0);
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            Cursor query = DBUtil.query(this.database, acquire, true);
            try {
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "geofenceTableKey");
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "geofence_name");
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "geofence_id");
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "group");
                int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "type");
                int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "radius");
                int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "start_date");
                int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "expiration_date");
                int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "event_types");
                int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "dwell_duration");
                int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "additional_params");
                int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "is_active");
                int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "created_at");
                int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "visitTime");
                int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "visitType");
                int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "visitProbability");
                int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "latitude");
                int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "longitude");
                int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "accuracy");
                int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "minLatMinLon_latitude");
                int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "minLatMinLon_longitude");
                int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "minLatMinLon_accuracy");
                int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "maxLatMaxLon_latitude");
                int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "maxLatMaxLon_longitude");
                int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "maxLatMaxLon_accuracy");
                // First pass: one empty list per distinct geofenceTableKey, later filled by
                // loadCoordinates.
                LongSparseArray<ArrayList<GeofenceCoordinates>> longKeyedListMap = new LongSparseArray<>();
                while (query.moveToNext()) {
                    long j = query.getLong(columnIndexOrThrow);
                    // The null check stops a repeated key from replacing a list already placed.
                    if (longKeyedListMap.get(j) == null) {
                        longKeyedListMap.put(j, new ArrayList<>());
                    }
                }
                // Rewinds to before the first row so the decoding loop starts at row 0; without it
                // moveToNext would return false at once and the result would be empty.
                query.moveToPosition(-1);
                loadCoordinates(longKeyedListMap);
                // Sized to the row count, since each row yields exactly one element.
                ArrayList<GeofenceWithCoordinates> arrayList = new ArrayList<>(query.getCount());
                while (query.moveToNext()) {
                    long j2 = query.getLong(columnIndexOrThrow);
                    String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                    String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                    String string3 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                    Integer valueOf = query.isNull(columnIndexOrThrow5) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow5));
                    // The type column holds an index into GeofenceType.values(); a stored 1, for
                    // example, selects the second declared constant.
                    GeofenceType geofenceType = GeofenceType.values()[valueOf.intValue()];
                    int i = query.getInt(columnIndexOrThrow6);
                    Long valueOf2 = query.isNull(columnIndexOrThrow7) ? null : Long.valueOf(query.getLong(columnIndexOrThrow7));
                    Long valueOf3 = query.isNull(columnIndexOrThrow8) ? null : Long.valueOf(query.getLong(columnIndexOrThrow8));
                    // The event_types text and the additional_params blob are decoded by
                    // Converters, and NULL columns are passed to them as null.
                    ArrayList stringToEventTypes = Converters.stringToEventTypes(query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9));
                    int i2 = query.getInt(columnIndexOrThrow10);
                    HashMap blobToMap = Converters.blobToMap(query.isNull(columnIndexOrThrow11) ? null : query.getBlob(columnIndexOrThrow11));
                    // is_active is stored as an integer; any non-zero value reads as true.
                    boolean z = query.getInt(columnIndexOrThrow12) != 0;
                    long j3 = query.getLong(columnIndexOrThrow13);
                    Long valueOf4 = query.isNull(columnIndexOrThrow14) ? null : Long.valueOf(query.getLong(columnIndexOrThrow14));
                    // visitType is decoded with stringToEventType, so it accepts only the
                    // lowercase names that eventTypeToString writes.
                    GeofenceEventType stringToEventType = stringToEventType(query.getString(columnIndexOrThrow15));
                    String string4 = query.getString(columnIndexOrThrow16);
                    GeofenceProbability geofenceProbability;
                    if (string4 == null) {
                        geofenceProbability = null;
                    } else {
                        // Inline decoding of visitProbability, matching the names
                        // probabilityToString writes; unknown text throws inside the try and so
                        // ends the transaction without success.
                        switch (string4) {
                            case "MEDIUM":
                                geofenceProbability = GeofenceProbability.MEDIUM;
                                break;
                            case "NO_MATCH":
                                geofenceProbability = GeofenceProbability.NO_MATCH;
                                break;
                            case "LOW":
                                geofenceProbability = GeofenceProbability.LOW;
                                break;
                            case "HIGH":
                                geofenceProbability = GeofenceProbability.HIGH;
                                break;
                            default:
                                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(string4));
                        }
                    }
                    Coordinate coordinate;
                    // The center is null only when latitude, longitude and accuracy are all NULL;
                    // if any of them is present a Coordinate is built, with accuracy left null
                    // when its own column is NULL.
                    if (query.isNull(columnIndexOrThrow17) && query.isNull(columnIndexOrThrow18) && query.isNull(columnIndexOrThrow19)) {
                        coordinate = null;
                    } else {
                        double d = query.getDouble(columnIndexOrThrow17);
                        double d2 = query.getDouble(columnIndexOrThrow18);
                        coordinate = new Coordinate(d, d2, query.isNull(columnIndexOrThrow19) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow19)));
                    }
                    // The bounding-box corners are always built, from the minLatMinLon and
                    // maxLatMaxLon column groups; only their accuracy values may be null.
                    Coordinate minCoordinate = new Coordinate(query.getDouble(columnIndexOrThrow20), query.getDouble(columnIndexOrThrow21), query.isNull(columnIndexOrThrow22) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow22)));
                    Coordinate maxCoordinate = new Coordinate(query.getDouble(columnIndexOrThrow23), query.getDouble(columnIndexOrThrow24), query.isNull(columnIndexOrThrow25) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow25)));
                    GeofenceData geofenceData = new GeofenceData(j2, string, string2, string3, geofenceType, i, coordinate, valueOf2, valueOf3, stringToEventTypes, i2, blobToMap, z, j3, new BoundingBox(minCoordinate, maxCoordinate), valueOf4, stringToEventType, geofenceProbability);
                    // Fetches this row's list as filled by loadCoordinates; the empty-list
                    // fallback means no result element carries a null list.
                    ArrayList<GeofenceCoordinates> arrayList2 = longKeyedListMap.get(query.getLong(columnIndexOrThrow));
                    if (arrayList2 == null) {
                        arrayList2 = new ArrayList<>();
                    }
                    arrayList.add(new GeofenceWithCoordinates(geofenceData, arrayList2));
                }
                this.database.setTransactionSuccessful();
                return arrayList;
            } finally {
                // Runs before the outer finally, so the cursor is closed and the query released
                // before endTransaction commits or rolls back.
                query.close();
                acquire.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.core.GeofenceDao
    public final GeofenceWithCoordinates getById(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM geofence_data WHERE geofence_id = ?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, true);
        try {
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "geofenceTableKey");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "geofence_name");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "geofence_id");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "group");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "radius");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "start_date");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "expiration_date");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "event_types");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "dwell_duration");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "additional_params");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "is_active");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "created_at");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "visitTime");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "visitType");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "visitProbability");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "latitude");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "longitude");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "accuracy");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "minLatMinLon_latitude");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "minLatMinLon_longitude");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "minLatMinLon_accuracy");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "maxLatMaxLon_latitude");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "maxLatMaxLon_longitude");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "maxLatMaxLon_accuracy");
            // Coordinate lists are prepared for every matching row, although only the first row
            // becomes the result.
            LongSparseArray<ArrayList<GeofenceCoordinates>> longKeyedListMap2 = new LongSparseArray<>();
            while (query.moveToNext()) {
                long j3 = query.getLong(columnIndexOrThrow4);
                if (longKeyedListMap2.get(j3) == null) {
                    longKeyedListMap2.put(j3, new ArrayList<>());
                }
            }
            // Rewinds after the key-collecting pass, in the same sequence as getAll; moveToFirst
            // below then positions on the first row.
            query.moveToPosition(-1);
            loadCoordinates(longKeyedListMap2);
            GeofenceWithCoordinates geofenceWithCoordinates = null;
            // Only the first row is decoded; any further rows sharing the same geofence_id are
            // ignored.
            if (query.moveToFirst()) {
                long j4 = query.getLong(columnIndexOrThrow4);
                String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                String string5 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string6 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                Integer valueOf2 = query.isNull(columnIndexOrThrow8) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow8));
                // Same index-into-values() decoding of the type column as in getAll.
                GeofenceType geofenceType2 = GeofenceType.values()[valueOf2.intValue()];
                int i3 = query.getInt(columnIndexOrThrow9);
                Long valueOf3 = query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10));
                Long valueOf4 = query.isNull(columnIndexOrThrow11) ? null : Long.valueOf(query.getLong(columnIndexOrThrow11));
                ArrayList stringToEventTypes = Converters.stringToEventTypes(query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12));
                int i4 = query.getInt(columnIndexOrThrow13);
                HashMap blobToMap = Converters.blobToMap(query.isNull(columnIndexOrThrow14) ? null : query.getBlob(columnIndexOrThrow14));
                // Any non-zero is_active value reads as true.
                boolean z2 = query.getInt(columnIndexOrThrow15) != 0;
                long j5 = query.getLong(columnIndexOrThrow16);
                Long valueOf5 = query.isNull(columnIndexOrThrow17) ? null : Long.valueOf(query.getLong(columnIndexOrThrow17));
                GeofenceEventType stringToEventType = stringToEventType(query.getString(columnIndexOrThrow18));
                String string7 = query.getString(columnIndexOrThrow19);
                GeofenceProbability geofenceProbability;
                if (string7 == null) {
                    geofenceProbability = null;
                } else {
                    // Same visitProbability decoding as getAll; unknown text throws, and the
                    // finally still closes the cursor.
                    switch (string7) {
                        case "MEDIUM":
                            geofenceProbability = GeofenceProbability.MEDIUM;
                            break;
                        case "NO_MATCH":
                            geofenceProbability = GeofenceProbability.NO_MATCH;
                            break;
                        case "LOW":
                            geofenceProbability = GeofenceProbability.LOW;
                            break;
                        case "HIGH":
                            geofenceProbability = GeofenceProbability.HIGH;
                            break;
                        default:
                            throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(string7));
                    }
                }
                Coordinate coordinate;
                // The center stays null only when all three center columns are NULL.
                if (query.isNull(columnIndexOrThrow20) && query.isNull(columnIndexOrThrow21) && query.isNull(columnIndexOrThrow22)) {
                    coordinate = null;
                } else {
                    double d2 = query.getDouble(columnIndexOrThrow20);
                    double d3 = query.getDouble(columnIndexOrThrow21);
                    Double d = query.isNull(columnIndexOrThrow22) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow22));
                    coordinate = new Coordinate(d2, d3, d);
                }
                // The BoundingBox takes the minLatMinLon corner first and the maxLatMaxLon corner
                // second.
                GeofenceData geofenceData = new GeofenceData(j4, string4, string5, string6, geofenceType2, i3, coordinate, valueOf3, valueOf4, stringToEventTypes, i4, blobToMap, z2, j5, new BoundingBox(new Coordinate(query.getDouble(columnIndexOrThrow23), query.getDouble(columnIndexOrThrow24), query.isNull(columnIndexOrThrow25) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow25))), new Coordinate(query.getDouble(columnIndexOrThrow26), query.getDouble(columnIndexOrThrow27), query.isNull(columnIndexOrThrow28) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow28)))), valueOf5, stringToEventType, geofenceProbability);
                // The empty-list fallback keeps the coordinates list non-null.
                ArrayList<GeofenceCoordinates> arrayList2 = longKeyedListMap2.get(query.getLong(columnIndexOrThrow4));
                if (arrayList2 == null) {
                    arrayList2 = new ArrayList<>();
                }
                geofenceWithCoordinates = new GeofenceWithCoordinates(geofenceData, arrayList2);
            }
            return geofenceWithCoordinates;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // app.core.GeofenceDao
    public final List<Long> insert(GeofenceData... geofenceDataArr) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List<Long> insertAndReturnIds = this.insertionAdapter.insertAndReturnIdsList(geofenceDataArr);
            this.database.setTransactionSuccessful();
            return insertAndReturnIds;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.core.GeofenceDao
    public final void delete(GeofenceData... geofenceDataArr) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handleMultiple(geofenceDataArr);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.core.GeofenceDao
    public final void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.clearStatement.acquire();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearStatement.release(acquire);
        }
    }
}
