/*
 * Room-style DAO: insertAll writes entities through a prepared INSERT inside one transaction,
 * getAll reads every row back into AnchorLocationEntity objects, and clearAll deletes all rows.
 */
package app.core;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sonyericsson.digitalclockwidget2.lu.db.entities.AnchorLocationEntity;
import com.sonyericsson.digitalclockwidget2.lu.db.entities.SimpleLocation;
import com.sonyericsson.digitalclockwidget2.lu.facade.data.ClientPlaceType;

import java.util.ArrayList;

/** AnchorLocationDao over anchor_location_items; the place type is stored by name. */
public final class AnchorLocationDaoImpl implements AnchorLocationDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<AnchorLocationEntity> insertAdapter;

    public AnchorLocationDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<AnchorLocationEntity>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict throw; inside insertAll this skips
                // setTransactionSuccessful, so endTransaction rolls back the whole batch.
                return "INSERT OR ABORT INTO `anchor_location_items` (`type`,`latitude`,`longitude`,`timestamp`,`accuracy`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AnchorLocationEntity entity) {
                SimpleLocation location = entity.getLocation();
                // Rows keep the enum constant's name, so renaming a ClientPlaceType constant makes
                // valueOf in getAll throw IllegalArgumentException for rows written before the
                // rename.
                stmt.bindString(1, entity.getType().name());
                stmt.bindDouble(2, location.getLatitude());
                stmt.bindDouble(3, location.getLongitude());
                stmt.bindLong(4, location.getTimestamp());
                stmt.bindDouble(5, location.getAccuracy());
            }
        };
    }

    @Override
    public void clearAll() {
        database.assertNotSuspendingTransaction();
        database.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM anchor_location_items");
    }

    @Override
    public ArrayList getAll() {
        // The cursor indices below follow this column order: 0 type, 1 latitude, 2 longitude, 3
        // timestamp, 4 accuracy. SimpleLocation takes the timestamp first, so reordering either
        // side mixes up the values.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT type, latitude, longitude, timestamp, accuracy FROM anchor_location_items", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false);
        try {
            // An empty table yields an empty list, never null.
            ArrayList<AnchorLocationEntity> items = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                items.add(new AnchorLocationEntity(ClientPlaceType.valueOf(cursor.getString(0)),
                        new SimpleLocation(cursor.getLong(3), cursor.getDouble(1), cursor.getDouble(2), cursor.getFloat(4))));
            }
            return items;
        } finally {
            // Runs even when valueOf throws, so the cursor is always closed and the query handed
            // back to its pool.
            cursor.close();
            query.release();
        }
    }

    @Override
    public void insertAll(ArrayList<AnchorLocationEntity> items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
