/*
 * Room access to the location_provider table. insert writes entities through a prepared INSERT
 * whose placeholders bind fills in column order, getAll reads every row back into entities, and
 * clearAll empties the table. All three work on the RoomDatabase given to the constructor and
 * first check that no suspending transaction runs on the calling thread.
 */
package app.core;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sonyericsson.digitalclockwidget2.lu.db.entities.LocationProviderEntity;

import java.util.ArrayList;
import java.util.List;

/** LocationProviderDao over location_provider. */
public final class LocationProviderDaoImpl implements LocationProviderDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<LocationProviderEntity> insertAdapter;

    public LocationProviderDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<LocationProviderEntity>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict fail the statement. nullif turns an id of 0
                // into NULL, so an entity that still has id 0 is not stored under the literal key
                // 0.
                return "INSERT OR ABORT INTO `location_provider` (`type`,`interval`,`fastestInterval`,`maxWaitTime`,`intervalInTransit`,`fastestIntervalInTransit`,`eventEntityMetadata`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocationProviderEntity entity) {
                stmt.bindString(1, entity.getType());
                stmt.bindLong(2, entity.getInterval());
                stmt.bindLong(3, entity.getFastestInterval());
                stmt.bindLong(4, entity.getMaxWaitTime());
                stmt.bindLong(5, entity.getIntervalInTransit());
                stmt.bindLong(6, entity.getFastestIntervalInTransit());
                // eventEntityMetadata is the only nullable column, so a null value binds as SQL
                // NULL rather than through bindString.
                if (entity.getEventEntityMetadata() == null) stmt.bindNull(7); else stmt.bindString(7, entity.getEventEntityMetadata());
                stmt.bindLong(8, entity.getId());
            }
        };
    }

    @Override
    public List<Long> insert(LocationProviderEntity... entities) {
        database.assertNotSuspendingTransaction();
        // One transaction covers all entities. If any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row already written in this call.
        database.beginTransaction();
        try {
            // The ids come back in the same order as the entities passed in.
            List<Long> ids = insertAdapter.insertAndReturnIdsList(entities);
            database.setTransactionSuccessful();
            return ids;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void clearAll() {
        database.assertNotSuspendingTransaction();
        database.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM location_provider");
    }

    @Override
    public ArrayList getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT type, interval, fastestInterval, maxWaitTime, intervalInTransit, fastestIntervalInTransit, eventEntityMetadata, id FROM location_provider", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false);
        try {
            ArrayList<LocationProviderEntity> items = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Cursor indices 0 to 7 follow the SELECT column order. The id is not a
                // constructor argument, so it is set on the next line from column 7.
                LocationProviderEntity entity = new LocationProviderEntity(cursor.getString(0), cursor.getLong(1), cursor.getLong(2), cursor.getLong(3), cursor.getLong(4), cursor.getLong(5), cursor.isNull(6) ? null : cursor.getString(6));
                entity.setId(cursor.getLong(7));
                items.add(entity);
            }
            return items;
        } finally {
            // The cursor is closed and the pooled query released even when reading a row throws.
            cursor.close();
            query.release();
        }
    }
}
