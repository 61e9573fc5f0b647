/*
 * Data access contract for stored LocationProviderEntity rows: bulk insert, clear all, and read
 * all.
 */
package app.core;

import com.sonyericsson.digitalclockwidget2.lu.db.entities.LocationProviderEntity;

import java.util.ArrayList;

public interface LocationProviderDao {

    java.util.List<Long> insert(LocationProviderEntity... dtoProviderCachedLocationResults);

    void clearAll();

    ArrayList getAll();
}
