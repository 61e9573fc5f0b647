/*
 * Room shared statement that deletes geofence rows with incomplete visit data; Room compiles the
 * SQL once and reuses it across calls.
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

public final class GeofenceDeleteQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        // A row is deleted if any one of visitTime, visitProbability or visitType is NULL; rows
        // with all three set remain.
        return "DELETE FROM geofence_data WHERE visitTime IS NULL OR visitProbability IS NULL OR visitType IS NULL";
    }

    public GeofenceDeleteQuery(RoomDatabase databaseBase) {
        super(databaseBase);
    }
}
