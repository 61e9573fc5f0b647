/*
 * Persists tasks as rows in a TaskStore table, converting between Task4 and TaskRow through
 * taskMapper, and tracks tasks currently running in the in-memory list
 * runningTaskDatasource.tasks. Store access is serialized on the database object, while the
 * running list is guarded by a separate lock on the list itself. Construction resets rows left in
 * the STARTED state to WAITING_FOR_TRIGGERS. Adding or removing a running task that has a
 * SEND_MLVIS_LOGS job sets or clears isSending. Trigger usage counts combine the running list with
 * stored tasks whose schedule is not event-based.
 */
package app.core;
import kotlin.collections.CollectionsKt;
import com.google.android.gms.common.util.CollectionUtils;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskRepository {
    /**
     * Serves as the lock for store access. Every method that touches the store synchronizes on it,
     * except markWaitingForTriggers, which the constructor calls while already holding this lock.
     */
    public final TaskStore database;
    public final Converter<TaskRow, Task4> taskMapper;
    /**
     * Its tasks list is the in-memory running set; methods here guard it by synchronizing on the
     * list itself, not on database.
     */
    public final RunningTaskDatasource runningTaskDatasource;
    public final TaskTableDef taskTable;
    public final ChangeNotifier queryCache;
    /**
     * Set true by addRunningTask and false by removeTask when the task carries a SEND_MLVIS_LOGS
     * job; neither method holds the database lock while updating it.
     */
    public final AtomicBoolean isSending;

    public TaskRepository(TaskStore database, Converter<TaskRow, Task4> taskMapper, RunningTaskDatasource runningTaskDatasource, TaskTableDef taskTable, ChangeNotifier queryCache) {
        Preconditions.checkNotNullParameter(taskMapper, "taskMapper");
        Preconditions.checkNotNullParameter(runningTaskDatasource, "runningTaskDatasource");
        this.database = database;
        this.taskMapper = taskMapper;
        this.runningTaskDatasource = runningTaskDatasource;
        this.taskTable = taskTable;
        this.queryCache = queryCache;

        isSending = new AtomicBoolean(false);

        // All fields are assigned before this block because markWaitingForTriggers reads database
        // and taskTable. The reset runs once for each repository constructed.
        synchronized (database) {
            markWaitingForTriggers();

            UnitValue unit = UnitValue.INSTANCE;
        }
    }

    // Tasks still stored as STARTED are put back to WAITING_FOR_TRIGGERS.
    public final void markWaitingForTriggers() {
        // The column and value lists pair up by position, selecting rows whose state equals
        // STARTED. This method takes no lock itself, so any caller other than the constructor must
        // hold synchronized (database).
        List<String> columns = CollectionsKt.listOf("state");
        List<String> values = CollectionsKt.listOf("STARTED");

        ArrayList rows = database.query(taskTable, columns, values);
        rows.size();

        for (Object obj : rows) {
            TaskRow row = (TaskRow) obj;

            String name = row.name;
            long id = row.id;
            String dataEndpoint = row.dataEndpoint;
            String executeTriggers = row.executeTriggers;
            String interruptionTriggers = row.interruptionTriggers;
            long startTime = row.startTime;
            long endTime = row.endTime;
            long deadline = row.deadline;
            int maxRetries = row.maxRetries;
            String jobs = row.jobs;
            ScheduleType scheduleType = row.scheduleType;
            long intervalMs = row.intervalMs;
            long flexMs = row.flexMs;
            long windowMs = row.windowMs;
            long lastRun = row.lastRun;
            int priority = row.priority;
            boolean isEnabled = row.isEnabled;
            boolean isRecurring = row.isRecurring;
            boolean requiresCharging = row.requiresCharging;
            boolean requiresNetwork = row.requiresNetwork;
            boolean requiresIdle = row.requiresIdle;
            String rescheduleOnFail = row.rescheduleOnFail;
            String rescheduleOnInterrupt = row.rescheduleOnInterrupt;
            boolean isOneShot = row.isOneShot;
            long createdAt = row.createdAt;
            long updatedAt = row.updatedAt;
            boolean isSynced = row.isSynced;
            int retryCount = row.retryCount;
            String crossTaskDelayGroups = row.crossTaskDelayGroups;
            int group = row.group;
            String tag = row.tag;
            String owner = row.owner;
            boolean isPinned = row.isPinned;
            boolean isHidden = row.isHidden;

            Preconditions.checkNotNullParameter(name, "name");
            Preconditions.checkNotNullParameter(dataEndpoint, "dataEndpoint");
            Preconditions.checkNotNullParameter(executeTriggers, "executeTriggers");
            Preconditions.checkNotNullParameter(interruptionTriggers, "interruptionTriggers");
            Preconditions.checkNotNullParameter(jobs, "jobs");
            Preconditions.checkNotNullParameter(scheduleType, "scheduleType");
            Preconditions.checkNotNullParameter(rescheduleOnFail, "rescheduleOnFailFromThisJobOnwards");
            Preconditions.checkNotNullParameter(rescheduleOnInterrupt, "rescheduleOnInterruptFromThisJobOnwards");
            Preconditions.checkNotNullParameter(crossTaskDelayGroups, "crossTaskDelayGroups");

            // The row is rebuilt from every stored field with only the state replaced by
            // WAITING_FOR_TRIGGERS, then written back under its own id. All other columns keep
            // their stored values.
            TaskRow updatedRow = new TaskRow(
                    id,
                    name,
                    dataEndpoint,
                    executeTriggers,
                    interruptionTriggers,
                    startTime,
                    endTime,
                    deadline,
                    maxRetries,
                    jobs,
                    scheduleType,
                    intervalMs,
                    flexMs,
                    windowMs,
                    lastRun,
                    priority,
                    "WAITING_FOR_TRIGGERS",
                    isEnabled,
                    isRecurring,
                    requiresCharging,
                    requiresNetwork,
                    requiresIdle,
                    rescheduleOnFail,
                    rescheduleOnInterrupt,
                    isOneShot,
                    createdAt,
                    updatedAt,
                    isSynced,
                    retryCount,
                    crossTaskDelayGroups,
                    group,
                    tag,
                    owner,
                    isPinned,
                    isHidden
            );

            ContentValues contentValues = taskTable.toValues(updatedRow);

            database.update(taskTable, contentValues, id);
        }
    }

    public final boolean containsTask(Task4 task) {
        Preconditions.checkNotNullParameter(task, "task");

        boolean result;

        synchronized (this.database) {
            ArrayList<TaskRow> rows = this.database.query(
                    this.taskTable,
                    EmptyCollections.EMPTY,
                    EmptyCollections.EMPTY
            );

            // An empty table yields false. Otherwise rows are scanned in query order, and the
            // first row whose name equals task.name ends the loop with true; ids are not compared.
            if (rows.isEmpty()) {
                result = false;
            } else {
                result = false;
                for (Object element : rows) {
                    TaskRow row = (TaskRow) element;
                    if (Preconditions.areEqual(row.name, task.name)) {
                        result = true;
                        break;
                    }
                }
            }
        }

        return result;
    }

    public final int countByName(Task4 task) {
        Preconditions.checkNotNullParameter(task, "task");

        synchronized (this.database) {
            // Returns how many stored rows have a name column equal to task.name, which is 0 when
            // none match.
            return this.database.count(
                    this.taskTable,
                    "name",
                    CollectionsKt.listOf(task.name)
            );
        }
    }

    /**
     * Converts the task to a row through taskMapper and inserts it as a new row under the database
     * lock. persistTask does the same but first checks task for null, which this method does not.
     */
    public final void saveTask(Task4 task) {
        synchronized (this.database) {
            this.countByName(task);

            TaskRow row = this.taskMapper.convert(task);

            ContentValues values = this.taskTable.toValues(row);
            this.database.insert(this.taskTable, values);
        }
    }

    public final int countTasksWithTrigger(List<Task4> tasks, TriggerRule trigger) {
        int count = 0;

        synchronized (this.database) {
            for (Task4 task : tasks) {
                List<TriggerRule> executeTriggers = task.executeTriggers;
                // Each task adds at most 1 for its execute triggers and at most 1 for its
                // interruption triggers, however often the trigger repeats within a list; a null
                // or empty list adds 0. For example, a task listing the trigger twice as execute
                // and once as interruption adds 2.
                int executeCount = 0;
                if (executeTriggers != null && !executeTriggers.isEmpty()) {
                    for (Object t : executeTriggers) {
                        TriggerRule rule = (TriggerRule) t;
                        if (Preconditions.areEqual(rule, trigger)) {
                            executeCount = 1;
                            break;
                        }
                    }
                }
                count += executeCount;

                List<TriggerRule> interruptionTriggers = task.interruptionTriggers;
                int interruptCount = 0;
                if (interruptionTriggers != null && !interruptionTriggers.isEmpty()) {
                    for (Object t : interruptionTriggers) {
                        TriggerRule rule = (TriggerRule) t;
                        if (Preconditions.areEqual(rule, trigger)) {
                            interruptCount = 1;
                            break;
                        }
                    }
                }
                count += interruptCount;
            }
        }

        return count;
    }

    public final int countTriggerUsage(TriggerRule trigger) {
        Preconditions.checkNotNullParameter(trigger, "trigger");

        synchronized (this.database) {
            List allRunning = this.runningTaskDatasource.getAll();
            ArrayList nonEventTasks = this.getNonEventTasks();

            // A task present both in the running list and among the stored non-event tasks is
            // counted in each. Such a task can therefore contribute up to 4.
            int usage = this.countTasksWithTrigger(allRunning, trigger)
                    + this.countTasksWithTrigger(nonEventTasks, trigger);
            return usage;
        }
    }

    public final ArrayList getNonEventTasks() {
        synchronized (database) {
            ArrayList<TaskRow> rows = database.query(taskTable,
                    EmptyCollections.EMPTY,
                    EmptyCollections.EMPTY
            );

            ArrayList<Task4> tasks = new ArrayList<>(CollectionUtils.copy(rows));

            for (Object obj : rows) {
                TaskRow row = (TaskRow) obj;
                tasks.add(taskMapper.convertToTask(row));
            }

            ArrayList<Task4> eventBasedTasks = new ArrayList<>();
            // Converted tasks are kept only when their schedule type is not EVENT_BASED; the list
            // named eventBasedTasks holds these kept tasks.
            for (Object obj : tasks) {
                Task4 task = (Task4) obj;
                if (task.schedule.scheduleType != ScheduleType.EVENT_BASED) {
                    eventBasedTasks.add(task);
                }
            }

            return eventBasedTasks;
        }
    }


    public final int getPriority(Task4 task) {
        synchronized (this.database) {
            TaskRow row = (TaskRow) this.database.find(this.taskTable, task.id);
            // Looks the row up by task.id and returns its stored priority, or -1 when no row has
            // that id.
            return row != null ? row.priority : -1;
        }
    }

    public final boolean removeTask(Task4 task) {
        // The search only decides whether to clear isSending. The flag is cleared even when no
        // running entry is removed below.
        Iterator<TaskJob> iterator = task.jobs.iterator();
        TaskJob logsJob = null;
        while (iterator.hasNext()) {
            TaskJob candidate = iterator.next();
            if (Preconditions.areEqual(candidate.getName(), "SEND_MLVIS_LOGS")) {
                logsJob = candidate;
                break;
            }
        }
        if (logsJob != null) {
            this.isSending.set(false);
        }
        RunningTaskDatasource datasource = this.runningTaskDatasource;
        boolean removed;
        synchronized (datasource.tasks) {
            // Removes every running entry with the same id, not just the first, while holding the
            // list's lock. Returns whether any entry was removed.
            removed = CollectionRemovals.removeAll(datasource.tasks, running -> running.id == task.id);
        }
        return removed;
    }

    public final Task4 updateWithFlag(Task4 task, boolean flag) {
        synchronized (database) {
            // A write happens only when a stored task has the same name; otherwise the argument is
            // returned unchanged. The update targets the id of the converted argument, not the id
            // of the row found by name.
            if (findTaskByName(task) != null) {
                // The mask leaves every field but the flag as it was.
                task = Task4.copy(task, 0L, null, null, null, null, flag, null, 0xFFFDFFFF);
                TaskRow row = (TaskRow) taskMapper.convert(task);
                database.update(taskTable, taskTable.toValues(row), row.id);
            }
        }
        return task;
    }

    public final void persistTask(Task4 task) {
        Preconditions.checkNotNullParameter(task, "task");

        synchronized (database) {
            countByName(task);

            TaskRow row = (TaskRow) taskMapper.convert(task);
            ContentValues values = taskTable.toValues(row);

            database.insert(taskTable, values);
        }
    }

    public final boolean isTaskRunning(Task4 task) {
        Preconditions.checkNotNullParameter(task, "task");
        RunningTaskDatasource datasource = this.runningTaskDatasource;
        // Matches running entries by id only, scanning while holding the list lock, and returns on
        // the first hit.
        synchronized (datasource.tasks) {
            for (Task4 running : datasource.tasks) {
                if (running.id == task.id) {
                    return true;
                }
            }
            return false;
        }
    }


    public final ArrayList getEventTasks() {
        synchronized (database) {
            // Selects rows whose schedule_type column equals EVENT_BASED and converts each one
            // through taskMapper.convertToTask.
            ArrayList<TaskRow> rows = database.query(taskTable, CollectionsKt.listOf("schedule_type"), CollectionsKt.listOf("EVENT_BASED"));

            ArrayList<Task4> tasks = new ArrayList<>(CollectionUtils.copy(rows));
            for (Object obj : rows) {
                TaskRow row = (TaskRow) obj;
                tasks.add(taskMapper.convertToTask(row));
            }

            return tasks;
        }
    }

    public final ArrayList getAllTasks() {
        synchronized (database) {
            ArrayList<TaskRow> rows = database.query(taskTable, EmptyCollections.EMPTY, EmptyCollections.EMPTY);

            ArrayList<Task4> tasks = new ArrayList<>(CollectionUtils.copy(rows));
            for (Object obj : rows) {
                TaskRow row = (TaskRow) obj;
                tasks.add(taskMapper.convertToTask(row));
            }
            return tasks;
        }
    }

    public final Task4 findTaskByName(Task4 task) {
        synchronized (database) {
            ArrayList<TaskRow> rows = database.query(taskTable, CollectionsKt.listOf("name"), CollectionsKt.listOf(task.name));
            // When several rows share the name, only the first returned row is converted; with no
            // match the result is null.
            return rows.isEmpty() ? null : taskMapper.convertToTask(CollectionUtils2.first(rows));
        }
    }


    public final void addRunningTask(Task4 task) {
        Preconditions.checkNotNullParameter(task, "task");

        // prepare() runs before the task is placed in the running list, so the list holds the
        // prepared instance.
        task.prepare();

        Iterator<TaskJob> iterator = task.jobs.iterator();
        TaskJob logsJob = null;
        while (iterator.hasNext()) {
            TaskJob candidate = iterator.next();
            if (Preconditions.areEqual(candidate.getName(), "SEND_MLVIS_LOGS")) {
                logsJob = candidate;
                break;
            }
        }
        if (logsJob != null) {
            this.isSending.set(true);
        }

        RunningTaskDatasource datasource = this.runningTaskDatasource;
        synchronized (datasource.tasks) {
            int index = -1;
            Iterator<Task4> it = datasource.tasks.iterator();
            for (int i = 0; it.hasNext(); i++) {
                Task4 t = it.next();
                if (t.id == task.id) {
                    index = i;
                    break;
                }
            }
            // The first entry with the same id is replaced in place, keeping its position. Only
            // when no such entry exists is the task appended at the end.
            if (index >= 0) {
                datasource.tasks.set(index, task);
            } else {
                datasource.tasks.add(task);
            }
        }
    }
}
