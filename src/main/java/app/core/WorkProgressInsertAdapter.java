/*
 * Binds a WorkProgress entity into an INSERT OR REPLACE on the WorkProgress table, so a row that
 * conflicts on a unique key is replaced rather than kept.
 */
package app.core;
import androidx.work.impl.model.WorkProgress;

import androidx.work.Data;

public final class WorkProgressInsertAdapter extends SharedSqlStatement {
    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `WorkProgress` (`work_spec_id`,`progress`) VALUES (?,?)";
    }

    @Override
    public final void bind(PooledStatement statement, Object entity) {
        WorkProgress workProgress = (WorkProgress) entity;
        // Placeholders count from 1: the work spec id goes to the first and the serialized
        // progress blob to the second.
        statement.bindString(1, workProgress.workSpecId);
        Data progress = workProgress.progress;
        Data emptyData = Data.ˋ;
        statement.bindBlob(Data.u2cb_2.ˋ(progress), 2);
    }

    public WorkProgressInsertAdapter(DatabaseBase __db) {
        super(__db, 0);
    }
}
