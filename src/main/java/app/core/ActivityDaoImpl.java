/*
 * Keeps the RoomDatabase passed in and adds no queries of its own.
 */
package app.core;

import androidx.room.RoomDatabase;

/** Implementation of ActivityDao for LcsDatabase_Impl, bound to its database. */
public final class ActivityDaoImpl implements ActivityDao {
    public final RoomDatabase database;

    public ActivityDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
