/*
 * Pooled SQL statement that adds one to run_attempt_count for the workspec row whose id is bound
 * to the placeholder.
 */
package app.core;

public final class IncrementRunAttemptCountQuery extends StatementPool {
    @Override
    public final String createQuery() {
        return "UPDATE workspec SET run_attempt_count=run_attempt_count+1 WHERE id=?";
    }

    public IncrementRunAttemptCountQuery(DatabaseBase __db) {
        super(__db);
    }
}
