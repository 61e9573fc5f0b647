/*
 * Holds the Room database it was built with and adds nothing else, because the interface it
 * implements declares no methods.
 */
package app.core;

import androidx.room.RoomDatabase;

/** Implementation of UserActivityDao for LcsDatabase_Impl, bound to its database. */
public final class UserActivityDaoImpl implements UserActivityDao {
    public final RoomDatabase database;

    public UserActivityDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
