/*
 * Binds one GeofenceData to the 25 placeholders of a Room insert into geofence_data, column by
 * column in the order the query lists them. Nullable fields bind NULL when absent. The type enum
 * is stored as its ordinal; event types, visit type and probability are stored as strings built by
 * Converters and the owning DAO; additional params go in as a blob and is_active as 1 or 0. The
 * location point fills columns 17 to 19 and the bounding box's two corners fill 20 to 25, and each
 * group is NULL when its object is missing.
 */
package app.core;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.List;

import com.sonyericsson.digitalclockwidget2.lu.db.LcsDatabase_Impl;
import com.sonyericsson.digitalclockwidget2.lu.db.entities.BoundingBox;
import com.sonyericsson.digitalclockwidget2.lu.db.entities.GeofenceData;
import com.sonyericsson.digitalclockwidget2.lu.network.dto.Coordinate;
import com.sonyericsson.digitalclockwidget2.lu.network.dto.GeofenceEventType;
import com.sonyericsson.digitalclockwidget2.lu.network.dto.GeofenceType;

import java.util.List;

public final class GeofenceDataInsertionAdapter extends EntityInsertionAdapter<GeofenceData> {
    /**
     * The DAO that supplies the Converters instance and the visit type and probability string
     * helpers used in bind.
     */
    public final GeofenceDaoImpl owner;

    public GeofenceDataInsertionAdapter(GeofenceDaoImpl geofenceDaoImpl, LcsDatabase_Impl lcsDatabase_Impl) {
        super(lcsDatabase_Impl);
        this.owner = geofenceDaoImpl;
    }

    @Override
    public final String createQuery() {
        // The placeholder order here defines the indexes used in bind, so adding or moving a
        // column means changing both together; nullif(?, 0) stores NULL for a key of 0, and OR
        // ABORT aborts the statement on a constraint violation.
        return "INSERT OR ABORT INTO `geofence_data` (`geofenceTableKey`,`geofence_name`,`geofence_id`,`group`,`type`,`radius`,`start_date`,`expiration_date`,`event_types`,`dwell_duration`,`additional_params`,`is_active`,`created_at`,`visitTime`,`visitType`,`visitProbability`,`latitude`,`longitude`,`accuracy`,`minLatMinLon_latitude`,`minLatMinLon_longitude`,`minLatMinLon_accuracy`,`maxLatMaxLon_latitude`,`maxLatMaxLon_longitude`,`maxLatMaxLon_accuracy`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement pooledStatement, GeofenceData entity) {
        String visitTypeName;
        String probabilityName;
        GeofenceData geofenceData = (GeofenceData) entity;
        pooledStatement.bindLong(1, geofenceData.getGeofenceTableKey());
        if (geofenceData.getGeofence_name() == null) {
            pooledStatement.bindNull(2);
        } else {
            pooledStatement.bindString(2, geofenceData.getGeofence_name());
        }
        if (geofenceData.getGeofence_id() == null) {
            pooledStatement.bindNull(3);
        } else {
            pooledStatement.bindString(3, geofenceData.getGeofence_id());
        }
        if (geofenceData.getGroup() == null) {
            pooledStatement.bindNull(4);
        } else {
            pooledStatement.bindString(4, geofenceData.getGroup());
        }
        Converters converters = this.owner.converters;
        GeofenceType type = geofenceData.getType();
        // getClass() throws NullPointerException when the DAO has no Converters; the type
        // conversion itself is done inline below.
        converters.getClass();
        // An absent type binds NULL; otherwise the ordinal is stored, so reordering the
        // GeofenceType constants changes what stored numbers mean.
        Integer typeOrdinal = null;
        if (type != null) {
            typeOrdinal = Integer.valueOf(type.ordinal());
        }
        if (typeOrdinal == null) {
            pooledStatement.bindNull(5);
        } else {
            pooledStatement.bindLong(5, typeOrdinal.intValue());
        }
        // Radius, dwell duration and created_at are bound without a null check.
        pooledStatement.bindLong(6, geofenceData.getRadius());
        if (geofenceData.getStart_date() == null) {
            pooledStatement.bindNull(7);
        } else {
            pooledStatement.bindLong(7, geofenceData.getStart_date());
        }
        if (geofenceData.getExpiration_date() == null) {
            pooledStatement.bindNull(8);
        } else {
            pooledStatement.bindLong(8, geofenceData.getExpiration_date());
        }
        List<GeofenceEventType> event_types = geofenceData.getEvent_types();
        converters.getClass();
        Preconditions.checkNotNull(event_types, "list");
        // Event types are stored as one string column built by Converters.eventTypesToString; a
        // null result binds NULL.
        String eventTypes = Converters.eventTypesToString(event_types);
        if (eventTypes == null) {
            pooledStatement.bindNull(9);
        } else {
            pooledStatement.bindString(9, eventTypes);
        }
        pooledStatement.bindLong(10, geofenceData.getDwell_duration());
        pooledStatement.bindBlob(11, Converters.encodeParams(geofenceData.getAdditional_params()));
        // The boolean is stored as integer 1 or 0.
        pooledStatement.bindLong(12, geofenceData.is_active() ? 1L : 0L);
        pooledStatement.bindLong(13, geofenceData.getCreated_at());
        if (geofenceData.getVisitTime() == null) {
            pooledStatement.bindNull(14);
        } else {
            pooledStatement.bindLong(14, geofenceData.getVisitTime());
        }
        if (geofenceData.getVisitType() == null) {
            pooledStatement.bindNull(15);
        } else {
            GeofenceDaoImpl geofenceDaoImpl = this.owner;
            // Visit type and probability are stored as strings from the DAO's helpers rather than
            // as ordinals.
            visitTypeName = GeofenceDaoImpl.eventTypeToString(geofenceDaoImpl, geofenceData.getVisitType());
            pooledStatement.bindString(15, visitTypeName);
        }
        if (geofenceData.getVisitProbability() == null) {
            pooledStatement.bindNull(16);
        } else {
            GeofenceDaoImpl geofenceDaoImpl2 = this.owner;
            probabilityName = GeofenceDaoImpl.probabilityToString(geofenceDaoImpl2, geofenceData.getVisitProbability());
            pooledStatement.bindString(16, probabilityName);
        }
        Coordinate locationPoint = geofenceData.getLocationPoint();
        // Latitude and longitude are bound whenever the point exists; only the accuracy can be
        // NULL on its own.
        if (locationPoint != null) {
            pooledStatement.bindDouble(17, locationPoint.getLatitude());
            pooledStatement.bindDouble(18, locationPoint.getLongitude());
            if (locationPoint.getAccuracy() == null) {
                pooledStatement.bindNull(19);
            } else {
                pooledStatement.bindDouble(19, locationPoint.getAccuracy().doubleValue());
            }
        } else {
            pooledStatement.bindNull(17);
            pooledStatement.bindNull(18);
            pooledStatement.bindNull(19);
        }
        BoundingBox boundingBox = geofenceData.getBoundingBox();
        // Without a bounding box, all six corner columns are NULL and binding ends early.
        if (boundingBox == null) {
            pooledStatement.bindNull(20);
            pooledStatement.bindNull(21);
            pooledStatement.bindNull(22);
            pooledStatement.bindNull(23);
            pooledStatement.bindNull(24);
            pooledStatement.bindNull(25);
            return;
        }
        Coordinate minLatMinLon = boundingBox.getMinLatMinLon();
        // Each corner is handled on its own, so one can be stored while the other is NULL.
        if (minLatMinLon != null) {
            pooledStatement.bindDouble(20, minLatMinLon.getLatitude());
            pooledStatement.bindDouble(21, minLatMinLon.getLongitude());
            if (minLatMinLon.getAccuracy() == null) {
                pooledStatement.bindNull(22);
            } else {
                pooledStatement.bindDouble(22, minLatMinLon.getAccuracy().doubleValue());
            }
        } else {
            pooledStatement.bindNull(20);
            pooledStatement.bindNull(21);
            pooledStatement.bindNull(22);
        }
        Coordinate maxLatMaxLon = boundingBox.getMaxLatMaxLon();
        if (maxLatMaxLon != null) {
            pooledStatement.bindDouble(23, maxLatMaxLon.getLatitude());
            pooledStatement.bindDouble(24, maxLatMaxLon.getLongitude());
            // Both accuracy branches return, so the trailing nulls below run only when
            // maxLatMaxLon is null.
            if (maxLatMaxLon.getAccuracy() == null) {
                pooledStatement.bindNull(25);
                return;
            } else {
                pooledStatement.bindDouble(25, maxLatMaxLon.getAccuracy().doubleValue());
                return;
            }
        }
        pooledStatement.bindNull(23);
        pooledStatement.bindNull(24);
        pooledStatement.bindNull(25);
    }
}
