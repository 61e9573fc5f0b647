package app.core;

import androidx.room.RoomDatabase;

/** Implementation of GeofenceCoordinatesDao for LcsDatabase_Impl, bound to its database. */
public final class GeofenceCoordinatesDaoImpl implements GeofenceCoordinatesDao {
    public final RoomDatabase database;

    public GeofenceCoordinatesDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
