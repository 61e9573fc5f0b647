/*
 * Reads and writes rows of the location_items table as LocationEntity objects through Room. The
 * two queries bind their arguments into a pooled RoomSQLiteQuery, map every column of each cursor
 * row into a LocationEntity, and decode the collectionMechanism JSON with the shared converter.
 * Each write runs inside its own transaction, using adapters and reusable statements built once in
 * the constructor. Every public method first asserts it is not inside a suspending transaction,
 * and every cursor, query and statement it takes is handed back in a finally block, so a failure
 * cannot leak it.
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
import com.sonyericsson.digitalclockwidget2.lu.db.entities.LocationEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class LocationDaoImpl implements EventDao {

    /**
     * Room database shared by every method; all queries and transactions of this DAO go through
     * it.
     */
    public final LcsDatabase_Impl database;
    /**
     * These adapters and the two parameterised delete statements are created once in the
     * constructor and reused by every call instead of being rebuilt per operation.
     */
    public final LocationInsertAdapter insertAdapter;
    public final LocationEntityDeleter deleteAdapter;
    public final LocationEntityUpdater updateAdapter;
    public final DeleteByProviderStatement deleteByProviderStatement;
    public final DeleteByTimestampStatement deleteByTimestampStatement;
    /**
     * Turns the collectionMechanism column's JSON text into a List through its stringListAdapter
     * whenever a row is read.
     */
    public final Converters converter = new Converters();

    /**
     * Only the insert and update adapters receive this DAO besides the database; the delete
     * adapter and both statements need only the database.
     */
    public LocationDaoImpl(LcsDatabase_Impl database) {
        this.database = database;
        insertAdapter = new LocationInsertAdapter(this, database);
        deleteAdapter = new LocationEntityDeleter(database);
        updateAdapter = new LocationEntityUpdater(this, database);
        deleteByProviderStatement = new DeleteByProviderStatement(database);
        deleteByTimestampStatement = new DeleteByTimestampStatement(database);
    }

    /**
     * Returns the row whose timestamp, longitude, latitude and accuracy all equal the arguments,
     * or null when none does. Matching uses plain SQL equality on the floating values, with no
     * tolerance. If several rows match, only the first one the cursor returns is mapped. The SQL
     * lists timestamp first even though it is the method's third parameter.
     */
    @Override
    public final LocationEntity findLocation(double longitude, double latitude, long timestamp, float accuracy) {
        try {
            // The argument count 4 sizes the binding slots and must match the number of ?
            // placeholders in the SQL.
            RoomSQLiteQuery compiledStatement = RoomSQLiteQuery.acquire("SELECT * FROM location_items WHERE timestamp= ? AND longitude = ? AND latitude = ? AND accuracy = ?", 4);
            // bindLong and bindDouble take (index, value). Indices 1 to 4
            // follow the placeholder order in the SQL.
            compiledStatement.bindLong(1, timestamp);
            compiledStatement.bindDouble(2, longitude);
            compiledStatement.bindDouble(3, latitude);
            // The float accuracy is widened to double for binding; widening is exact, so for
            // example 12.5f binds as 12.5.
            compiledStatement.bindDouble(4, accuracy);
            RoomDatabase roomDatabase = database;
            // Room's guard against running this blocking query from within a suspending
            // transaction; it throws in that case.
            roomDatabase.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(roomDatabase, compiledStatement, false);
            try {
                // Column positions are looked up by name once, before any row is read, so the
                // mapping does not depend on the column order of SELECT *; a missing column throws
                // here.
                int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                int timezoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timezone");
                int locallyReceivedTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locallyReceivedTimestamp");
                int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                int altitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "altitude");
                int courseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "course");
                int courseAccuracyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "courseAccuracy");
                int elapsedRealtimeNanosIndex = CursorUtil.getColumnIndexOrThrow(cursor, "elapsedRealtimeNanos");
                int elapsedRealtimeUncertaintyNanosIndex = CursorUtil.getColumnIndexOrThrow(cursor, "elapsedRealtimeUncertaintyNanos");
                int providerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "provider");
                int providerExtrasIndex = CursorUtil.getColumnIndexOrThrow(cursor, "providerExtras");
                int accuracyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
                int verticalAccuracyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "verticalAccuracy");
                int speedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "speed");
                int speedAccuracyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "speedAccuracy");
                int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sessionId");
                int osVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "osVersion");
                int runningVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "runningVersion");
                int appVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appVersion");
                int chargingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "charging");
                int batteryPercentageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "batteryPercentage");
                int collectionMechanismIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collectionMechanism");
                int providerUserIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "providerUserId");
                int adUdidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adUdid");
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                LocationEntity locationEntity = null;
                // moveToFirst returns false on an empty cursor, which leaves the result null; any
                // rows after the first are ignored.
                if (cursor.moveToFirst()) {
                    long rowTimestamp = cursor.getLong(timestampIndex);
                    // Nullable text columns are checked with isNull first, so a NULL comes back as
                    // null rather than being read as a value.
                    String timezone = cursor.isNull(timezoneIndex) ? null : cursor.getString(timezoneIndex);
                    long locallyReceivedTimestamp = cursor.getLong(locallyReceivedTimestampIndex);
                    double rowLatitude = cursor.getDouble(latitudeIndex);
                    double rowLongitude = cursor.getDouble(longitudeIndex);
                    double altitude = cursor.getDouble(altitudeIndex);
                    float course = cursor.getFloat(courseIndex);
                    // Nullable numeric columns are boxed as Float or Double so that NULL stays
                    // distinct from 0; non-null columns such as course are read as primitives.
                    Float courseAccuracy = cursor.isNull(courseAccuracyIndex) ? null : Float.valueOf(cursor.getFloat(courseAccuracyIndex));
                    long elapsedRealtimeNanos = cursor.getLong(elapsedRealtimeNanosIndex);
                    Double elapsedRealtimeUncertaintyNanos = cursor.isNull(elapsedRealtimeUncertaintyNanosIndex) ? null : Double.valueOf(cursor.getDouble(elapsedRealtimeUncertaintyNanosIndex));
                    String provider = cursor.isNull(providerIndex) ? null : cursor.getString(providerIndex);
                    String providerExtras = cursor.isNull(providerExtrasIndex) ? null : cursor.getString(providerExtrasIndex);
                    float rowAccuracy = cursor.getFloat(accuracyIndex);
                    Float verticalAccuracy = cursor.isNull(verticalAccuracyIndex) ? null : Float.valueOf(cursor.getFloat(verticalAccuracyIndex));
                    float speed = cursor.getFloat(speedIndex);
                    Float speedAccuracy = cursor.isNull(speedAccuracyIndex) ? null : Float.valueOf(cursor.getFloat(speedAccuracyIndex));
                    String sessionId = cursor.isNull(sessionIdIndex) ? null : cursor.getString(sessionIdIndex);
                    String osVersion = cursor.isNull(osVersionIndex) ? null : cursor.getString(osVersionIndex);
                    String runningVersion = cursor.isNull(runningVersionIndex) ? null : cursor.getString(runningVersionIndex);
                    String appVersion = cursor.isNull(appVersionIndex) ? null : cursor.getString(appVersionIndex);
                    // charging is stored as an integer and any non-zero value means true; for
                    // example, 1 gives true and 0 gives false.
                    boolean charging = cursor.getInt(chargingIndex) != 0;
                    int batteryPercentage = cursor.getInt(batteryPercentageIndex);
                    String collectionMechanism = cursor.isNull(collectionMechanismIndex) ? null : cursor.getString(collectionMechanismIndex);
                    this.converter.getClass();
                    // The JSON is parsed only when the column is non-null; a checked exception
                    // from the parse leaves this method through the catch below.
                    List parsedMechanisms = collectionMechanism == null ? null : this.converter.stringListAdapter.fromJson(collectionMechanism);
                    // A NULL column and a null parse result both end as an empty list, so
                    // LocationEntity never receives null mechanisms.
                    if (parsedMechanisms == null) {
                        parsedMechanisms = java.util.Collections.EMPTY_LIST;
                    }
                    List mechanisms = parsedMechanisms;
                    String providerUserId = cursor.isNull(providerUserIdIndex) ? null : cursor.getString(providerUserIdIndex);
                    String adUdid = cursor.isNull(adUdidIndex) ? null : cursor.getString(adUdidIndex);
                    // Arguments must follow the LocationEntity constructor's parameter order; id
                    // is not among them and is set afterwards from the id column.
                    locationEntity = new LocationEntity(rowTimestamp, timezone, locallyReceivedTimestamp, rowLatitude, rowLongitude, altitude, course, courseAccuracy, elapsedRealtimeNanos, elapsedRealtimeUncertaintyNanos, provider, providerExtras, rowAccuracy, verticalAccuracy, speed, speedAccuracy, sessionId, osVersion, runningVersion, appVersion, charging, batteryPercentage, mechanisms, providerUserId, adUdid);
                    locationEntity.setId(cursor.getLong(idIndex));
                }
                return locationEntity;
            } finally {
                cursor.close();
                compiledStatement.release();
            }
        } catch (Throwable thrown) {
            // rethrow never returns normally; the throw keyword only tells the compiler that this
            // path ends here.
            throw rethrow(thrown);
        }
    }

    /**
     * Deletes whatever rows the shared delete-by-provider statement matches, with provider bound
     * to its single placeholder, inside one transaction.
     */
    @Override
    public final void deleteByProvider(String provider) {
        RoomDatabase roomDatabase = database;
        roomDatabase.assertNotSuspendingTransaction();
        DeleteByProviderStatement deleteByProviderStatement = this.deleteByProviderStatement;
        // acquire hands out the reusable statement. It is given back with release in the finally
        // block so the next caller can rebind it.
        SupportSQLiteStatement statement = deleteByProviderStatement.acquire();
        statement.bindString(1, provider);
        // The transaction starts after binding. If executeUpdateDelete throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the delete back.
        roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            deleteByProviderStatement.release(statement);
        }
    }

    /**
     * Follows the same pattern as deleteByProvider but returns the count from executeUpdateDelete.
     * For example, it returns 3 when three rows matched the bound timestamp and 0 when none did.
     */
    @Override
    public final int deleteByTimestamp(long timestamp) {
        RoomDatabase roomDatabase = database;
        roomDatabase.assertNotSuspendingTransaction();
        DeleteByTimestampStatement deleteByTimestampStatement = this.deleteByTimestampStatement;
        SupportSQLiteStatement statement = deleteByTimestampStatement.acquire();
        statement.bindLong(1, timestamp);
        roomDatabase.beginTransaction();
        try {
            int count = statement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return count;
        } finally {
            roomDatabase.endTransaction();
            deleteByTimestampStatement.release(statement);
        }
    }

    /**
     * Returns up to limit rows ordered by timestamp, oldest first. For example, with stored
     * timestamps 30, 10 and 20 and a limit of 2, the list holds the rows for 10 and 20. A limit of
     * 0 gives an empty list, and SQLite treats a negative limit as no upper bound. Checked
     * exceptions from the JSON parse are declared here instead of being rethrown.
     */
    @Override
    public final ArrayList getOldestLocations(int limit) throws IOException {
        LocationEntity locationEntity;
        RoomSQLiteQuery compiledStatement = RoomSQLiteQuery.acquire("SELECT * FROM location_items ORDER BY timestamp ASC LIMIT ?", 1);
        compiledStatement.bindLong(1, limit);
        RoomDatabase roomDatabase = database;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(roomDatabase, compiledStatement, false);
        try {
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int timezoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timezone");
            int locallyReceivedTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locallyReceivedTimestamp");
            int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int altitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "altitude");
            int courseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "course");
            int courseAccuracyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "courseAccuracy");
            int elapsedRealtimeNanosIndex = CursorUtil.getColumnIndexOrThrow(cursor, "elapsedRealtimeNanos");
            int elapsedRealtimeUncertaintyNanosIndex = CursorUtil.getColumnIndexOrThrow(cursor, "elapsedRealtimeUncertaintyNanos");
            int providerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "provider");
            int providerExtrasIndex = CursorUtil.getColumnIndexOrThrow(cursor, "providerExtras");
            int accuracyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accuracy");
            int verticalAccuracyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "verticalAccuracy");
            int speedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "speed");
            int speedAccuracyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "speedAccuracy");
            int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sessionId");
            int osVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "osVersion");
            int runningVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "runningVersion");
            int appVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appVersion");
            int chargingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "charging");
            int batteryPercentageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "batteryPercentage");
            int collectionMechanismIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collectionMechanism");
            int providerUserIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "providerUserId");
            int adUdidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adUdid");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            // Sized to the cursor's row count so the list does not need to grow while it is
            // filled.
            ArrayList locations = new ArrayList(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row in query
            // order, including the first.
            while (cursor.moveToNext()) {
                // Uses the same column-to-entity mapping as findLocation, including the empty-list
                // fallback for collectionMechanism.
                long rowTimestamp = cursor.getLong(timestampIndex);
                String timezone = cursor.isNull(timezoneIndex) ? null : cursor.getString(timezoneIndex);
                long locallyReceivedTimestamp = cursor.getLong(locallyReceivedTimestampIndex);
                double rowLatitude = cursor.getDouble(latitudeIndex);
                double rowLongitude = cursor.getDouble(longitudeIndex);
                double altitude = cursor.getDouble(altitudeIndex);
                float course = cursor.getFloat(courseIndex);
                Float courseAccuracy = cursor.isNull(courseAccuracyIndex) ? null : Float.valueOf(cursor.getFloat(courseAccuracyIndex));
                long elapsedRealtimeNanos = cursor.getLong(elapsedRealtimeNanosIndex);
                Double elapsedRealtimeUncertaintyNanos = cursor.isNull(elapsedRealtimeUncertaintyNanosIndex) ? null : Double.valueOf(cursor.getDouble(elapsedRealtimeUncertaintyNanosIndex));
                String provider = cursor.isNull(providerIndex) ? null : cursor.getString(providerIndex);
                String providerExtras = cursor.isNull(providerExtrasIndex) ? null : cursor.getString(providerExtrasIndex);
                float rowAccuracy = cursor.getFloat(accuracyIndex);
                Float verticalAccuracy = cursor.isNull(verticalAccuracyIndex) ? null : Float.valueOf(cursor.getFloat(verticalAccuracyIndex));
                float speed = cursor.getFloat(speedIndex);
                Float speedAccuracy = cursor.isNull(speedAccuracyIndex) ? null : Float.valueOf(cursor.getFloat(speedAccuracyIndex));
                String sessionId = cursor.isNull(sessionIdIndex) ? null : cursor.getString(sessionIdIndex);
                String osVersion = cursor.isNull(osVersionIndex) ? null : cursor.getString(osVersionIndex);
                String runningVersion = cursor.isNull(runningVersionIndex) ? null : cursor.getString(runningVersionIndex);
                String appVersion = cursor.isNull(appVersionIndex) ? null : cursor.getString(appVersionIndex);
                boolean charging = cursor.getInt(chargingIndex) != 0;
                int batteryPercentage = cursor.getInt(batteryPercentageIndex);
                String collectionMechanism = cursor.isNull(collectionMechanismIndex) ? null : cursor.getString(collectionMechanismIndex);
                this.converter.getClass();
                List parsedMechanisms = collectionMechanism == null ? null : this.converter.stringListAdapter.fromJson(collectionMechanism);
                if (parsedMechanisms == null) {
                    parsedMechanisms = java.util.Collections.EMPTY_LIST;
                }
                List mechanisms = parsedMechanisms;
                String providerUserId = cursor.isNull(providerUserIdIndex) ? null : cursor.getString(providerUserIdIndex);
                String adUdid = cursor.isNull(adUdidIndex) ? null : cursor.getString(adUdidIndex);
                locationEntity = new LocationEntity(rowTimestamp, timezone, locallyReceivedTimestamp, rowLatitude, rowLongitude, altitude, course, courseAccuracy, elapsedRealtimeNanos, elapsedRealtimeUncertaintyNanos, provider, providerExtras, rowAccuracy, verticalAccuracy, speed, speedAccuracy, sessionId, osVersion, runningVersion, appVersion, charging, batteryPercentage, mechanisms, providerUserId, adUdid);
                locationEntity.setId(cursor.getLong(idIndex));
                locations.add(locationEntity);
            }
            return locations;
        } finally {
            cursor.close();
            compiledStatement.release();
        }
    }

    /**
     * Inserts all given entities in one transaction, so a failure on any of them rolls back the
     * whole batch. The returned ids are in argument order, and a call with no entities returns an
     * empty list.
     */
    @Override
    public final List<Long> insert(LocationEntity... locationEntityArr) {
        RoomDatabase roomDatabase = database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            List<Long> result = insertAdapter.insertAndReturnIdsList(locationEntityArr);
            roomDatabase.setTransactionSuccessful();
            return result;
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * Applies updateAdapter to one entity in its own transaction; the adapter's count of changed
     * rows is not passed back to the caller.
     */
    @Override
    public final void update(LocationEntity locationEntity) {
        RoomDatabase roomDatabase = database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            updateAdapter.handle(locationEntity);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * Deletes all given entities in a single transaction, so either every delete is committed or
     * none is.
     */
    @Override
    public final void delete(LocationEntity... locationEntityArr) {
        RoomDatabase roomDatabase = database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            deleteAdapter.handleMultiple(locationEntityArr);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased at runtime.
        // The original Throwable, checked or not, is therefore thrown as is, with no throws clause
        // needed.
        throw (T) thrown;
    }
}
