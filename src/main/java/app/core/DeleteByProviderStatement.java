/*
 * SharedSQLiteStatement compiles the query once and reuses it; the caller binds the provider to
 * the single ? before each run.
 */
package app.core;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** Deletes the location_items rows collected by one provider. */
public final class DeleteByProviderStatement extends SharedSQLiteStatement {
    public DeleteByProviderStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM location_items WHERE provider = ?";
    }
}
