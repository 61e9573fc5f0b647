/*
 * Room prepares the INSERT once and then binds each entity's fields in column order. OR ABORT
 * makes a key clash fail the statement instead of replacing the existing row.
 */
package app.core;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sonyericsson.digitalclockwidget2.lu.db.LcsDatabase_Impl;
import com.sonyericsson.digitalclockwidget2.lu.db.entities.GeofenceCoordinates;

/** Inserts a geofence_coordinates row: one vertex of a geofence's polygon. */
public final class CoordinateInsertionAdapter extends EntityInsertionAdapter<GeofenceCoordinates> {
    public CoordinateInsertionAdapter(LcsDatabase_Impl lcsDatabase_Impl) {
        super(lcsDatabase_Impl);
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) binds an unset id of 0 as NULL and leaves the key to the database, while an
        // id such as 7 is stored as 7.
        return "INSERT OR ABORT INTO `geofence_coordinates` (`coordinateId`,`geofenceId`,`latitude`,`longitude`,`accuracy`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, GeofenceCoordinates entity) {
        statement.bindLong(1, entity.getCoordinateId());
        statement.bindLong(2, entity.getGeofenceId());
        statement.bindDouble(3, entity.getCoordinate().getLatitude());
        statement.bindDouble(4, entity.getCoordinate().getLongitude());
        // A missing accuracy is stored as SQL NULL, because bindDouble cannot take null.
        if (entity.getCoordinate().getAccuracy() == null) {
            statement.bindNull(5);
        } else {
            statement.bindDouble(5, entity.getCoordinate().getAccuracy());
        }
    }
}
