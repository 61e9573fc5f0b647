package app.core;

import androidx.room.RoomDatabase;

/** Implementation of GeofenceRealtimeDao for LcsDatabase_Impl, bound to its database. */
public final class GeofenceRealtimeDaoImpl implements GeofenceRealtimeDao {
    public final RoomDatabase database;

    public GeofenceRealtimeDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
