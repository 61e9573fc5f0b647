/*
 * Sets next_schedule_time_override to Long.MAX_VALUE only for the row matching both bound
 * parameters, the id first and then the generation.
 */
package app.core;

public final class WorkSpecUpdateQuery extends StatementPool {
    @Override // app.core.StatementPool
    public final String getSql() {
        return "UPDATE workspec SET next_schedule_time_override=9223372036854775807 WHERE (id=? AND next_schedule_time_override_generation=?)";
    }

    public WorkSpecUpdateQuery(DatabaseBase databaseBase) {
        super(databaseBase);
    }
}
