package app.core;

import com.sonyericsson.digitalclockwidget2.lu.db.entities.LocationEntity;

public final class LocationEntityDeleter extends EntityWriter {
    @Override
    public final String createQuery() {
        return "DELETE FROM `location_items` WHERE `id` = ?";
    }

    @Override
    public final void bind(PooledStatement pooledStatement, Object obj) {
        pooledStatement.bindLong(1, ((LocationEntity) obj).getId());
    }

    public LocationEntityDeleter(DatabaseBase database) {
        super(database);
    }
}
