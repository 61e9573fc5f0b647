/*
 * Hands pending work to a list of WorkScheduler instances. scheduleWork reads the candidate work
 * inside one WorkDatabase transaction and uses setLastScheduledTime to stamp the items meant for
 * slot-limited schedulers. Only after the transaction ends does it pass those items to schedulers
 * whose hasLimitedSlots is true, and the full eligible list to the rest.
 */
package app.core;

import android.os.Build;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SchedulerUtils {
    public static final int DEFAULT_FLAG = 0;

    static {
        Logging.tag("Schedulers");
    }

    public static void scheduleWork(androidx.work.u2ca config, WorkDatabase workDatabase, List<WorkScheduler> list) {
        // A null or empty scheduler list returns before the database is touched.
        if (list == null || list.size() == 0) {
            return;
        }
        ScheduledWorkDao dao = workDatabase.ﾞ();
        workDatabase.beginTransaction();
        ArrayList eligibleWork;
        ArrayList allEligibleWork;
        try {
            ArrayList api24Work = null;
            // On API 24 and above a second batch is fetched and stamped, then appended to the main
            // batch, so the limited schedulers receive both.
            if (Build.VERSION.SDK_INT >= 24) {
                api24Work = dao.getApi24EligibleWork();
                setLastScheduledTime(dao, config.ˏ, api24Work);
            }
            eligibleWork = dao.getEligibleWork(config.ʾ);
            setLastScheduledTime(dao, config.ˏ, eligibleWork);
            if (api24Work != null) {
                eligibleWork.addAll(api24Work);
            }
            // This list is not stamped; it goes to the schedulers without slot limits.
            allEligibleWork = dao.getAllEligibleWork();
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }
        if (eligibleWork.size() > 0) {
            WorkItem[] workItems = (WorkItem[]) eligibleWork.toArray(new WorkItem[eligibleWork.size()]);
            Iterator it = list.iterator();
            while (it.hasNext()) {
                WorkScheduler scheduler = (WorkScheduler) it.next();
                if (scheduler.hasLimitedSlots()) {
                    scheduler.schedule(workItems);
                }
            }
        }
        if (allEligibleWork.size() > 0) {
            WorkItem[] workItems2 = (WorkItem[]) allEligibleWork.toArray(new WorkItem[allEligibleWork.size()]);
            Iterator it2 = list.iterator();
            while (it2.hasNext()) {
                WorkScheduler scheduler2 = (WorkScheduler) it2.next();
                if (!scheduler2.hasLimitedSlots()) {
                    scheduler2.schedule(workItems2);
                }
            }
        }
    }

    /**
     * Marks each item's id with the current time, and an empty list does nothing; getClass only
     * forces a NullPointerException for a null timeSource, since the timestamp comes from
     * System.currentTimeMillis.
     */
    public static void setLastScheduledTime(ScheduledWorkDao dao, TimeSource timeSource, List list) {
        if (list.size() > 0) {
            timeSource.getClass();
            long now = System.currentTimeMillis();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                dao.markScheduled(((WorkItem) it.next()).id, now);
            }
        }
    }
}
