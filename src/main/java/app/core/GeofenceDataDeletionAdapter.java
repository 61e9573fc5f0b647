package app.core;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sonyericsson.digitalclockwidget2.lu.db.LcsDatabase_Impl;
import com.sonyericsson.digitalclockwidget2.lu.db.entities.GeofenceData;

/** Deletes geofence_data rows by their key; their coordinates go with them (ON DELETE CASCADE). */
public final class GeofenceDataDeletionAdapter extends EntityDeletionOrUpdateAdapter<GeofenceData> {
    public final GeofenceDaoImpl owner;

    public GeofenceDataDeletionAdapter(GeofenceDaoImpl geofenceDaoImpl, LcsDatabase_Impl lcsDatabase_Impl) {
        super(lcsDatabase_Impl);
        this.owner = geofenceDaoImpl;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `geofence_data` WHERE `geofenceTableKey` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, GeofenceData entity) {
        statement.bindLong(1, entity.getGeofenceTableKey());
    }
}
