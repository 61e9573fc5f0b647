/*
 * Pooled statement whose SQL deletes the WorkProgress rows matching the work_spec_id bound to its
 * single placeholder.
 */
package app.core;

public final class WorkProgressDeleteQuery extends StatementPool {
    @Override // app.core.StatementPool
    public final String createQuery() {
        return "DELETE from WorkProgress where work_spec_id=?";
    }

    public WorkProgressDeleteQuery(DatabaseBase databaseBase) {
        super(databaseBase);
    }
}
