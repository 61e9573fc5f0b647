/*
 * Declares a lookup by all four recorded values of a location, deletion by provider or by exact
 * timestamp, and a read of at most limit oldest rows that may throw IOException. It also declares
 * varargs insert, update and delete.
 */
package app.core;

import com.sonyericsson.digitalclockwidget2.lu.db.entities.LocationEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Access to location_items (the collected locations), implemented by LocationDaoImpl.
 */
public interface EventDao {
    LocationEntity findLocation(double longitude, double latitude, long timestamp, float accuracy);

    void deleteByProvider(String provider);

    int deleteByTimestamp(long timestamp);

    ArrayList getOldestLocations(int limit) throws IOException;

    List<Long> insert(LocationEntity... locationEntityArr);

    void update(LocationEntity locationEntity);

    void delete(LocationEntity... locationEntityArr);
}
