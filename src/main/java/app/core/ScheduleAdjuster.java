/*
 * Rebuilds a schedule through Schedule.copy, supplying j and j plus the schedule's repeat period
 * as new values, along with i and false.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class ScheduleAdjuster extends RetryScheduler {
    @Override
    public final Schedule adjust(Schedule schedule, int i, long j) {
        Intrinsics.checkNotNull(schedule, "schedule");
        Objects.toString(schedule);
        return Schedule.copy(schedule, 0L, 0L, j, schedule.repeatPeriodInMillis + j, i, false, 7487);
    }

    public ScheduleAdjuster(Object obj) {
        super(obj);
    }
}
