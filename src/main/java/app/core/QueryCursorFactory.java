/*
 * Android cursor factory that binds a SupportQuery's arguments onto each compiled SQLiteQuery. It
 * then returns a standard SQLiteCursor, so query execution goes through the listener's current
 * query.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public final class QueryCursorFactory implements SQLiteDatabase.CursorFactory {

  public final SupportDatabase.Listener listener;

  public QueryCursorFactory(SupportDatabase.Listener listener) {
    this.listener = listener;
  }

  @Override
  public Cursor newCursor(
      SQLiteDatabase db,
      SQLiteCursorDriver driver,
      String editTable,
      SQLiteQuery query) {
    // Binds the query's arguments before the cursor is created.
    SupportQuery supportQuery = listener.supportQuery;
    // The null check throws before any binding takes place.
    Intrinsics.checkNotNull(query);
    supportQuery.bindTo(new QueryProgram(query));
    // SQLiteCursor is the same cursor type the platform builds when no factory is set, so only the
    // binding step differs from the default.
    return new SQLiteCursor(driver, editTable, query);
  }
}
