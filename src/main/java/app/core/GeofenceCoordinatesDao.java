package app.core;

/** A DAO of the location database that nothing in the SDK calls yet; it adds no queries. */
public interface GeofenceCoordinatesDao {
}
