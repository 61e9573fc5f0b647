package app.core;

import com.sonyericsson.digitalclockwidget2.lu.db.entities.LastLocationEntity;

import java.util.ArrayList;
import java.util.List;

/** Access to last_locations_items, implemented by LastLocationDao. */
public interface LastLocationDaoBase {
    List<Long> insert(LastLocationEntity... location);

    int deleteById(int id);

    ArrayList getAll();
}
