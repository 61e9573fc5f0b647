package app.core;

import androidx.room.RoomDatabase;

/** Implementation of LastLocationForGeofenceDao for LcsDatabase_Impl, bound to its database. */
public final class LastLocationForGeofenceDaoImpl implements LastLocationForGeofenceDao {
    public final RoomDatabase database;

    public LastLocationForGeofenceDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
