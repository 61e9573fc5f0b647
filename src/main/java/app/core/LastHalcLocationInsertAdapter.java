/*
 * Binds one LastHALCStartedLocationEntity to an insert into last_halc_started_locations_items.
 * getQuery supplies SQL with five placeholders, and bind fills them in column order, from
 * timestamp through id.
 */
package app.core;

import com.sonyericsson.digitalclockwidget2.lu.db.entities.LastHALCStartedLocationEntity;

public final class LastHalcLocationInsertAdapter extends SharedSQLStatement {
    public LastHalcLocationInsertAdapter(DatabaseBase __db) {
        super(__db);
    }

    @Override
    public final String getQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, and OR ABORT makes a constraint conflict fail
        // this statement.
        return "INSERT OR ABORT INTO `last_halc_started_locations_items` (`timestamp`,`latitude`,`longitude`,`accuracy`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
    }

    @Override
    public final void bind(PooledStatement stmt, Object value) {
        LastHALCStartedLocationEntity entity = (LastHALCStartedLocationEntity) value;

        long timestamp = entity.getTimestamp();
        stmt.bindLong(1, timestamp);

        double latitude = entity.getLatitude();
        // bindDouble takes the value before the index, while bindLong takes the index first.
        stmt.bindDouble(latitude, 2);

        double longitude = entity.getLongitude();
        stmt.bindDouble(longitude, 3);

        double accuracy = entity.getAccuracy();
        stmt.bindDouble(accuracy, 4);

        long id = entity.getId();
        stmt.bindLong(5, id);
    }
}
