package app.core;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sonyericsson.digitalclockwidget2.lu.db.entities.LocationEntity;

/**
 * Updates a location_items row by id with every column of the entity.
 */
public final class LocationEntityUpdater extends EntityDeletionOrUpdateAdapter<LocationEntity> {
    public final LocationDaoImpl owner;

    public LocationEntityUpdater(LocationDaoImpl owner, RoomDatabase database) {
        super(database);
        this.owner = owner;
    }

    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `location_items` SET `timestamp` = ?,`timezone` = ?,`locallyReceivedTimestamp` = ?,`latitude` = ?,`longitude` = ?,`altitude` = ?,`course` = ?,`courseAccuracy` = ?,`elapsedRealtimeNanos` = ?,`elapsedRealtimeUncertaintyNanos` = ?,`provider` = ?,`providerExtras` = ?,`accuracy` = ?,`verticalAccuracy` = ?,`speed` = ?,`speedAccuracy` = ?,`sessionId` = ?,`osVersion` = ?,`runningVersion` = ?,`appVersion` = ?,`charging` = ?,`batteryPercentage` = ?,`collectionMechanism` = ?,`providerUserId` = ?,`adUdid` = ?,`id` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, LocationEntity entity) {
        bindColumns(owner.converter, statement, entity);
        statement.bindLong(27, entity.getId());
    }

    /** Binds the 26 columns in location_items order, id last. */
    static void bindColumns(Converters converter, SupportSQLiteStatement s, LocationEntity e) {
        s.bindLong(1, e.getTimestamp());
        s.bindString(2, e.getTimezone());
        s.bindLong(3, e.getLocallyReceivedTimestamp());
        s.bindDouble(4, e.getLatitude());
        s.bindDouble(5, e.getLongitude());
        s.bindDouble(6, e.getAltitude());
        s.bindDouble(7, e.getCourse());
        if (e.getCourseAccuracy() == null) s.bindNull(8); else s.bindDouble(8, e.getCourseAccuracy());
        s.bindLong(9, e.getElapsedRealtimeNanos());
        if (e.getElapsedRealtimeUncertaintyNanos() == null) s.bindNull(10); else s.bindDouble(10, e.getElapsedRealtimeUncertaintyNanos());
        s.bindString(11, e.getProvider());
        if (e.getProviderExtras() == null) s.bindNull(12); else s.bindString(12, e.getProviderExtras());
        s.bindDouble(13, e.getAccuracy());
        if (e.getVerticalAccuracy() == null) s.bindNull(14); else s.bindDouble(14, e.getVerticalAccuracy());
        s.bindDouble(15, e.getSpeed());
        if (e.getSpeedAccuracy() == null) s.bindNull(16); else s.bindDouble(16, e.getSpeedAccuracy());
        s.bindString(17, e.getSessionId());
        s.bindString(18, e.getOsVersion());
        s.bindString(19, e.getRunningVersion());
        s.bindString(20, e.getAppVersion());
        s.bindLong(21, e.getCharging() ? 1 : 0);
        s.bindLong(22, e.getBatteryPercentage());
        s.bindString(23, converter.stringListAdapter.toJson(e.getCollectionMethod()));
        if (e.getProviderUserId() == null) s.bindNull(24); else s.bindString(24, e.getProviderUserId());
        if (e.getAdUdid() == null) s.bindNull(25); else s.bindString(25, e.getAdUdid());
        s.bindLong(26, e.getId());
    }
}
