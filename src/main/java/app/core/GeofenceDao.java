package app.core;

import com.sonyericsson.digitalclockwidget2.lu.db.entities.GeofenceData;
import com.sonyericsson.digitalclockwidget2.lu.db.entities.GeofenceWithCoordinates;

import java.util.ArrayList;
import java.util.List;

/** Access to geofence_data and its geofence_coordinates rows, implemented by GeofenceDaoImpl. */
public interface GeofenceDao {
    int getCount();

    ArrayList getAll();

    GeofenceWithCoordinates getById(String geofenceId);

    List<Long> insert(GeofenceData... geofenceDataArr);

    void delete(GeofenceData... geofenceDataArr);

    void deleteAll();
}
