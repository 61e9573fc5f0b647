package app.core;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** Deletes one row of last_locations_items by id. */
public final class LastLocationDeleteAdapter extends SharedSQLiteStatement {
    public LastLocationDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM last_locations_items WHERE id = ?";
    }
}
