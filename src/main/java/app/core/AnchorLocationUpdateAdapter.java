/*
 * Update writer for anchor location rows. createQuery supplies SQL with nine placeholders, and
 * bind fills them from one AnchorLocationEntity: the first five hold the new values and the last
 * four pick the row by its location fields.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import com.sonyericsson.digitalclockwidget2.lu.db.entities.AnchorLocationEntity;
import com.sonyericsson.digitalclockwidget2.lu.db.entities.SimpleLocation;
import com.sonyericsson.digitalclockwidget2.lu.facade.data.ClientPlaceType;

public final class AnchorLocationUpdateAdapter extends EntityWriter {
    public final DatabaseHolder holder;

    public AnchorLocationUpdateAdapter(DatabaseHolder database, DatabaseBase db) {
        super(db);
        this.holder = database;
        Intrinsics.checkNotNullParameter(db, "database");
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR REPLACE `anchor_location_items` SET `type` = ?,`latitude` = ?,`longitude` = ?,`timestamp` = ?,`accuracy` = ? WHERE `latitude` = ? AND `longitude` = ? AND `timestamp` = ? AND `accuracy` = ?";
    }

    @Override
    public final void bind(PooledStatement statement, Object item) {
        AnchorLocationEntity entity = (AnchorLocationEntity) item;
        Converters converters = this.holder.converters;
        ClientPlaceType type = entity.getType();
        converters.getClass();
        Intrinsics.checkNotNullParameter(type, "value");
        // The place type is stored in column one as the text of its enum constant name.
        String string = type.name();
        if (string == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, string);
        }
        SimpleLocation location = entity.getLocation();
        if (location != null) {
            // bindDouble takes the value first and the index second here, unlike bindLong and
            // bindString.
            statement.bindDouble(location.getLatitude(), 2);
            statement.bindDouble(location.getLongitude(), 3);
            statement.bindLong(4, location.getTimestamp());
            statement.bindDouble(location.getAccuracy(), 5);
        } else {
            // With no location, every coordinate column in the SET part is bound to NULL.
            statement.bindNull(2);
            statement.bindNull(3);
            statement.bindNull(4);
            statement.bindNull(5);
        }
        SimpleLocation location2 = entity.getLocation();
        // The WHERE slots repeat the same location values, so the row is matched by the entity's
        // own latitude, longitude, timestamp and accuracy. A null location binds NULL there, and
        // since NULL never compares equal in SQL, no row matches.
        if (location2 != null) {
            statement.bindDouble(location2.getLatitude(), 6);
            statement.bindDouble(location2.getLongitude(), 7);
            statement.bindLong(8, location2.getTimestamp());
            statement.bindDouble(location2.getAccuracy(), 9);
            return;
        }
        statement.bindNull(6);
        statement.bindNull(7);
        statement.bindNull(8);
        statement.bindNull(9);
    }
}
