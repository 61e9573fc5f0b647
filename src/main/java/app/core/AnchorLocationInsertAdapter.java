/*
 * Supplies the insert statement for one anchor location row and binds an entity to its five
 * placeholders: the place type, stored by its enum name, then latitude, longitude, timestamp and
 * accuracy from the entity's location, or nulls for those four when the location is absent. With
 * INSERT OR ABORT, a constraint clash aborts the statement instead of replacing an existing row.
 */
package app.core;

import com.sonyericsson.digitalclockwidget2.lu.db.entities.AnchorLocationEntity;
import com.sonyericsson.digitalclockwidget2.lu.db.entities.SimpleLocation;
import com.sonyericsson.digitalclockwidget2.lu.facade.data.ClientPlaceType;

public final class AnchorLocationInsertAdapter extends SharedSqlStatement {
    public final DatabaseHolder databaseHolder;

    public AnchorLocationInsertAdapter(DatabaseHolder databaseHolder, DatabaseBase databaseBase) {
        super(databaseBase);
        this.databaseHolder = databaseHolder;
    }

    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `anchor_location_items` (`type`,`latitude`,`longitude`,`timestamp`,`accuracy`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void bind(PooledStatement pooledStatement, Object obj) {
        AnchorLocationEntity anchorLocationEntity = (AnchorLocationEntity) obj;
        Converters converters = this.databaseHolder.converters;
        ClientPlaceType type = anchorLocationEntity.getType();
        // The result is unused; the call only throws NullPointerException if the holder's
        // converters field is null.
        converters.getClass();
        NullChecks.checkParameter(type, "value");
        // The enum constant's name is the stored text, so renaming a ClientPlaceType constant
        // changes what gets written to new rows.
        String strName = type.name();
        if (strName == null) {
            pooledStatement.bindNull(1);
        } else {
            pooledStatement.bindString(1, strName);
        }
        SimpleLocation location = anchorLocationEntity.getLocation();
        // Placeholders 2 to 5 follow the column list order; bindDouble takes the placeholder
        // number as its second argument, bindLong as its first.
        if (location != null) {
            pooledStatement.bindDouble(location.getLatitude(), 2);
            pooledStatement.bindDouble(location.getLongitude(), 3);
            pooledStatement.bindLong(4, location.getTimestamp());
            pooledStatement.bindDouble(location.getAccuracy(), 5);
            return;
        }
        pooledStatement.bindNull(2);
        pooledStatement.bindNull(3);
        pooledStatement.bindNull(4);
        pooledStatement.bindNull(5);
    }
}
