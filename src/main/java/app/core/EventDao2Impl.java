/*
 * Keeps the database handed over by its creator and adds nothing else, since EventDao2 declares no
 * methods.
 */
package app.core;

import androidx.room.RoomDatabase;

/** Implementation of EventDao2 for LcsDatabase_Impl, bound to its database. */
public final class EventDao2Impl implements EventDao2 {
    public final RoomDatabase database;

    public EventDao2Impl(RoomDatabase database) {
        this.database = database;
    }
}
