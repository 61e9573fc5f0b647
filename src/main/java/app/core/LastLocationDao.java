/*
 * Room data access object for the last_locations_items table. It supports a batch insert that
 * returns row ids, a delete by id, and a read of all rows with the newest first. Each call first
 * checks that no suspending transaction is open. Writes run inside a transaction that is marked
 * successful only if the statement completes without throwing, so a failure rolls back.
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

import com.sonyericsson.digitalclockwidget2.lu.db.LcsDatabase;
import com.sonyericsson.digitalclockwidget2.lu.db.entities.LastLocationEntity;

import java.util.ArrayList;

public final class LastLocationDao implements LastLocationDaoBase {
   public final RoomDatabase database;
   public final LastLocationInsertAdapter insertAdapter;
   public final LastLocationDeleteAdapter deleteAdapter;

   public LastLocationDao(LcsDatabase __db) {
      this.database = __db;
      this.insertAdapter = new LastLocationInsertAdapter(__db);
      this.deleteAdapter = new LastLocationDeleteAdapter(__db);
   }

   @Override
   public final List<Long> insert(LastLocationEntity... location) {
      RoomDatabase __db = this.database;
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();

      List<Long> result;
      try {
         result = this.insertAdapter.insertAndReturnIdsList(location);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }

      return result;
   }

   @Override
   public final int deleteById(int id) {
      RoomDatabase __db = this.database;
      __db.assertNotSuspendingTransaction();
      SharedSQLiteStatement __st = this.deleteAdapter;
      // The shared statement is borrowed here and must be released in the finally block so that
      // later deletes can reuse it.
      SupportSQLiteStatement _stmt = __st.acquire();
      // Binds the id to the statement's first placeholder; placeholder positions are 1-based.
      _stmt.bindLong(1, id);
      __db.beginTransaction();

      int result;
      try {
         // Number of rows removed; this is zero when no row has the given id.
         result = _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         __st.release(_stmt);
      }

      return result;
   }

   @Override
   public final ArrayList getAll() {
      // The query has no bind arguments, so the count is 0.
      RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM last_locations_items ORDER BY timestamp DESC", 0);
      RoomDatabase __db = this.database;
      __db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(__db, _sql, false);

      ArrayList _xresult;
      try {
         int _cursorIndexOfTimestamp = CursorUtil.getColumnIndex(_cursor, "timestamp");
         int _cursorIndexOfLatitude = CursorUtil.getColumnIndex(_cursor, "latitude");
         int _cursorIndexOfLongitude = CursorUtil.getColumnIndex(_cursor, "longitude");
         int _cursorIndexOfAccuracy = CursorUtil.getColumnIndex(_cursor, "accuracy");
         int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
         // The list is sized to the row count; an empty table gives an empty list.
         _xresult = new ArrayList(_cursor.getCount());

         while (_cursor.moveToNext()) {
            // Column values are read in the order of the entity constructor: timestamp, latitude,
            // longitude, accuracy, id.
            LastLocationEntity _item = new LastLocationEntity(
               _cursor.getLong(_cursorIndexOfTimestamp),
               _cursor.getDouble(_cursorIndexOfLatitude),
               _cursor.getDouble(_cursorIndexOfLongitude),
               _cursor.getFloat(_cursorIndexOfAccuracy),
               _cursor.getLong(_cursorIndexOfId)
            );
            _xresult.add(_item);
         }
      } finally {
         // The cursor is closed and the query released even if reading a row throws.
         _cursor.close();
         _sql.release();
      }

      return _xresult;
   }
}
