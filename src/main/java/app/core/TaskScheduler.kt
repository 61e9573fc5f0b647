/*
 * Decides whether each task may run and then runs it, schedules it for later or parks it until its
 * triggers fire. triggerAllTasks and handleEvent pick tasks and pass them to triggerTask, which
 * checks canExecuteTask and acts on the decision from triggerProcessor. A task is run through the
 * executor's taskRunner, or scheduleTask arms a JobScheduler job and an AlarmManager alarm. When a
 * task ends, onTaskFinished records it, may build the next repetition through scheduleRetry and
 * taskFactory, and may trigger the other network tasks. Most entry points share the lock, and the
 * isSending flag is raised when a network task starts and cleared when one finishes or no tasks
 * are stored.
 */
package app.core

import android.app.AlarmManager
import android.app.job.JobInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ProcessLifecycleOwner

import com.raltatia.sdk.data.task.ExecutingJobService
import com.raltatia.sdk.data.task.NoOpJobService
import com.raltatia.sdk.data.task.TaskSdkService
import com.raltatia.sdk.data.task.TickJobService
import com.raltatia.sdk.domain.ApplicationLifecycleListener

/**
 * Only taskSchedulerHost, dateFormatHolder and networkMonitor are plain constructor parameters
 * rather than properties, and of these only taskSchedulerHost is used, in the initializer.
 */
class TaskScheduler(
    val context: Context,
    val config: CollectorGate,
    val executor: TaskExecutor2,
    val taskRepository: TaskRepository,
    val completedTasksRepository: CompletedTasksRepository,
    val sentResultsRepository: SentResultsRepository,
    val triggerProcessor: TaskScheduler2,
    val triggerChecker: TriggerChecker,
    val triggerRegistry: TriggerRegistry,
    taskSchedulerHost: TaskSchedulerHost,
    val jobResultProcessor: JobResultProcessor,
    val taskFactory: TaskFactory,
    dateFormatHolder: DateFormatHolder,
    networkMonitor: NetworkMonitor,
    val eventLog: EventLogger,
    val networkTrafficRepository: NetworkTrafficRepository,
    val triggerRecorder: ResultStore,
    val crashReporter: CrashReporter
) {
    /**
     * Monitor held by triggerAllTasks, triggerTask, handleEvent and onTaskFinished; these call
     * into triggerTask while already holding it, which works because JVM monitors are reentrant
     * for the same thread.
     */
    val lock = Any()

    init {
        // Registers the scheduler with the host from construction on, before any other call
        // reaches it.
        taskSchedulerHost.scheduler = this
    }

    /**
     * Returns false in three cases: collection is not allowed and the task is not manual (a
     * STOP_MONITORING command is also sent), the task id is already recorded as complete, or any
     * of its constraints is fulfilled; otherwise true. Manual tasks skip only the first check.
     */
    fun canExecuteTask(task: Task3): Boolean {
        if (!config.isAllowed() && !task.schedule.manualExecution) {
            // Collection is not allowed: ask the SDK service to stop monitoring
            val serviceLocator = SdkServices.locator
            // The locator is initialised before its fields are read or set below.
            serviceLocator.ensureInitialised()
            val bundle = Bundle()
            putSdkCommand(bundle, SdkCommand.STOP_MONITORING)
            val applicationContext = context.applicationContext
            // An application context already held by the locator is kept; only a missing one is
            // filled in.
            if (serviceLocator.applicationContext == null) {
                serviceLocator.applicationContext = applicationContext
            }
            // On Android O and later the command bundle goes to ExecutingJobService.start; on
            // earlier versions it is passed as extras to a directly started TaskSdkService.
            if (serviceLocator.deviceSdk().isAtLeastO()) {
                ExecutingJobService.start(context, bundle)
            } else {
                val intent = Intent(context, TaskSdkService::class.java)
                intent.putExtras(bundle)
                context.startService(intent)
            }
            // The listener is created once and reused on later calls.
            if (serviceLocator._applicationLifecycleListener == null) {
                serviceLocator._applicationLifecycleListener =
                    ApplicationLifecycleListener(serviceLocator.appVisibilityRepository())
            }
            val listener = serviceLocator._applicationLifecycleListener
                ?: throw UninitializedPropertyAccessException(
                    "lateinit property _applicationLifecycleListener has not been initialized"
                )
            // Registration is handed to the main-thread runner, since lifecycle observers are
            // added on the main thread. Only Error is caught here, so an Exception from this block
            // propagates to the caller; in both other paths the result is false.
            try {
                val owner = ProcessLifecycleOwner.get() as ProcessLifecycleOwner
                serviceLocator.mainThreadRunner().run(LifecycleObserverRegistration(owner, listener))
                return false
            } catch (e: Error) {
                e.localizedMessage
                return false
            }
        }
        // Task ids that the completed-tasks repository already holds are not run again.
        if (triggerProcessor.completedTasksRepository.isTaskComplete(task.id)) {
            task.logState();
            return false
        }
        // A fulfilled constraint blocks the run.
        if (triggerProcessor.constraintsChecker.anyConstraintFulfilled(task)) {
            task.logState();
            return false
        }
        return true
    }

    /**
     * Works on a timestamped copy from createImmediateTask. It saves the copy's state, arms one
     * wake-up job under the pipeline chosen by configuration, and then either runs the copy at
     * once or sets an alarm for scheduleExecutionTime.
     */
    fun scheduleTask(task: Task3) {
        val newTask = createImmediateTask(task)
        val schedule = newTask.schedule
        task.logState()
        newTask.scheduler = this
        newTask.logState()
        val repository = executor.taskRepository
        repository.saveTaskState(newTask, true)
        // The flag selects the base pipeline (NoOpJobService, not persisted) or the keep-alive
        // pipeline (TickJobService, persisted); both use the same job id, so a new job from either
        // replaces a pending job from the other.
        if (executor.configRepository.config.sdkConfig.schedulerConfig.useBaseExecutionPipeline) {
            if (schedule.isBackground()) {
                // Other background tasks are counted, leaving out the new copy by id; if one other
                // background task is stored, the count is 1 and no job is armed.
                val backgroundTaskCount = repository.taskTable.getAllTasks().count { it.schedule.isBackground() && it.id != newTask.id }
                newTask.logState()
                // Only the first background task schedules the wake-up job
                if (backgroundTaskCount == 0) {
                    newTask.logState()
                    val pipeline = executor.basePipeline
                    val jobScheduler = pipeline.jobScheduler
                    newTask.logState()
                    val componentName = ComponentName(pipeline.context, NoOpJobService::class.java)
                    val extras = pipeline.bundleFactory.create(ExecutionJobRequest(newTask))
                    val executionTime = schedule.scheduleExecutionTime
                    SdkServices.locator.dateTimeRepository()
                    // A past execution time gives delay 0, which means no minimum latency and a
                    // deadline of 3000 ms; a time 5000 ms ahead gives a latency of 5000 and a
                    // deadline of 8000.
                    var delay = executionTime - System.currentTimeMillis()
                    if (delay < 0L) {
                        delay = 0L
                    }
                    // Any pending job with this id is cancelled before the new one is built.
                    jobScheduler.cancel(1122115566)
                    val builder = JobInfo.Builder(1122115566, componentName)
                    if (delay > 0L) {
                        builder.setMinimumLatency(delay)
                    }
                    builder.setOverrideDeadline(delay + 3000)
                    builder.setPersisted(false)
                    // Transient extras exist only from Android O on, so on earlier versions the
                    // job carries no request bundle.
                    if (pipeline.deviceSdk.isAtLeastO()) {
                        builder.setTransientExtras(extras)
                    }
                    val result = jobScheduler.schedule(builder.build())
                    newTask.logState()
                    // JobScheduler.schedule returns 0 (RESULT_FAILURE) when the job is rejected,
                    // and only that case is reported.
                    if (result == 0) {
                        pipeline.crashReporter.report("Error scheduling in base execution pipeline - $result")
                    }
                }
            }
        } else {
            val pipeline = executor.keepAlivePipeline
            val jobScheduler = pipeline.jobScheduler
            newTask.logState()
            val componentName = ComponentName(pipeline.context, TickJobService::class.java)
            val executionTime = schedule.scheduleExecutionTime
            SdkServices.locator.dateTimeRepository()
            var delay = executionTime - System.currentTimeMillis()
            if (delay < 0L) {
                delay = 0L
            }
            // Pending jobs can only be looked up on Android N and later, so older versions always
            // rebuild the job.
            val pendingJob = if (pipeline.deviceSdk.isAtLeastN()) JobSchedulers.pendingJob(jobScheduler) else null
            // A pending tick that fires earlier is kept as it is
            if (pendingJob != null && pendingJob.minLatencyMillis < delay) {
                newTask.logState()
                pendingJob.minLatencyMillis
            } else {
                val builder = JobInfo.Builder(1122115566, componentName)
                if (delay > 0L) {
                    newTask.logState()
                    builder.setMinimumLatency(delay)
                }
                // A deadline 1 ms past the latency makes the tick run almost as soon as its delay
                // ends.
                builder.setOverrideDeadline(delay + 1L)
                builder.setPersisted(true)
                val result = jobScheduler.schedule(builder.build())
                newTask.logState()
                if (result == 0) {
                    pipeline.crashReporter.report("Error scheduling in keep alive execution pipeline - $result")
                }
            }
        }
        // A task cleared for immediate execution runs now and gets no alarm; network tasks raise
        // isSending first.
        if (TaskScheduler2.shouldExecuteImmediately(newTask)) {
            if (newTask.usesNetwork) {
                newTask.logState()
                executor.networkTrafficRepository.isSending.set(true)
            }
            repository.addRunningTask(newTask)
            executor.taskRunner.execute(newTask, false)
            return
        }
        // The alarm uses RTC, which is wall-clock time and does not wake the device.
        val alarmScheduler = executor.alarmScheduler
        val alarmManager = alarmScheduler.alarmManager
        val pendingIntent = alarmScheduler.createPendingIntent(newTask, false)
        val executionTime = schedule.scheduleExecutionTime
        newTask.logState()
        // Before Android S an exact alarm is always requested; from S on, exact alarms are used
        // only when the platform allows them, otherwise an inexact set is used.
        if (!alarmScheduler.deviceSdk.isAtLeastS()) {
            try {
                alarmManager.setExact(AlarmManager.RTC, executionTime, pendingIntent)
            } catch (e: Exception) {
                // Alarm scheduling failures are ignored
            }
            return
        }
        // Defaults to false, so a failing permission check falls back to the inexact alarm.
        var canScheduleExactAlarms = false
        try {
            canScheduleExactAlarms = alarmManager.canScheduleExactAlarms()
            newTask.logState()
        } catch (e: Exception) {
            // Treated as not allowed
        }
        try {
            if (canScheduleExactAlarms) {
                alarmManager.setExact(AlarmManager.RTC, executionTime, pendingIntent)
            } else {
                alarmManager.set(AlarmManager.RTC, executionTime, pendingIntent)
            }
        } catch (e: Exception) {
            // Alarm scheduling failures are ignored
        }
    }

    /**
     * Copies the task with timeAddedInMillis set to now. rescheduleAllTasks later measures the
     * task's age from this value. Manual tasks are returned unsaved; all others are persisted.
     */
    fun createImmediateTask(task: Task3): Task3 {
        val schedule = task.schedule.copy(
            timeAddedInMillis = System.currentTimeMillis()
        )
        schedule.scheduleType.toString()
        val newTask = task.copy(schedule = schedule)
        if (!schedule.manualExecution) {
            taskRepository.saveTask(newTask)
        }
        return newTask
    }

    companion object {
        @JvmStatic
        fun shouldRunTask(n: Task3, z: Boolean): Boolean {
            n.logState()
            n.logState()
            n.logState()
            val endTrigger = n.triggerEnd
            val startTrigger = n.triggerStart
            val triggerKeys = n.triggers.mapTo(ArrayList<String>()) { itTrigger -> itTrigger.key() }
            n.logState()
            val endTriggerIndex = compareTriggerIndices(startTrigger, endTrigger, triggerKeys)
            val secondaryEndTrigger = n.secondaryStart
            val secondaryStart = n.secondaryEnd
            val secondaryTriggerKeys = n.triggers.mapTo(ArrayList<String>()) { itTrigger -> itTrigger.key() }
            n.logState()
            val secondaryEndTriggerIndex = compareTriggerIndices(secondaryEndTrigger, secondaryStart, secondaryTriggerKeys)
            return if (z) {
                true
            } else {
                when {
                    endTriggerIndex != null && secondaryEndTriggerIndex != null ->
                        endTriggerIndex || secondaryEndTriggerIndex

                    endTriggerIndex != null -> endTriggerIndex
                    secondaryEndTriggerIndex != null -> secondaryEndTriggerIndex
                    else -> true
                }
            }
        }

        @JvmStatic
        fun compareTriggerIndices(
            s: String?, s1: String, list: ArrayList<String>
        ): Boolean? {
            list.toString()
            if (s1.isEmpty() || s == null) {
                return null
            }
            val startIndex = list.indexOf(s)
            val secondaryEndIndex = list.indexOf(s1)
            return if (startIndex == -1 || secondaryEndIndex == -1) {
                true
            } else {
                startIndex >= secondaryEndIndex
            }
        }
    }

    /**
     * Clears isSending when the repository holds no tasks at all. Non-event tasks are then
     * triggered from highest priority down, and manual tasks are only logged.
     */
    fun triggerAllTasks(triggerReason: TriggerType) {
        synchronized(lock) {
            if (taskRepository.taskTable.getAllTasks().isEmpty()) {
                networkTrafficRepository.isSending.set(false)
            }
            // The sort is stable, so tasks of equal priority keep the repository's order.
            val sort = taskRepository.getNonEventTasks().sortedByDescending { it.priority }
            removeDuplicateTasks(sort)
            val taskSize = sort.size
            for (task in sort) {
                if (task.schedule.manualExecution) {
                    task.logState()
                } else {
                    triggerTask(task, false, triggerReason)
                }
            }
        }
    }

    /**
     * Records the trigger reason and makes sure non-manual tasks are stored. It then acts on the
     * trigger processor's decision; decisions not listed below do nothing.
     */
    fun triggerTask(
        task: Task3,
        z: Boolean,
        triggerReason: TriggerType
    ) {
        triggerReason.toString()
        synchronized(lock) {
            if (canExecuteTask(task)) {
                triggerRecorder.record(triggerReason.value(), task.id)
                if (!task.schedule.manualExecution) {
                    if (!taskRepository.containsTask(task)) {
                        task.logState()
                        taskRepository.addTask(task)
                    } else {
                        task.logState()
                    }
                }
                val decision = triggerProcessor.decide(task, z, triggerReason)
                when (decision) {
                    ExecutionDecision.WAITING_FOR_TRIGGERS -> {
                        // Only a copy carries the waiting status into storage; the caller's object
                        // is unchanged.
                        val waitingTask = task.copy()
                        waitingTask.status = TaskStatus.WAITING_FOR_TRIGGERS
                        taskRepository.saveTask(waitingTask)
                    }

                    // The running list receives the original task, while the timestamped copy is
                    // what gets persisted and executed.
                    ExecutionDecision.EXECUTE_IMMEDIATELY -> {
                        val newTask = createImmediateTask(task)
                        task.logState()
                        newTask.scheduler = this
                        taskRepository.addRunningTask(task)
                        newTask.logState()
                        if (newTask.usesNetwork) {
                            newTask.logState()
                            executor.networkTrafficRepository.isSending.set(true)
                        }
                        executor.taskRepository.saveTaskState(newTask, true)
                        executor.taskRunner.execute(newTask, false)
                    }

                    // Same as EXECUTE_IMMEDIATELY except that true is passed to execute.
                    ExecutionDecision.EXECUTE_IMMEDIATELY_IGNORE_DELAY -> {
                        val newTask = createImmediateTask(task)
                        task.logState()
                        newTask.scheduler = this
                        taskRepository.addRunningTask(task)
                        newTask.logState()
                        if (newTask.usesNetwork) {
                            newTask.logState()
                            executor.networkTrafficRepository.isSending.set(true)
                        }
                        executor.taskRepository.saveTaskState(newTask, true)
                        executor.taskRunner.execute(newTask, true)
                    }

                    ExecutionDecision.EXECUTE_LATER, ExecutionDecision.SCHEDULE -> scheduleTask(task)

                    ExecutionDecision.DO_NOT_HAVE_CONSENT, ExecutionDecision.DO_NOTHING -> {
                        task.logState()
                        decision.toString()
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Each event task is triggered at most once per event, on the first rule whose data source is
     * among the event's sources; the labelled continue skips that task's remaining rules. Tasks
     * with no matching rule are only logged.
     */
    fun handleEvent(event: ConnectivityEvent) {
        synchronized(lock) {
            if (taskRepository.taskTable.getAllTasks().isEmpty()) {
                networkTrafficRepository.isSending.set(false)
            }
            val sort = taskRepository.eventTasks.sortedByDescending { it.priority }
            sort.size
            removeDuplicateTasks(sort)
            innerloop@ for (task in sort) {
                val rules = task.rules
                for (rule in rules) {
                    if (event.dataSources().contains(rule.triggerDataSource())) {
                        triggerTask(task, false, event.triggerType())
                        continue@innerloop
                    }
                }
                task.logState();
                event.dataSources().toString();
            }
        }
    }

    /**
     * Records completion, resets the task and clears its running entry. For network tasks it also
     * clears isSending and, when z is set and the task is not manual, stores the finish time under
     * last_intensive_task_run_time. It then decides whether to reschedule and may trigger other
     * network tasks.
     */
    fun onTaskFinished(task: Task3, z: Boolean) {
        synchronized(lock) {
            completedTasksRepository.add(task)
            var n1 = executor.resetTask(task)
            n1.logState()
            taskRepository.removeRunningTask(task)
            if (task.usesNetwork) {
                networkTrafficRepository.isSending.set(false)
                if (z && !task.schedule.manualExecution) {
                    task.logState()
                    val currentTimeMillis = System.currentTimeMillis()
                    taskRepository.keyValueStore.putLong("last_intensive_task_run_time", currentTimeMillis)
                }
            }
            // A value of -1 from getPriority skips rescheduling, as does an UNSCHEDULED status,
            // which rescheduleAllTasks sets.
            val i = taskRepository.getPriority(n1)
            n1.logState()
            var rescheduled = false
            if (i != -1 && n1.status != TaskStatus.UNSCHEDULED) {
                val schedule = n1.schedule
                if (!schedule.manualExecution) {
                    val i1 = schedule.repeatCount
                    // Reschedule while repeats remain or the task waits for triggers
                    val repeatsLeft = i1 == -1 || schedule.rescheduleForTriggers ||
                        (i1 != 0 && schedule.repeatCount > taskRepository.getPriority(n1))
                    if (repeatsLeft) {
                        // Decided on the finished task, not the reset one; when true, the next
                        // execution is computed by scheduleRetry, otherwise the reset task is
                        // reused as it is.
                        val z2 = shouldRunTask(task, z)
                        val n3 = if (z2) {
                            scheduleRetry(n1, i)
                        } else {
                            n1
                        }
                        n1.scheduler = null
                        val n4 = taskFactory.create(n3)
                        taskRepository.saveTask(n4)
                        // Tasks rescheduled for triggers are parked and the method returns early,
                        // skipping the custom-name removal and the intensive-task triggering
                        // below.
                        if (n4.schedule.rescheduleForTriggers) {
                            val n5 = n4.copy()
                            n5.status = TaskStatus.WAITING_FOR_TRIGGERS
                            taskRepository.saveTask(n5)
                            return
                        }
                        if (z2) {
                            n4.logState()
                            triggerTask(n4, false, TriggerType.TASK_FINISHED_WORK_TRIGGER)
                        }
                        // Later steps use the rescheduled task, which keeps the same name.
                        n1 = n3
                        rescheduled = true
                    }
                }
            }
            // Tasks whose names contain "custom" (case-sensitive) are removed when they were not
            // rescheduled.
            if (!rescheduled && n1.name.contains("custom", false)) {
                removeTask(n1)
            }
            if (z) {
                scheduleIntensiveTasks(n1)
            }
        }
    }

    /**
     * Cancels the task, deletes it and unregisters both its trigger rules and its interrupt rules.
     */
    fun removeTask(task: Task3) {
        executor.cancelTask(task)
        taskRepository.removeTask(task)
        triggerRegistry.unregister(task.rules, false)
        triggerRegistry.unregister(task.interruptRules, false)
    }

    /**
     * For each stored task, the first matching interrupt rule supplies the interrupting data
     * source. Only interruptible tasks emit a TASK_INTERRUPTED event, but every matched task is
     * marked completed and cancelled. The scheduler reference is set for these steps and cleared
     * afterwards. This method does not take the lock.
     */
    fun interruptRunningTasks() {
        val list = taskRepository.taskTable.getAllTasks()
        list.size
        for (task in list) {
            var startTrigger: TriggerDataSource? = null
            var matched = false
            for (interruptRule in task.interruptRules) {
                task.logState()
                if (interruptRule.matches(task)) {
                    task.logState()
                    startTrigger = interruptRule.triggerDataSource()
                    matched = true
                    break
                }
            }
            if (!matched) {
                task.logState()
            }
            if (startTrigger != null) {
                task.logState()
                task.scheduler = this
                task.logState()
                startTrigger.toString()
                if (task.interruptible) {
                    task.eventSink.emit(
                        TaskEvent(
                            "TASK_INTERRUPTED",
                            arrayOf(TaskEvent.Attribute(startTrigger.name, "INTERRUPTION_TRIGGER")),
                            task.durationMillis(),
                            0
                        )
                    )
                }
                task.markCompleted(true)
                task.logState()
                executor.cancelTask(task)
                task.scheduler = null
            }
        }
    }

    /**
     * Triggers every non-event network task except those sharing the finished task's name, highest
     * priority first.
     */
    fun scheduleIntensiveTasks(task: Task3) {
        val nonEventTasks = taskRepository.getNonEventTasks()
        val networkNonEventTasks = ArrayList<Task3>()
        for (itTask in nonEventTasks) {
            if (itTask.name != task.name && itTask.usesNetwork) {
                networkNonEventTasks.add(itTask)
            }
        }
        val sort = networkNonEventTasks.sortedByDescending { it.priority }
        val it = sort.iterator()
        while (it.hasNext()) {
            val itTask = it.next()
            triggerTask(
                task = itTask,
                z = false,
                triggerReason = TriggerType.SCHEDULE_INTENSIVE_TASK_TRIGGER
            )
        }
    }

    /**
     * Removes each task in list2 whose name appears nowhere in list; an empty list removes all of
     * list2. With list names [a] and list2 names [a, b], only b is removed.
     */
    fun removeStaleTasks(list: ArrayList<Task3>, list2: ArrayList<Task3>) {
        val allTaskNames = list.map { itTask -> itTask.name }
        allTaskNames.toString();
        val dbTasksList = list2.map { itTask -> itTask.name }
        dbTasksList.toString();
        outertasks@ for (dbTask in list2) {
            if (list.isNotEmpty()) {
                for (task in list) {
                    if (task.name == dbTask.name) {
                        continue@outertasks
                    }
                }
            }
            dbTask.name
            removeTask(task = dbTask)
        }
    }

    /**
     * Counts same-named entries within the given list, not the repository. Each entry of a
     * duplicated name is reported and then removed and re-added, so two entries named x produce
     * two reports.
     */
    fun removeDuplicateTasks(list: List<Task3>) {
        list.forEach {
            val filter = ArrayList<Task3>()
            for (itTask in list) {
                if (itTask.name == it.name) {
                    filter.add(itTask)
                }
            }
            val size = filter.size
            if (size > 1) {
                crashReporter.report("Task ${it.name} has $size items, instead of 1");
                taskRepository.removeTask(it)
                taskRepository.addTask(it)
            }
        }
    }

    /**
     * When z is true every task is reset; otherwise only tasks added more than an hour ago
     * (3600000 ms) are reset. A task added 90 minutes ago is reset, and one added 30 minutes ago
     * is left alone.
     */
    fun rescheduleAllTasks(z: Boolean) {
        for (task in taskRepository.taskTable.getAllTasks()) {
            if (z || System.currentTimeMillis() - task.schedule.timeAddedInMillis > 3600000L) {
                task.status = TaskStatus.UNSCHEDULED
                executor.cancelTask(task)
                val modifiedTask = executor.resetTask(task)
                taskRepository.removeRunningTask(modifiedTask)
            }
        }
    }

    /**
     * Builds the next execution from the retry scheduler for this schedule, with count i + 1 and
     * the current time. The new id is the name's hash plus the current millis, so hash 100 at time
     * 1000 gives id 1100. The result is saved and returned.
     */
    fun scheduleRetry(task: Task3, i: Int): Task3 {
        task.logState();
        val schedule = task.schedule
        val scheduleRetry = eventLog.retrySchedulerFor(schedule)
        task.logState();
        task.logState();
        scheduleRetry.toString();
        task.logState();
        val schedule1 = scheduleRetry.next(
            scheduleExecution = schedule,
            nextExecutionCount = i + 1,
            currentDateTimeInMillis = System.currentTimeMillis()
        )
        val newTask = task.copy(
            id = task.name.hashCode() + System.currentTimeMillis(),
            schedule = schedule1
        )
        val l = newTask.schedule.scheduleExecutionTime;
        newTask.logState()
        taskRepository.saveTask(newTask)
        return newTask
    }

    /**
     * Keeps oldTask's definition but takes id, location and the six runtime schedule fields
     * (start, added, last success, execution time, count, rescheduled flag) from newTask; the
     * merged task is saved and returned.
     */
    fun copyTaskWithState(
        oldTask: Task3,
        newTask: Task3
    ): Task3 {
        oldTask.logState();
        oldTask.logState();
        oldTask.toString();
        newTask.toString();
        val schedule = oldTask.schedule.copy(
            requestedStartTime = newTask.schedule.requestedStartTime,
            timeAddedInMillis = newTask.schedule.timeAddedInMillis,
            lastSuccessfulExecutionTime = newTask.schedule.lastSuccessfulExecutionTime,
            scheduleExecutionTime = newTask.schedule.scheduleExecutionTime,
            currentExecutionCount = newTask.schedule.currentExecutionCount,
            isRescheduled = newTask.schedule.isRescheduled
        )
        val newTaskWithState = oldTask.copy(
            id = newTask.id,
            schedule = schedule,
            location = newTask.location
        )
        taskRepository.saveTask(newTaskWithState)
        return newTaskWithState
    }
}
