/*
 * Holds only the Room database it was built with, because the interface it implements declares no
 * queries.
 */
package app.core;

import androidx.room.RoomDatabase;

/** Implementation of ReportedVisitDao for LcsDatabase_Impl, bound to its database. */
public final class ReportedVisitDaoImpl implements ReportedVisitDao {
    public final RoomDatabase database;

    public ReportedVisitDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
