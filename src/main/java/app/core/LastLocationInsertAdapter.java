package app.core;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sonyericsson.digitalclockwidget2.lu.db.entities.LastLocationEntity;

/** Inserts rows into last_locations_items. */
public final class LastLocationInsertAdapter extends EntityInsertionAdapter<LastLocationEntity> {
    public LastLocationInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "INSERT OR ABORT INTO `last_locations_items` (`timestamp`,`latitude`,`longitude`,`accuracy`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, LastLocationEntity entity) {
        statement.bindLong(1, entity.getTimestamp());
        statement.bindDouble(2, entity.getLatitude());
        statement.bindDouble(3, entity.getLongitude());
        statement.bindDouble(4, entity.getAccuracy());
        statement.bindLong(5, entity.getId());
    }
}
