/*
 * Holds only the Room database it was built with, because the interface it implements declares no
 * queries.
 */
package app.core;

import androidx.room.RoomDatabase;

/** Implementation of SuspectedVisitDao for LcsDatabase_Impl, bound to its database. */
public final class SuspectedVisitDaoImpl implements SuspectedVisitDao {
    public final RoomDatabase database;

    public SuspectedVisitDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
