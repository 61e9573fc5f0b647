/*
 * Room prepares the query from createQuery and calls bind for each entity passed to a delete. Only
 * the coordinateId key decides which row goes; the other fields are ignored.
 */
package app.core;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sonyericsson.digitalclockwidget2.lu.db.LcsDatabase_Impl;
import com.sonyericsson.digitalclockwidget2.lu.db.entities.GeofenceCoordinates;

/** Deletes geofence_coordinates rows by their key. */
public final class CoordinateDeletionAdapter extends EntityDeletionOrUpdateAdapter<GeofenceCoordinates> {
    public CoordinateDeletionAdapter(LcsDatabase_Impl lcsDatabase_Impl) {
        super(lcsDatabase_Impl);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `geofence_coordinates` WHERE `coordinateId` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, GeofenceCoordinates entity) {
        // Index 1 fills the single ? of the query.
        statement.bindLong(1, entity.getCoordinateId());
    }
}
