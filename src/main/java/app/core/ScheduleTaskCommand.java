/*
 * Command that finds or builds a task and hands it to the task runner with a schedule-command
 * trigger. On run it loads the config and takes the first configured task whose type equals
 * taskType. Otherwise it builds a manual task from jobName with screen-on and screen-off rules and
 * at most one job. Either way the task is copied with this command's schedule, renamed when
 * taskNameOverride is not blank, and then executed. Equality and hashing cover every field, so two
 * commands holding the same values compare equal.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class ScheduleTaskCommand implements Command {
    public final ApplicationHolder serviceLocator;
    public final long jobId;
    public final String taskType;
    public final String jobName;
    public final Schedule schedule;
    public final String taskNameOverride;

    /**
     * Only serviceLocator and schedule are checked for null here. run reads jobName.length() when
     * no configured task matches, and hashCode calls taskNameOverride.hashCode(), so those fields
     * must be non-null when those paths are reached.
     */
    public ScheduleTaskCommand(ApplicationHolder serviceLocator2, long id, String taskType2, String jobName2, Schedule schedule, String taskNameOverride) {
        Intrinsics.checkNotNull(serviceLocator2, "serviceLocator");
        Intrinsics.checkNotNull(schedule, "schedule");
        this.serviceLocator = serviceLocator2;
        this.jobId = id;
        this.taskType = taskType2;
        this.jobName = jobName2;
        this.schedule = schedule;
        this.taskNameOverride = taskNameOverride;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScheduleTaskCommand)) {
            return false;
        }
        ScheduleTaskCommand other2 = (ScheduleTaskCommand) other;
        if (!Intrinsics.areEqual(this.serviceLocator, other2.serviceLocator) || this.jobId != other2.jobId || !Intrinsics.areEqual(this.taskType, other2.taskType) || !Intrinsics.areEqual(this.jobName, other2.jobName) || !Intrinsics.areEqual(this.schedule, other2.schedule) || !Intrinsics.areEqual(this.taskNameOverride, other2.taskNameOverride)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the same fields that equals compares into a chain with multiplier 31, so equal
        // commands get equal hashes.
        return this.taskNameOverride.hashCode() + ((this.schedule.hashCode() + HashHelper.mix(HashHelper.mix(HashCombiner.hashLong(this.serviceLocator.hashCode() * 31, this.jobId), 31, this.taskType), 31, this.jobName)) * 31);
    }

    @Override // app.core.Command
    public final void run() {
        Task4 task;
        SdkComponent applicationHolder = this.serviceLocator;
        // Creates the TaskFactory on first use and stores it on the holder, so later runs reuse
        // it.
        if (applicationHolder.taskFactory == null) {
            applicationHolder.taskFactory = new TaskFactory(applicationHolder);
        }
        TaskFactory taskFactory = applicationHolder.taskFactory;
        if (taskFactory == null) {
            Preconditions2.throwUninitialized("_taskFactory");
            throw null;
        }
        SdkComponent component = taskFactory.component;
        Schedule schedule2 = this.schedule;
        Intrinsics.checkNotNull(schedule2, "schedule");
        // Loads the config before reading its task list, so the lookup works on the loaded
        // settings.
        component.configRepository().load();
        Iterator it = component.configRepository().state.taskSettings.tasks.iterator();
        while (true) {
            if (it.hasNext()) {
                TaskConfig taskConfig = (TaskConfig) it.next();
                // The first match wins; later configs with the same type are ignored.
                if (Intrinsics.areEqual(taskConfig.type, this.taskType)) {
                    task = component.taskMapper().toTask(taskConfig);
                    break;
                }
            } else {
                task = null;
                break;
            }
        }
        if (task == null) {
            // With no configured match and an empty jobName, no task is built. A message is
            // prepared and the logger is fetched, but task stays null, so nothing is executed.
            if (this.jobName.length() == 0) {
                String message = "Trying to get a custom taskType with no job specified. taskType:" + this.taskType + " jobName:" + this.jobName;
                component.logger();
                Intrinsics.checkNotNull(message, "message");
            } else {
                // No configured task matches: build a manual job task
                String lowerCase = ("manual-sdk-job-" + this.jobName).toLowerCase(Locale.US);
                Preconditions2.checkNotNullExpression(lowerCase, "toLowerCase(...)");
                String taskName = lowerCase;
                TriggerRule screenOnRule = component.triggerRuleFactory().forAppState(AppState.SCREEN_ON);
                List emptyList = EmptyCollections.EMPTY_LIST;
                // Each rule list holds the factory's rule, or is empty when the factory returns
                // null.
                List screenOnRules = screenOnRule != null ? ListUtils.listOf(new TriggerRule[]{screenOnRule}) : emptyList;
                TriggerRule screenOffRule = component.triggerRuleFactory().forAppState(AppState.SCREEN_OFF);
                List screenOffRules = screenOffRule != null ? ListUtils.listOf(new TriggerRule[]{screenOffRule}) : emptyList;
                String lowerCase2 = ("manual-sdk-job-" + this.jobName).toLowerCase(Locale.US);
                Preconditions2.checkNotNullExpression(lowerCase2, "toLowerCase(...)");
                String jobTaskName = lowerCase2;
                JobType.Companion.getClass();
                // A jobName that names no JobType leaves jobs empty, so the manual task is built
                // with no job.
                JobType jobType = JobType.Companion.fromName(this.jobName);
                Job job = jobType != null ? component.jobFactory().create(jobType, jobTaskName) : null;
                List jobs = job != null ? ListUtils.listOf(new Job[]{job}) : emptyList;
                DateTimeRepository dateTimeRepository = component.dateTimeRepository();
                NetworkStateRepository networkStateRepository = component.networkStateRepository();
                DeviceInfoRepository deviceInfoRepository = component.deviceInfoRepository();
                JobResultRepository jobResultRepository = component.jobResultRepository();
                TaskRepository taskRepository = component.taskRepository();
                TaskScheduler taskScheduler = component.taskScheduler();
                TaskStatsRepository taskStatsRepository = component.taskStatsRepository();
                ConfigRepository configRepository = component.configRepository();
                TaskListenerRegistry taskListenerRegistry = component.taskListenerRegistry();
                // The QoS results repository is created here on first use and shared through the
                // static field.
                if (ApplicationHolder.qosResultsRepository == null) {
                    ApplicationHolder.qosResultsRepository = new QosResultsRepository();
                }
                QosResultsRepository qosResultsRepository = ApplicationHolder.qosResultsRepository;
                if (qosResultsRepository == null) {
                    Preconditions2.throwUninitialized("qosResultsRepository");
                    throw null;
                }
                component.eventSink();
                TaskState taskState = new TaskState();
                DateFormatHolder dateFormatHolder = component.dateFormatHolder();
                EmptyHolder3 emptyHolder = component.emptyHolder();
                ConnectionWorker connectionWorker = new ConnectionWorker(component.connectionContext(), component.connectionExecutor());
                // Builds the manual task from the id, name, rule lists, schedule, jobs and
                // repositories gathered above.
                Task4 task3 = new Task4(this.jobId, taskName, "", screenOnRules, screenOffRules, schedule2, jobs, dateTimeRepository, networkStateRepository, deviceInfoRepository, taskScheduler, taskRepository, taskStatsRepository, configRepository, jobResultRepository, true, false, false, "", "", 0L, 0L, null, false, null, 0, null, taskListenerRegistry, qosResultsRepository, taskState, dateFormatHolder, false, emptyHolder, connectionWorker, 1036156928);
                // Copies the manual task, passing this command's schedule into the copy.
                task = Task4.copy(task3, 0L, null, schedule2, null, null, false, null, -33);
            }
        } else {
            // A configured task is copied the same way, with this command's schedule passed into
            // the copy.
            task = Task4.copy(task, 0L, null, schedule2, null, null, false, null, -33);
        }
        if (task != null) {
            String taskNameToOverride = this.taskNameOverride;
            // A blank or whitespace-only override keeps the task's own name; otherwise a copy
            // takes the override as its name.
            if (!StringUtils2.isBlank(taskNameToOverride)) {
                task = Task4.copy(task, 0L, taskNameToOverride, null, null, null, false, null, -786459);
            }
            // Runs the chosen task through the holder's task runner and marks it as triggered by a
            // schedule-task command.
            applicationHolder.taskRunner().execute(task, false, TriggerType.SCHEDULE_TASK_COMMAND_TRIGGER);
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("ScheduleTaskCommand(serviceLocator=");
        sb.append(this.serviceLocator);
        sb.append(", id=");
        // jobId is labelled id, matching the constructor parameter name.
        sb.append(this.jobId);
        sb.append(", taskType=");
        sb.append(this.taskType);
        sb.append(", jobName=");
        sb.append(this.jobName);
        sb.append(", schedule=");
        sb.append(this.schedule);
        sb.append(", taskNameOverride=");
        return ToStringHelper.appendAndClose(sb, this.taskNameOverride, ')');
    }
}
