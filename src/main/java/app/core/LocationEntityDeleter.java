/*
 * Room adapter that deletes location_items rows by primary key. createQuery supplies the DELETE
 * statement, and bind fills its single placeholder from each entity's id.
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

import com.sonyericsson.digitalclockwidget2.lu.db.entities.LocationEntity;

public final class LocationEntityDeleter extends EntityDeletionOrUpdateAdapter {
    @Override
    public final String createQuery() {
        return "DELETE FROM `location_items` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement pooledStatement, Object obj) {
        // SQLite placeholders are numbered from 1, so index 1 is the id in WHERE id = ?. The
        // object must be a LocationEntity, or the cast fails.
        pooledStatement.bindLong(1, ((LocationEntity) obj).getId());
    }

    public LocationEntityDeleter(RoomDatabase database) {
        super(database);
    }
}
