/*
 * Supplies the SQL delete for one anchor location row, matched on latitude, longitude, timestamp
 * and accuracy, and binds those four values from the entity's location; an entity with no location
 * gets all four parameters bound to null.
 */
package app.core;

import com.sonyericsson.digitalclockwidget2.lu.db.entities.AnchorLocationEntity;
import com.sonyericsson.digitalclockwidget2.lu.db.entities.SimpleLocation;

public final class AnchorLocationDeleteAdapter extends EntityWriter {
    public AnchorLocationDeleteAdapter(DatabaseBase databaseBase) {
        super(databaseBase);
    }

    @Override
    public final String createQuery() {
        // Type is not part of the WHERE clause, so rows that differ only in type are deleted
        // together.
        return "DELETE FROM `anchor_location_items` WHERE `latitude` = ? AND `longitude` = ? AND `timestamp` = ? AND `accuracy` = ?";
    }

    @Override
    public final void bind(PooledStatement pooledStatement, Object obj) {
        SimpleLocation location = ((AnchorLocationEntity) obj).getLocation();
        // SQL `=` against NULL never matches, so the all-null branch below deletes no rows.
        if (location != null) {
            pooledStatement.bindDouble(location.getLatitude(), 1);
            pooledStatement.bindDouble(location.getLongitude(), 2);
            pooledStatement.bindLong(3, location.getTimestamp());
            pooledStatement.bindDouble(location.getAccuracy(), 4);
            return;
        }
        pooledStatement.bindNull(1);
        pooledStatement.bindNull(2);
        pooledStatement.bindNull(3);
        pooledStatement.bindNull(4);
    }
}
