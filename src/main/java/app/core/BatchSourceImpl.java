/*
 * Implements BatchSource on Room: submit inserts a whole batch in one transaction and returns the
 * new row ids, clear empties the table, and getItems reads every row oldest first. Each method
 * first calls Room's assertNotSuspendingTransaction, which fails when it is called from inside a
 * suspending transaction.
 */
package app.core;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sonyericsson.digitalclockwidget2.lu.db.entities.LastHALCStartedLocationEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * BatchSource over last_halc_started_locations_items: the locations at which high-accuracy
 * collection started, written and read as one batch.
 */
public final class BatchSourceImpl implements BatchSource {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<LastHALCStartedLocationEntity> insertAdapter;

    public BatchSourceImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<LastHALCStartedLocationEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) binds NULL instead of an id of 0, letting the table give the row an
                // id. Any other id is stored as given, and OR ABORT makes a constraint conflict
                // abort the statement.
                return "INSERT OR ABORT INTO `last_halc_started_locations_items` (`timestamp`,`latitude`,`longitude`,`accuracy`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LastHALCStartedLocationEntity entity) {
                // Bind positions 1-5 follow the column list in createQuery, with the id last to
                // match nullif(?, 0).
                stmt.bindLong(1, entity.getTimestamp());
                stmt.bindDouble(2, entity.getLatitude());
                stmt.bindDouble(3, entity.getLongitude());
                stmt.bindDouble(4, entity.getAccuracy());
                stmt.bindLong(5, entity.getId());
            }
        };
    }

    @Override
    public List<Long> submit(ArrayList batch) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The items must be LastHALCStartedLocationEntity, because the raw list is only cast.
            // If any row fails, the exception skips setTransactionSuccessful and endTransaction
            // rolls back the whole batch, so a batch is stored whole or not at all. Ids come back
            // in batch order.
            List<Long> ids = insertAdapter.insertAndReturnIdsList((ArrayList<LastHALCStartedLocationEntity>) batch);
            database.setTransactionSuccessful();
            return ids;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void clear() {
        database.assertNotSuspendingTransaction();
        // Deletes every row without a transaction; an empty table is simply left empty.
        database.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM last_halc_started_locations_items");
    }

    @Override
    public ArrayList getItems() {
        // Takes no bind arguments; ORDER BY timestamp ASC puts the earliest start first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT timestamp, latitude, longitude, accuracy, id FROM last_halc_started_locations_items ORDER BY timestamp ASC", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false);
        try {
            ArrayList<LastHALCStartedLocationEntity> items = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Reads columns by position, matching the SELECT list; accuracy is read as a float
                // although it was bound as a double.
                items.add(new LastHALCStartedLocationEntity(cursor.getLong(0), cursor.getDouble(1), cursor.getDouble(2), cursor.getFloat(3), cursor.getLong(4)));
            }
            return items;
        } finally {
            // Runs even when reading fails, so the cursor is closed and the pooled query goes back
            // to Room's pool.
            cursor.close();
            query.release();
        }
    }
}
