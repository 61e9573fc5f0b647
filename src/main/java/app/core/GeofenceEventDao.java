/*
 * Reads and writes rows of the geofence_realtime_events table for GeofenceRealtimeDao callers.
 * Every write calls checkAccess, opens a transaction and runs one of the statement or adapter
 * helpers built in the constructor. It then marks the transaction successful and ends it in
 * finally, so a thrown exception leaves it unmarked. Reads build an SqlQuery, bind its parameters,
 * run it through DbQueries, and close the cursor and release the query in finally. Enum columns
 * hold the constant names produced by the three ...ToString helpers and are parsed back by
 * matching switches, while additionalParams is stored as a blob and decoded through Converters.
 */
package app.core;
import com.google.android.gms.common.api.BatchResult;

import android.database.Cursor;

import com.sonyericsson.digitalclockwidget2.lu.db.LcsDatabase_Impl;
import com.sonyericsson.digitalclockwidget2.lu.db.entities.GeofenceRealtimeEventEntity;
import com.sonyericsson.digitalclockwidget2.lu.db.entities.Status;
import com.sonyericsson.digitalclockwidget2.lu.facade.data.ClientGeofenceTriggerEvent;
import com.sonyericsson.digitalclockwidget2.lu.facade.data.Confidence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class GeofenceEventDao implements GeofenceRealtimeDao {
    /**
     * Turns the additionalParams blob back into a map when rows are read.
     */
    public final Converters __converters = new Converters();
    /**
     * Despite its field name, this is the helper that updateEvents hands its entities to.
     */
    public final GeofenceEventChangeAdapter deleteAdapter;
    public final GeofenceEventInsertAdapter insertAdapter;
    /**
     * Shared by insertEvent and insertEventList; insertEventList binds and executes its pooled
     * statement directly.
     */
    public final GeofenceEventInsertStatement insertListAdapter;
    public final LcsDatabase_Impl database;
    /**
     * Runs the statement for updateStatus, which binds the status name to placeholder 1 and its
     * long argument to placeholder 2.
     */
    public final GeofenceStatusUpdateStatement clearAdapter;
    /**
     * Runs the statement for deleteEventsBefore, which binds its single long argument to
     * placeholder 1.
     */
    public final GeofenceEventPurgeStatement updateAdapter;

    /**
     * Both insert helpers receive this DAO as well as the database; the other helpers receive only
     * the database.
     */
    public GeofenceEventDao(LcsDatabase_Impl lcsDatabase_Impl) {
        this.database = lcsDatabase_Impl;
        this.insertAdapter = new GeofenceEventInsertAdapter(this, lcsDatabase_Impl, 0);
        this.deleteAdapter = new GeofenceEventChangeAdapter(lcsDatabase_Impl, 0);
        this.insertListAdapter = new GeofenceEventInsertStatement(this, lcsDatabase_Impl);
        this.updateAdapter = new GeofenceEventPurgeStatement(lcsDatabase_Impl, 0);
        this.clearAdapter = new GeofenceStatusUpdateStatement(lcsDatabase_Impl);
    }

    /**
     * Returns the constant's name for HIGH, MEDIUM or LOW and null for a null input, so callers
     * can bind NULL; any other constant throws IllegalArgumentException.
     */
    public static String confidenceToString(GeofenceEventDao geofenceEventDao, Confidence confidence) {
        if (confidence == null) {
            return null;
        }
        switch (confidence) {
            case HIGH:
                return "HIGH";
            case MEDIUM:
                return "MEDIUM";
            case LOW:
                return "LOW";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + confidence);
        }
    }

    /**
     * Maps ENTER, DWELL and EXIT to their names and null to null; any other constant throws
     * IllegalArgumentException.
     */
    public static String eventToString(GeofenceEventDao geofenceEventDao, ClientGeofenceTriggerEvent clientGeofenceTriggerEvent) {
        if (clientGeofenceTriggerEvent == null) {
            return null;
        }
        switch (clientGeofenceTriggerEvent) {
            case ENTER:
                return "ENTER";
            case DWELL:
                return "DWELL";
            case EXIT:
                return "EXIT";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + clientGeofenceTriggerEvent);
        }
    }

    /**
     * Only PENDING and SENDING have a stored form; null gives null, and any other Status throws,
     * so updateStatus, getEventsByStatus and countByStatus fail before running any SQL for such a
     * value.
     */
    public static String statusToString(Status status) {
        if (status == null) {
            return null;
        }
        switch (status) {
            case PENDING:
                return "PENDING";
            case SENDING:
                return "SENDING";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + status);
        }
    }

    @Override // app.core.GeofenceRealtimeDao
    public final BatchResult insertEvents(GeofenceRealtimeEventEntity... geofenceRealtimeEventEntityArr) {
        this.database.checkAccess();
        DatabaseBase databaseBase = this.database;
        databaseBase.beginTransaction();
        try {
            BatchResult result = this.insertAdapter.insertAll(geofenceRealtimeEventEntityArr);
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.core.GeofenceRealtimeDao
    public final void insertEvent(GeofenceRealtimeEventEntity geofenceRealtimeEventEntity) {
        this.database.checkAccess();
        this.database.beginTransaction();
        try {
            this.insertListAdapter.insert(geofenceRealtimeEventEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.core.GeofenceRealtimeDao
    public final void insertEventList(List<GeofenceRealtimeEventEntity> list) {
        this.database.checkAccess();
        this.database.beginTransaction();
        try {
            GeofenceEventInsertStatement insertStatement = this.insertListAdapter;
            // One pooled statement is reused: each entity is bound over the previous values and
            // executed, so a list of n entities runs n executes inside a single transaction, and
            // an empty list runs none.
            PooledStatement statement = insertStatement.acquire();
            try {
                Iterator<GeofenceRealtimeEventEntity> it = list.iterator();
                while (it.hasNext()) {
                    insertStatement.bind(statement, it.next());
                    statement.execute();
                }
            } finally {
                // Released in the inner finally, so the statement goes back to the pool even when
                // a row fails, and this happens before the transaction ends.
                insertStatement.release(statement);
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.core.GeofenceRealtimeDao
    public final ArrayList getEventsByStatus(Status status, int i) {
        // Placeholder 1 takes the status name and placeholder 2 the row limit i; rows come back
        // with the oldest createdAt first.
        SqlQuery query = SqlQuery.acquire(2, "SELECT * FROM geofence_realtime_events WHERE status = ? ORDER BY createdAt ASC LIMIT ?");
        String statusToString = statusToString(status);
        if (statusToString == null) {
            // A null status binds SQL NULL.
            query.bindNull(1);
        } else {
            query.bindString(1, statusToString);
        }
        query.bindLong(2, i);
        this.database.checkAccess();
        Cursor cursor = DbQueries.query(this.database, query, false);
        try {
            // Column positions are resolved by name once, before the loop, and reused for every
            // row.
            int indexId = CursorColumns.columnIndex(cursor, "id");
            int indexEventId = CursorColumns.columnIndex(cursor, "eventId");
            int indexGeofenceId = CursorColumns.columnIndex(cursor, "geofenceId");
            int indexGeofenceName = CursorColumns.columnIndex(cursor, "geofenceName");
            int indexGeofenceGroup = CursorColumns.columnIndex(cursor, "geofenceGroup");
            int indexAdditionalParams = CursorColumns.columnIndex(cursor, "additionalParams");
            int indexTriggerType = CursorColumns.columnIndex(cursor, "triggerType");
            int indexConfidence = CursorColumns.columnIndex(cursor, "confidence");
            int indexLatitude = CursorColumns.columnIndex(cursor, "latitude");
            int indexLongitude = CursorColumns.columnIndex(cursor, "longitude");
            int indexAccuracy = CursorColumns.columnIndex(cursor, "accuracy");
            int indexEventTimestamp = CursorColumns.columnIndex(cursor, "eventTimestamp");
            int indexCreatedAt = CursorColumns.columnIndex(cursor, "createdAt");
            int indexRetryCount = CursorColumns.columnIndex(cursor, "retryCount");
            int indexPuid = CursorColumns.columnIndex(cursor, "puid");
            int indexSessionId = CursorColumns.columnIndex(cursor, "sessionId");
            int indexStatus = CursorColumns.columnIndex(cursor, "status");
            int indexStatusUpdatedAt = CursorColumns.columnIndex(cursor, "statusUpdatedAt");
            // Presized to the cursor's row count.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                ArrayList arrayList2 = arrayList;
                long j = cursor.getLong(indexId);
                // Text columns that may be NULL are tested with isNull first and become null
                // fields.
                String string = cursor.isNull(indexEventId) ? null : cursor.getString(indexEventId);
                String string2 = cursor.isNull(indexGeofenceId) ? null : cursor.getString(indexGeofenceId);
                String string3 = cursor.isNull(indexGeofenceName) ? null : cursor.getString(indexGeofenceName);
                String string4 = cursor.isNull(indexGeofenceGroup) ? null : cursor.getString(indexGeofenceGroup);
                HashMap additionalParams = this.__converters.fromBytes(cursor.isNull(indexAdditionalParams) ? null : cursor.getBlob(indexAdditionalParams));
                // A null trigger type gives a null enum; unrecognised text throws
                // IllegalArgumentException, which abandons the whole read after finally closes the
                // cursor.
                String string5 = cursor.getString(indexTriggerType);
                ClientGeofenceTriggerEvent clientGeofenceTriggerEvent;
                if (string5 == null) {
                    clientGeofenceTriggerEvent = null;
                } else {
                    switch (string5) {
                        case "EXIT":
                            clientGeofenceTriggerEvent = ClientGeofenceTriggerEvent.EXIT;
                            break;
                        case "DWELL":
                            clientGeofenceTriggerEvent = ClientGeofenceTriggerEvent.DWELL;
                            break;
                        case "ENTER":
                            clientGeofenceTriggerEvent = ClientGeofenceTriggerEvent.ENTER;
                            break;
                        default:
                            throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(string5));
                    }
                }
                // Confidence is parsed the same way as the trigger type.
                String string6 = cursor.getString(indexConfidence);
                Confidence confidence;
                if (string6 == null) {
                    confidence = null;
                } else {
                    switch (string6) {
                        case "MEDIUM":
                            confidence = Confidence.MEDIUM;
                            break;
                        case "LOW":
                            confidence = Confidence.LOW;
                            break;
                        case "HIGH":
                            confidence = Confidence.HIGH;
                            break;
                        default:
                            throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(string6));
                    }
                }
                double d = cursor.getDouble(indexLatitude);
                double d2 = cursor.getDouble(indexLongitude);
                float f = cursor.getFloat(indexAccuracy);
                long j2 = cursor.getLong(indexEventTimestamp);
                long j3 = cursor.getLong(indexCreatedAt);
                int i2 = cursor.getInt(indexRetryCount);
                String string7 = cursor.isNull(indexPuid) ? null : cursor.getString(indexPuid);
                String string8 = cursor.isNull(indexSessionId) ? null : cursor.getString(indexSessionId);
                // Status text is matched against the two names that statusToString writes;
                // anything else throws.
                String string9 = cursor.getString(indexStatus);
                Status status2;
                if (string9 == null) {
                    status2 = null;
                } else if (string9.equals("SENDING")) {
                    status2 = Status.SENDING;
                } else if (string9.equals("PENDING")) {
                    status2 = Status.PENDING;
                } else {
                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(string9));
                }
                long j4 = cursor.getLong(indexStatusUpdatedAt);
                // The constructor arguments follow the order of the column lookups above.
                arrayList2.add(new GeofenceRealtimeEventEntity(j, string, string2, string3, string4, additionalParams, clientGeofenceTriggerEvent, confidence, d, d2, f, j2, j3, i2, string7, string8, status2, j4));
                arrayList = arrayList2;
            }
            return arrayList;
        } finally {
            // Runs on success and on exception, so each call closes its cursor and releases its
            // query exactly once.
            cursor.close();
            query.release();
        }
    }

    @Override // app.core.GeofenceRealtimeDao
    public final int updateStatus(Status status, long j) {
        this.database.checkAccess();
        StatementPool statementPool = this.clearAdapter;
        PooledStatement statement = statementPool.acquire();
        String statusToString = statusToString(status);
        if (statusToString == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, statusToString);
        }
        statement.bindLong(2, j);
        this.database.beginTransaction();
        try {
            int result = statement.execute();
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
            statementPool.release(statement);
        }
    }

    @Override // app.core.GeofenceRealtimeDao
    public final int deleteEventsBefore(long j) {
        this.database.checkAccess();
        StatementPool statementPool = this.updateAdapter;
        PooledStatement statement = statementPool.acquire();
        statement.bindLong(1, j);
        this.database.beginTransaction();
        try {
            int result = statement.execute();
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
            statementPool.release(statement);
        }
    }

    @Override // app.core.GeofenceRealtimeDao
    public final int countByStatus(Status status) {
        SqlQuery query = SqlQuery.acquire(1, "SELECT COUNT(*) FROM geofence_realtime_events WHERE status = ?");
        String statusToString = statusToString(status);
        if (statusToString == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, statusToString);
        }
        this.database.checkAccess();
        Cursor cursor = DbQueries.query(this.database, query, false);
        try {
            // An empty cursor yields 0; otherwise the method returns the single COUNT column, and
            // a null status binds NULL as in getEventsByStatus.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // app.core.GeofenceRealtimeDao
    public final void updateEvents(GeofenceRealtimeEventEntity... geofenceRealtimeEventEntityArr) {
        this.database.checkAccess();
        this.database.beginTransaction();
        try {
            this.deleteAdapter.handleAll(geofenceRealtimeEventEntityArr);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
