package app.core;

public final class GeofenceDeleteQuery extends StatementPool {
    @Override // app.core.StatementPool
    public final String getSql() {
        // Removes every row where any one of the three visit columns is still null.
        return "DELETE FROM geofence_data WHERE visitTime IS NULL OR visitProbability IS NULL OR visitType IS NULL";
    }

    public GeofenceDeleteQuery(DatabaseBase databaseBase) {
        super(databaseBase);
    }
}
