/*
 * Room compiles the query once and reuses it; a row goes only if its timestamp equals the bound
 * value exactly.
 */
package app.core;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** Deletes the location_items rows with exactly this timestamp. */
public final class DeleteByTimestampStatement extends SharedSQLiteStatement {
    public DeleteByTimestampStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM location_items WHERE timestamp = ?";
    }
}
