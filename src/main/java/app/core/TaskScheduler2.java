/*
 * Decides, under one lock, what should happen to a task: nothing, a consent block, waiting for
 * triggers, a hand-off as SCHEDULE, or running now or later. schedule is the entry point. It runs
 * a fixed chain of gates (dependencies, completion, already running, consent, a per-name limit,
 * repeat count, data limits, and a charging/traffic flag) and then the event-based rule. Only
 * after these does it settle triggers and delays, using decideExecution, isImmediate and
 * isShortDelay. isDataLimitReached checks a global configured limit and then the task's own limit.
 * Every outcome is passed through the cross-task delay checker before it is returned.
 */
package app.core;
import com.google.android.exoplayer2.util.EventLogger;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

/**
 * Decides whether a task should be scheduled and, if so, whether it runs immediately,
 * later, or waits for its triggers.
 */
public final class TaskScheduler2 {
    public final TaskRepository taskRepository;

    public final CrossTaskDelayExecutionChecker crossTaskDelayExecutionChecker;

    public final CompletedTasksRepository completedTasksRepository;

    /**
     * Used only for consent: its isAllowed result gates tasks whose schedule requires consent.
     */
    public final NetworkMonitor batteryChecker;

    public final TriggerChecker triggerChecker;

    /**
     * Supplies per-schedule stats whose isTriggered result drives the event-based and trigger
     * branches in schedule.
     */
    public final EventLogger systemStats;

    /**
     * Read only for the connection state in isDataLimitReached.
     */
    public final NetworkStateReader2 executor;
    /**
     * Its enabled flag blocks tasks that require charging.
     */
    public final NetworkTrafficRepository networkTrafficRepository;

    /**
     * Its isWithinLimit check, given the task name and id, blocks scheduling when it returns true.
     */
    public final ReportedVisitDaoImpl timeSource;

    public final DateFormatHolder clock;

    /**
     * Asked first in schedule whether the task's dependencies are satisfied.
     */
    public final SqlTaskDao workManager;

    public final DataUsageLimitsChecker dataUsageLimitsChecker;

    /**
     * Held for the whole of schedule, so two schedule calls on this instance never run their
     * checks at the same time.
     */
    public final Object lock;

    /**
     * Five collaborators are null-checked. The other seven (taskRepository, clock, timeSource,
     * batteryChecker, systemStats, workManager and executor) are stored without a check.
     */
    public TaskScheduler2(TriggerChecker triggerChecker, TaskRepository taskRepository, CompletedTasksRepository completedTasksRepository2, DateFormatHolder clock, ReportedVisitDaoImpl timeSource, NetworkMonitor batteryChecker, EventLogger systemStats, NetworkTrafficRepository networkTrafficRepository2, SqlTaskDao workManager, CrossTaskDelayExecutionChecker crossTaskDelayExecutionChecker, DataUsageLimitsChecker dataUsageLimitsChecker, NetworkStateReader2 executor) {
        Intrinsics.checkNotNull(triggerChecker, "triggerChecker");
        Intrinsics.checkNotNull(completedTasksRepository2, "completedTasksRepository");
        Intrinsics.checkNotNull(networkTrafficRepository2, "networkTrafficRepository");
        Intrinsics.checkNotNull(crossTaskDelayExecutionChecker, "crossTaskDelayExecutionChecker");
        Intrinsics.checkNotNull(dataUsageLimitsChecker, "dataUsageLimitsChecker");
        this.triggerChecker = triggerChecker;
        this.taskRepository = taskRepository;
        this.completedTasksRepository = completedTasksRepository2;
        this.clock = clock;
        this.timeSource = timeSource;
        this.batteryChecker = batteryChecker;
        this.systemStats = systemStats;
        this.networkTrafficRepository = networkTrafficRepository2;
        this.workManager = workManager;
        this.crossTaskDelayExecutionChecker = crossTaskDelayExecutionChecker;
        this.dataUsageLimitsChecker = dataUsageLimitsChecker;
        this.executor = executor;
        this.lock = new Object();
    }

    /**
     * While connected and not manually executed, checks the global data limit (unless the task is
     * exempt) and then the task's own data limit.
     */
    public final boolean isDataLimitReached(Task4 n) {
        // Limits apply only when the connection state reads CONNECTED and the task was not run
        // manually. Otherwise the method returns false without computing any usage.
        boolean withinDailyLimit = executor.getConnectionState(0, 0) == ConnectionState.CONNECTED && !n.schedule.manualExecution;
        if (withinDailyLimit) {
            DataUsageLimitsChecker dataUsageLimitsChecker = this.dataUsageLimitsChecker;
            dataUsageLimitsChecker.getClass();
            boolean exempt = n.dataLimitExempt;
            if (!exempt) {
                DataUsageCalculator limitsSource = (DataUsageCalculator) dataUsageLimitsChecker.limitsSource;
                SdkDataUsageLimitsConfig configLimit = limitsSource.appConfig.current.settings.dataLimits;
                long limitBytes = configLimit.limitBytes;
                // A non-positive global limit or period disables the global check, and so does an
                // exempt task. In each of these cases control falls through to the task's own
                // limit rather than returning.
                if (limitBytes > 0) {
                    long periodMillis = configLimit.periodMillis;
                    if (periodMillis > 0) {
                        long totalUsedBytes = DataUsageCalculator.computeUsage(limitsSource, null, periodMillis, configLimit.usageType, null, 9);
                        long percent = totalUsedBytes * 100 / limitBytes;
                        // Example: with a 100 MB limit, 120 MB used in the period returns true,
                        // while 80 MB used falls through to the per-task check.
                        if (totalUsedBytes >= limitBytes) {
                            return true;
                        }
                    }
                }
            }
            TaskDataUsageLimits dn = n.dataUsage;
            // The task limit follows the same rule: a zero or negative limit or period means no
            // limit.
            if (dn.limitBytes <= 0) {
                return false;
            }
            long periodMillis = dn.periodMillis;
            if (periodMillis <= 0) {
                return false;
            }
            // Unlike the global call, this one passes the task rather than null, and a different
            // final argument.
            long taskUsedBytes = DataUsageCalculator.computeUsage((DataUsageCalculator) dataUsageLimitsChecker.limitsSource, null, periodMillis, dn.usageType, n, 17);
            long taskLimitBytes = dn.limitBytes;
            long percent = taskUsedBytes * 100 / taskLimitBytes;
            // The limit counts as reached once usage equals it, not only when usage exceeds it.
            return taskUsedBytes >= taskLimitBytes;
        }

        return false;
    }

    /**
     * Picks how a task runs. An event-based schedule needs both fromTrigger and an event-based
     * reason. Unmatched triggers give WAITING_FOR_TRIGGERS, and matched triggers arriving from a
     * trigger skip the delay. Otherwise isImmediate chooses between EXECUTE_IMMEDIATELY and
     * EXECUTE_LATER.
     */
    public final ScheduleDecision decideExecution(Task4 task, boolean fromTrigger, TriggerType triggerReason) {
        Intrinsics.checkNotNull(task, "task");
        List<TriggerRule> triggers = task.triggers;
        Intrinsics.checkNotNull(triggerReason, "triggerType");
        Schedule schedule = task.schedule;
        boolean waitingForEventTrigger = schedule.scheduleType == ScheduleType.EVENT_BASED;
        // Example: an EVENT_BASED schedule called with fromTrigger false returns DO_NOTHING
        // whatever the reason type.
        if (waitingForEventTrigger && (!fromTrigger || !triggerReason.isEventBased())) {
            task.logDecision();
            return ScheduleDecision.DO_NOTHING;
        }
        TriggerChecker checker = this.triggerChecker;
        checker.getClass();
        if (!TriggerChecker.allTriggersMatch(task, triggers)) {
            task.logDecision();
            return ScheduleDecision.WAITING_FOR_TRIGGERS;
        }
        checker.getClass();
        // allTriggersMatch is already known to be true at this point, so only fromTrigger decides
        // this branch.
        if (TriggerChecker.allTriggersMatch(task, triggers) && fromTrigger) {
            task.logDecision();
            return ScheduleDecision.EXECUTE_IMMEDIATELY_IGNORE_DELAY;
        }
        boolean executeImmediately = isImmediate(task);
        DateFormatHolder clock = this.clock;
        if (executeImmediately) {
            task.logDecision();
            task.logDecision();
            long scheduleExecutionTime = schedule.scheduleExecutionTime;
            clock.getClass();
            return ScheduleDecision.EXECUTE_IMMEDIATELY;
        } else {
            task.logDecision();
            task.logDecision();
            long scheduleExecutionTime = schedule.scheduleExecutionTime;
            clock.getClass();
            task.logDecision();
            Objects.toString(task.status);
            return ScheduleDecision.EXECUTE_LATER;
        }
    }

    /**
     * True only when all triggers match and either the current delay is zero or the task is
     * already WAITING_FOR_TRIGGERS.
     */
    public final boolean isImmediate(Task4 n) {
        Schedule schedule = n.schedule;
        // The first run uses initialDelayInMillis and every later run uses repeatPeriodInMillis.
        // Example: execution count 0 with an initial delay of 0 counts as zero delay even if the
        // repeat period is 60000.
        long immediateDelay = schedule.currentExecutionCount == 0 ? schedule.initialDelayInMillis : schedule.repeatPeriodInMillis;
        if (immediateDelay != 0) {
            if (n.status != TaskStatus.WAITING_FOR_TRIGGERS) {
                return false;
            }
        }

        List<TriggerRule> triggers = n.triggers;
        triggerChecker.getClass();
        if (!TriggerChecker.allTriggersMatch(n, triggers)) {
            return false;
        }
        return true;
    }

    /**
     * Both the initial delay and the repeat period must be under 30000 ms. Example: 10000 and
     * 45000 gives false.
     */
    public static final boolean isShortDelay(Task4 task) {
        Intrinsics.checkNotNull(task, "task");
        Schedule schedule = task.schedule;
        return schedule.initialDelayInMillis < 30000 && schedule.repeatPeriodInMillis < 30000;
    }

    /**
     * Runs the scheduling checks for a task under the lock and passes the resulting decision
     * through the cross-task delay checker.
     */
    public final ScheduleDecision schedule(Task4 task, boolean executeNow, TriggerType triggerType) {
        Intrinsics.checkNotNull(task, "task");
        Intrinsics.checkNotNull(triggerType, "triggerReason");
        synchronized (this.lock) {
            // The triggered value is taken once, before any gate, and reused by the later
            // event-based and trigger branches.
            EventLoadStats eventLoadStats = systemStats.getStats(task.schedule);
            boolean triggered = eventLoadStats.isTriggered(task.schedule);
            ScheduleDecision decision;
            // Gates run in a fixed order and the first one that blocks decides the result. Later
            // checks, such as data usage, run only for tasks that passed every earlier gate.
            if (!workManager.areDependenciesSatisfied(task)) {
                task.logDecision();
                decision = ScheduleDecision.DO_NOTHING;
            } else {
                CompletedTasksRepository completedTasksRepositor = completedTasksRepository;
                long taskToComplete = task.id;
                DefaultCompletedTasksRepository repository = (DefaultCompletedTasksRepository) completedTasksRepositor;
                // A task whose id is recorded as completed is not scheduled again. The cast throws
                // ClassCastException unless the repository is a DefaultCompletedTasksRepository.
                if (repository.isCompleted(taskToComplete)) {
                    task.logDecision();
                    decision = ScheduleDecision.DO_NOTHING;
                } else if (taskRepository.isTaskRunning(task)) {
                    task.logDecision();
                    decision = ScheduleDecision.DO_NOTHING;
                } else {
                    boolean consentRequired = task.schedule.consentRequired;
                    // Consent is consulted only for tasks whose schedule requires it. A false
                    // isAllowed yields DO_NOT_HAVE_CONSENT, unlike the other gates here, which
                    // return DO_NOTHING.
                    if ((consentRequired ? !batteryChecker.isAllowed() : false)) {
                        task.logDecision();
                        decision = ScheduleDecision.DO_NOT_HAVE_CONSENT;
                    } else {
                        ReportedVisitDaoImpl timeSourceLocal = timeSource;
                        long time = task.id;
                        if (timeSourceLocal.isWithinLimit(task.name, time)) {
                            task.logDecision();
                            decision = ScheduleDecision.DO_NOTHING;
                        } else {
                            eventLoadStats = systemStats.getStats(task.schedule);
                            Schedule schedule = task.schedule;
                            eventLoadStats.getClass();
                            Intrinsics.checkNotNull(schedule, "schedule");
                            int repeatCount = schedule.repeatCount;
                            // Repeat rule: -1 repeats forever, 0 allows a run only while
                            // lastSuccessfulExecutionTime is still -1, and a positive count allows
                            // runs while currentExecutionCount is below it. Example: repeatCount 3
                            // with 3 runs done yields DO_NOTHING.
                            boolean z = repeatCount == -1 || (repeatCount == 0 && schedule.lastSuccessfulExecutionTime == -1) || schedule.currentExecutionCount < repeatCount;
                            if (!z) {
                                task.logDecision();
                                decision = ScheduleDecision.DO_NOTHING;
                            } else {
                                boolean dataLimitReached = isDataLimitReached(task);
                                if (dataLimitReached) {
                                    task.logDecision();
                                    decision = ScheduleDecision.DO_NOTHING;
                                } else {
                                    NetworkTrafficRepository networkTrafficRepository = this.networkTrafficRepository;
                                    boolean networkEnabled = networkTrafficRepository.enabled.get();
                                    task.logDecision();
                                    // Blocks only tasks flagged requiresCharging, and only while
                                    // the traffic repository's enabled flag is set. Other tasks
                                    // skip this gate.
                                    boolean shouldCheckNetwork = task.requiresCharging ? networkEnabled : false;
                                    if (shouldCheckNetwork) {
                                        task.logDecision();
                                        decision = ScheduleDecision.DO_NOTHING;
                                    } else {
                                        boolean eventBasedSchedule = task.schedule.scheduleType == ScheduleType.EVENT_BASED;
                                        // This is the same event-based rule as in decideExecution,
                                        // but applied to the stats-derived triggered value.
                                        // Because of it, decideExecution's own event check always
                                        // passes when called from here.
                                        if (eventBasedSchedule && (!triggered || !triggerType.isEventBased())) {
                                            task.logDecision();
                                            decision = ScheduleDecision.DO_NOTHING;
                                        } else if (executeNow) {
                                            task.logDecision();
                                            decision = decideExecution(task, triggered, triggerType);
                                        } else {
                                            boolean startFromEventTrigger = triggered;
                                            // A task that is not triggered still takes the trigger
                                            // path if both its delays are under 30 seconds.
                                            // Otherwise it goes to the SCHEDULE branch.
                                            if (!triggered) {
                                                startFromEventTrigger = isShortDelay(task);
                                            }
                                            if (!startFromEventTrigger) {
                                                task.logDecision();
                                                task.logDecision();
                                                boolean hasShortDelay = isShortDelay(task);
                                                long startingExecutionTime = task.schedule.startingExecutionTime;
                                                boolean reschedulable = task.reschedulable;
                                                // SCHEDULE is chosen when no starting time is set
                                                // (-1 or below) or the task is not reschedulable. A
                                                // reschedulable task with a starting time gets
                                                // DO_NOTHING.
                                                if (startingExecutionTime <= -1 || !reschedulable) {
                                                    task.logDecision();
                                                    decision = ScheduleDecision.SCHEDULE;
                                                } else {
                                                    decision = ScheduleDecision.DO_NOTHING;
                                                }
                                            } else {
                                                // Repeats decideExecution's trigger logic inline,
                                                // with triggered in place of fromTrigger.
                                                TriggerChecker checker = triggerChecker;
                                                List<TriggerRule> triggers = task.triggers;
                                                checker.getClass();
                                                if (!TriggerChecker.allTriggersMatch(task, triggers)) {
                                                    task.logDecision();
                                                    decision = ScheduleDecision.WAITING_FOR_TRIGGERS;
                                                } else {
                                                    TriggerChecker checker1 = triggerChecker;
                                                    List<TriggerRule> triggers1 = task.triggers;
                                                    checker1.getClass();
                                                    boolean taskTriggerRules = TriggerChecker.allTriggersMatch(task, triggers1);
                                                    if (taskTriggerRules && triggered) {
                                                        task.logDecision();
                                                        decision = ScheduleDecision.EXECUTE_IMMEDIATELY_IGNORE_DELAY;
                                                    } else if (isImmediate(task)) {
                                                        task.logDecision();
                                                        decision = ScheduleDecision.EXECUTE_IMMEDIATELY;
                                                    } else {
                                                        long scheduleExecutionTime1 = task.schedule.scheduleExecutionTime;
                                                        task.logDecision();
                                                        Objects.toString(task.status);
                                                        decision = ScheduleDecision.EXECUTE_LATER;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Every decision, DO_NOTHING included, goes through the cross-task checker, and its
            // result is what callers receive.
            return crossTaskDelayExecutionChecker.check(task, decision);
        }
    }

}
