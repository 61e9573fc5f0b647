/*
 * Applies a configuration string end to end. applyConfig parses it, appends default tasks whose
 * ids are missing, serialises the merged snapshot to JSON, stores it and makes it current. When
 * the hash differs from the previous one, applyConfig also updates configured SDKs, reschedules
 * tasks, the SDK priority list and the exclusion list. scheduleAll maps the current tasks and,
 * under the scheduler lock, merges them with stored tasks and triggers those not run manually,
 * then calls cancelAll. cancelAll resets the trigger registry and unregisters each task's
 * triggers. scheduleAll reads holder.current, so it reflects whatever snapshot applyConfig last
 * stored.
 */
package app.core;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigSyncer extends BaseSyncer {
    /**
     * Storage key under which recordUpdateTime writes the time of the last applied configuration.
     */
    public final String configType = "back";
    public final CrashReporter crashReporter;
    public final PrivacyConfig configHolder;
    public final ConfigSource configSource;
    public final ExclusionRepository exclusionRepository;
    public final PriorityStore priorityStore;
    public final TaskScheduler scheduler;
    public final SdkRegistry sdkRegistry;
    public final DateFormatHolder stateReporter;
    public final TaskMapper taskMapper;
    public final TriggerRegistry triggerRegistry;
    
    /**
     * Only three dependencies are null-checked here; the rest are stored as passed.
     */
    public ConfigSyncer(ConfigSource configSource, PrivacyConfig configHolder, TaskScheduler scheduler, TriggerRegistry triggerRegistry, DateFormatHolder stateReporter, CrashReporter crashReporter, TaskMapper taskMapper, SdkRegistry sdkRegistry, PriorityStore priorityStore, ExclusionRepository deviceReportingExclusionRepository) {
        super(configHolder, stateReporter);
        Objects.requireNonNull(triggerRegistry, "triggerRegistry");
        Objects.requireNonNull(crashReporter, "crashReporter");
        Objects.requireNonNull(deviceReportingExclusionRepository, "deviceReportingExclusionRepository");
        this.configSource = configSource;
        this.configHolder = configHolder;
        this.scheduler = scheduler;
        this.triggerRegistry = triggerRegistry;
        this.stateReporter = stateReporter;
        this.crashReporter = crashReporter;
        this.taskMapper = taskMapper;
        this.sdkRegistry = sdkRegistry;
        this.priorityStore = priorityStore;
        this.exclusionRepository = deviceReportingExclusionRepository;
    }

    public final void scheduleAll() {
        List<TaskConfig> tasks = this.configHolder.current.taskConfigs.tasks;
        ArrayList list = new ArrayList(CollectionUtils.copyOf(tasks));
        // Each configured task is mapped to a scheduler task, in configuration order.
        for (TaskConfig taskConfig : tasks) {
            list.add(this.taskMapper.map(taskConfig));
        }
        TaskScheduler taskScheduler = this.scheduler;
        list.size();
        // Reading stored tasks, pruning and triggering all run inside one hold of the scheduler's
        // lock.
        synchronized (taskScheduler.lock) {
            ArrayList list2 = taskScheduler.taskRepository.getAll();
            // removeStaleTasks receives both the new list and the stored list before any task is
            // matched.
            taskScheduler.removeStaleTasks(list, list2);
            for (Task4 task : (ArrayList<Task4>) list) {
                task.validate();
                // Linear search for the stored task with the same id; the first match wins and
                // match stays null when none exists, e.g. stored ids [a, b] and new task c give
                // null.
                Iterator iterator = list2.iterator();
                Object match;
                while (true) {
                    if (!iterator.hasNext()) {
                        match = null;
                        break;
                    }
                    match = iterator.next();
                    if (Intrinsics.areEqual(((Task4) match).id, task.id)) {
                        break;
                    }
                }
                Task4 existing = (Task4) match;
                // A known task is merged with its stored state through copyTaskWithState and
                // re-triggered with true, unless its schedule is manual.
                if (existing != null) {
                    task.validate();
                    Task4 merged = taskScheduler.copyTaskWithState(task, existing);
                    if (!task.schedule.manualExecution) {
                        taskScheduler.triggerTask(merged, true, TriggerType.SCHEDULE_PRECONFIGURED_TASK_TRIGGER);
                    }
                } else {
                    // A new non-manual task gets a schedule copy built from the current time and
                    // now + initialDelayInMillis (delay 60000 at now 1000 passes 61000), and is
                    // triggered with false.
                    Schedule schedule = task.schedule;
                    if (!schedule.manualExecution) {
                        taskScheduler.eventLog.record(schedule).getClass();
                        long now = System.currentTimeMillis();
                        Task4 scheduled = Task4.create(task, 0L, null, Schedule.copy(schedule, now, 0L, 0L, now + schedule.initialDelayInMillis, 0, false, 7549), null, null, false, null, -33);
                        scheduled.validate();
                        taskScheduler.triggerTask(scheduled, false, TriggerType.SCHEDULE_PRECONFIGURED_TASK_TRIGGER);
                    } else {
                        // Manual-execution tasks are only validated, never triggered here.
                        task.validate();
                    }
                }
            }
            Unit unit = Unit.INSTANCE;
        }
        // cancelAll runs after the scheduler lock is released, so this method never holds both
        // locks at once.
        cancelAll();
    }

    /**
     * A Failure result only logs; a Success replaces and persists the snapshot and, when the hash
     * changed, reconfigures the dependents.
     */
    public final void applyConfig(String str) {
        try {
            ConfigResult result = this.configSource.parse(str);
            if (result instanceof ConfigResult.Success) {
                ConfigResult.Success success = (ConfigResult.Success) result;
                PrivacyConfig holder = configHolder;
                // Captured before holder.current is replaced so the hash comparison below still
                // sees the old snapshot.
                ConfigSnapshot previous = holder.current;
                ConfigSnapshot parsed = success.config;
                MeasurementConfig createDefault = MeasurementConfig.DefaultConfigFactory.createDefault();
                List<TaskConfig> taskItemConfigs = DefaultTasks.ITEMS;
                Iterator<TaskConfig> it;
                Objects.requireNonNull(taskItemConfigs, "taskItemConfigs");
                ArrayList<TaskConfig> list = new ArrayList<>();
                TaskConfigs taskConfigs = parsed.taskConfigs;
                String newHash = parsed.hash;
                list.addAll(taskConfigs.tasks);
                it = taskItemConfigs.iterator();

                // Default tasks are only added when no task with the same id is configured
                defaults:
                while (it.hasNext()) {
                    TaskConfig defaultTask = it.next();
                    if (!list.isEmpty()) {
                        for (TaskConfig existing : list) {
                            if (Intrinsics.areEqual((Object) existing.id, (Object) defaultTask.id)) {
                                continue defaults;
                            }
                        }
                    }
                    // Example: parsed ids [a, b] and defaults [b, c] give [a, b, c]; because list
                    // grows as defaults are added, a default repeating an earlier default's id is
                    // skipped as well.
                    list.add(defaultTask);
                }
                TaskConfigs parsedTaskConfigs = parsed.taskConfigs;
                TaskGroup group = parsedTaskConfigs.group;
                boolean useTelephonyCallState = parsedTaskConfigs.useTelephonyCallState;
                // The merged list replaces the task list in a copy of the parsed snapshot, keeping
                // its group and useTelephonyCallState.
                ConfigSnapshot merged = ConfigSnapshot.copy(parsed, null, new TaskConfigs(group, list, useTelephonyCallState), 63);
                ConfigResult.Success mergedResult = new ConfigResult.Success(merged);
                ConfigSnapshot snapshot = mergedResult.config;
                Objects.toString(snapshot);
                SdkComponent sdkComponent = holder.sdkComponent;
                ConfigSource source = sdkComponent.configSource();
                MeasurementConfigJson measurementJson = source.measurementJson;
                MeasurementConfig measurementConfig = snapshot.config;
                String hash = snapshot.hash;
                // Serialisation starts from the measurement config JSON, then adds task_config,
                // tasks and use_telephony_call_state to it.
                JSONObject configJson = MeasurementConfigJson.toJson(measurementJson, measurementConfig);
                TaskConfigsJson taskConfigsJson = source.taskConfigsJson;
                TaskConfigs snapshotTaskConfigs = snapshot.taskConfigs;
                TaskGroupJson groupJson = taskConfigsJson.groupJson;
                TaskGroup snapshotGroup = snapshotTaskConfigs.group;
                JSONObject taskConfigJson;
                // Any exception while serialising the cross-task delays replaces task_config with
                // JsonErrors.fallbackObject, so one bad delay does not stop the snapshot being
                // stored.
                try {
                    taskConfigJson = new JSONObject();
                    Object delays = snapshotGroup.delays;
                    ArrayList delayJsons = new ArrayList<>(CollectionUtils.copyOf((Iterable) delays));
                    for (Iterator iterator = ((Iterable) delays).iterator(); iterator.hasNext();) {
                        CrossTaskDelay delay = (CrossTaskDelay) iterator.next();
                        delayJsons.add(((DelayMapper) groupJson.delayMapper).toJson(delay));
                    }
                    JSONArray delaysArray = new JSONArray();
                    for (JSONObject delayJson : (ArrayList<JSONObject>) delayJsons) {
                        delaysArray.put(delayJson);
                    }
                    taskConfigJson.put("cross_task_delays", delaysArray);
                } catch (Exception e) {
                    taskConfigJson = JsonErrors.fallbackObject((CrashReporter) groupJson.crashReporter);
                }
                configJson.put("task_config", taskConfigJson);
                TaskJson taskJson = taskConfigsJson.taskJson;
                Iterable snapshotTasks = snapshotTaskConfigs.tasks;
                JSONArray tasksArray;
                try {
                    tasksArray = new JSONArray();
                    for (TaskConfig task : (Iterable<TaskConfig>) snapshotTasks) {
                        tasksArray.put(taskJson.toJson(task));
                    }
                } catch (Exception e) {
                    // Only JSONException is absorbed, leaving an empty tasks array; any other
                    // exception propagates out of applyConfig.
                    if (!(e instanceof JSONException)) {
                        throw e;
                    }
                    ((SdkComponent) taskJson.sdkComponent).crashReporter();
                    tasksArray = new JSONArray();
                }
                configJson.put("tasks", tasksArray);
                configJson.put("use_telephony_call_state", snapshotTaskConfigs.useTelephonyCallState);
                JSONObject contentJson = new JSONObject();
                contentJson.put("lastModifiedAt", snapshot.lastModifiedAt);
                contentJson.put("metaId", snapshot.metaId);
                contentJson.put("config_id", snapshot.configId);
                contentJson.put("config_hash", hash);
                contentJson.put("cohort_id", snapshot.cohortId);
                contentJson.put("config", configJson);
                // The stored document has the shape {"content": {lastModifiedAt, metaId,
                // config_id, config_hash, cohort_id, "config": {...}}}.
                JSONObject rootJson = new JSONObject();
                rootJson.put("content", contentJson);
                String json = rootJson.toString();
                if (json.length() > 0) {
                    // The merged snapshot becomes current, and its JSON is persisted under the key
                    // sdk_config_json-back.
                    holder.current = snapshot;
                    sdkComponent.getStorage().putString("sdk_config_json-back", json);
                }
                // Reconfiguration is skipped only for a non-empty hash equal to the previous one:
                // old "h1" with new "h1" skips, while new "h2" or "" runs.
                if (newHash.length() == 0 || !newHash.equals(previous.hash)) {
                    MeasurementConfig config = snapshot.config;
                    // The update time is recorded only when the merged snapshot's hash is
                    // non-empty.
                    if (hash.length() > 0) {
                        recordUpdateTime();
                    }
                    this.sdkRegistry.setConfiguredSdks(snapshot);
                    // scheduleAll reads holder.current, so it relies on the assignment above
                    // having run first.
                    scheduleAll();
                    String priorityList = config.sdkInSdkConfig.priorityList;
                    PriorityStore store = this.priorityStore;
                    // The previous priority list is swapped for the new one, and preferences are
                    // written only when the two differ.
                    if (!Intrinsics.areEqual((Object) (String) store.clientState.getAndSet(priorityList), priorityList)) {
                        PrefsWriter.write(store.prefs(), "sdkPriorityList", priorityList);
                    }
                    List<String> excludedSdks = config.backgroundConfig.excludedSdks;
                    this.exclusionRepository.update(excludedSdks);
                }
            } else if (result instanceof ConfigResult.Failure) {
                ConfigResult.Failure failure = (ConfigResult.Failure) result;
                // The whole raw input string goes into the log message together with the parse
                // error.
                String message = "Unable to initialise config: ".concat(str);
                Exception error = failure.error;
                CrashReporter.log(message, error);
            }
        } catch (JSONException e) {
            // JSONException from the put calls escapes unchecked through sneakyThrow, since this
            // method declares no checked exceptions.
            throw sneakyThrow(e);
        }
    }

    /**
     * Resets the registry first, unregisters every task's triggers under the registry lock, and
     * flushes only after that lock is released.
     */
    public final void cancelAll() {
        this.triggerRegistry.reset();
        TriggerRegistry registry = this.triggerRegistry;
        // Tasks are mapped again from the registry's own sdkComponent configuration, not from this
        // syncer's fields.
        List<TaskConfig> tasks = ((SdkComponent) registry.sdkComponent).configHolder().current.taskConfigs.tasks;
        ArrayList list = new ArrayList(CollectionUtils.copyOf(tasks));
        for (TaskConfig taskConfig : tasks) {
            list.add(((SdkComponent) registry.sdkComponent).taskMapper().map(taskConfig));
        }
        synchronized (registry.getLock()) {
            for (Task4 task : (ArrayList<Task4>) list) {
                Objects.requireNonNull(task, "task");
                TriggerRegistry.unregister(registry, task.primaryTrigger);
                TriggerRegistry.unregister(registry, task.secondaryTrigger);
            }
            Unit unit = Unit.INSTANCE;
        }
        registry.flush();
    }

    /**
     * Stores the current time in milliseconds under configType; the getClass() calls throw
     * NullPointerException if the reporter or holder is null.
     */
    public final void recordUpdateTime() {
        this.stateReporter.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        PrivacyConfig holder = this.configHolder;
        holder.getClass();
        String type = this.configType;
        Objects.requireNonNull(type, "type");
        holder.sdkComponent.getStorage().putLong(type, currentTimeMillis);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception is thrown unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(e), and the method
        // never returns normally.
        throw (T) thrown;
    }
}
