/*
 * Evaluates the connectivity recipes from the assistant's configuration against the measurements
 * stored for one run time, then publishes the outcome. execute looks up those measurements and
 * keeps the result of each recipe whose conditions hold. It drops results with priority -1 and
 * passes the rest through two functions. The results, the evaluation time and a random id go into
 * a ConnectivityCheckResult, which is stored in a field, mapped to JSON and broadcast to receivers
 * that hold the app's assistant permission. The result is then handed to the callback, which reads
 * it back from the field, so the field must be set first.
 */
package app.core;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public final class ConnectivityCheckTask extends BaseTask {
    public final Context context;
    public final String taskName;
    public final DateFormatHolder timeSource;
    public final AssistantJobToBroadcastMapper broadcastMapper;
    /**
     * Assigned on each execute call before the callback step reads it; null until a run has got
     * that far.
     */
    public ConnectivityCheckResult connectivityCheckResult;
    public final WelneVo assistant;

    /**
     * The taskName argument is null-checked and passed to the base class, but the field always
     * holds CONNECTIVITY_ASSISTANT, and getTaskName and the callback use that value.
     */
    public ConnectivityCheckTask(WelneVo assistant, DateFormatHolder timeSource, Context context, AssistantJobToBroadcastMapper broadcastMapper, EmptyHolder3 callback, String taskName) {
        super(callback, taskName);
        Intrinsics.checkNotNull(assistant, "assistant");
        Intrinsics.checkNotNull(broadcastMapper, "assistantJobToBroadcastMapper");
        Intrinsics.checkNotNull(taskName, "taskName");
        this.assistant = assistant;
        this.timeSource = timeSource;
        this.context = context;
        this.broadcastMapper = broadcastMapper;
        this.taskName = "CONNECTIVITY_ASSISTANT";
    }

    @Override
    public final void execute(long runTime, String dataEndpoint, boolean scheduled) {
        try {
            Intrinsics.checkNotNull(dataEndpoint, "dataEndpoint");
            super.execute(runTime, dataEndpoint, scheduled);
            this.timeSource.getClass();
            // Marks the start of the evaluation only; the broadcast and callback are outside the
            // measured duration.
            long startTime = System.currentTimeMillis();
            WelneVo assistant = this.assistant;
            assistant.getClass();
            ArrayList<RecipeResult> results = new ArrayList<>();
            MeasurementStore store = assistant.store;
            List records;
            // The lookup by runTime happens while holding the map's monitor, so writers that lock
            // the same map cannot change it during the read.
            synchronized (store.measurements) {
                records = store.measurements.get(runTime);
            }
            List measurements;
            if (records != null) {
                measurements = CollectionUtils.copyOf(records);
            } else {
                measurements = null;
            }

            List<RecipeResult> checkResults;
            // With no measurements stored for this run time, or an empty list, no recipe is
            // evaluated and checkResults is empty.
            if (measurements != null && !measurements.isEmpty()) {
                for (Recipe recipe : CollectionUtils.copyOf(assistant.settings.source.config.assistantConfig.recipes)) {
                    RecipeEvaluator evaluator = assistant.evaluator;
                    evaluator.getClass();
                    List<RecipeCondition> anyConditions = recipe.anyConditions;
                    List<RecipeCondition> allConditions = recipe.allConditions;
                    RecipeResult matchedResult;
                    // A recipe with neither any-conditions nor all-conditions never matches and
                    // adds nothing.
                    if (!measurements.isEmpty() && (!anyConditions.isEmpty() || !allConditions.isEmpty())) {
                        // Condition paths look like "<type>.<field>"; keep one condition per measurement type
                        HashSet<String> allTypes = new HashSet<>();
                        ArrayList<RecipeCondition> distinctAll = new ArrayList<>();
                        for (RecipeCondition condition : allConditions) {
                            if (allTypes.add((String) StringSplit.split(condition.path, new String[]{"."}).get(0))) {
                                distinctAll.add(condition);
                            }
                        }
                        HashSet<String> anyTypes = new HashSet<>();
                        ArrayList<RecipeCondition> distinctAny = new ArrayList<>();
                        for (RecipeCondition condition : anyConditions) {
                            if (anyTypes.add((String) StringSplit.split(condition.path, new String[]{"."}).get(0))) {
                                distinctAny.add(condition);
                            }
                        }
                        // All-conditions come first and any-conditions second, and the list is
                        // deduplicated by type again. As a result, requiredTypeCount is the number
                        // of distinct measurement types the recipe names. Example: all =
                        // [wifi.rssi, wifi.ssid] and any = [cell.dbm] give two types, WIFI and
                        // CELL.
                        LinkedHashSet<RecipeCondition> combined = new LinkedHashSet<>();
                        combined.addAll(distinctAll);
                        combined.addAll(distinctAny);
                        HashSet<String> combinedTypes = new HashSet<>();
                        ArrayList<RecipeCondition> distinctConditions = new ArrayList<>();
                        for (RecipeCondition condition : combined) {
                            if (combinedTypes.add((String) StringSplit.split(condition.path, new String[]{"."}).get(0))) {
                                distinctConditions.add(condition);
                            }
                        }
                        int requiredTypeCount = distinctConditions.size();
                        int capacity = CollectionHelpers.sizeOrDefault(distinctConditions);
                        ArrayList<String> requiredTypes = new ArrayList<>(capacity);
                        for (RecipeCondition condition : distinctConditions) {
                            // Upper-cased with Locale.ROOT so that it compares equal to
                            // measurement.getType() whatever the device locale.
                            String type = ((String) StringSplit.split(condition.path, new String[]{"."}).get(0)).toUpperCase(Locale.ROOT);
                            requiredTypes.add(type);
                        }
                        // This counts distinct types. With WIFI and CELL required, measurements
                        // WIFI, WIFI and CELL give 2, so the recipe applies.
                        HashSet<String> presentTypes = new HashSet<>();
                        for (Measurement measurement : (List<Measurement>) measurements) {
                            if (requiredTypes.contains(measurement.getType())) {
                                presentTypes.add(measurement.getType());
                            }
                        }
                        // The recipe only applies when a measurement exists for every referenced type
                        if (presentTypes.size() == requiredTypeCount) {
                            // A null flag means no condition of that kind applied to any
                            // measurement, which is kept apart from a condition that was tested
                            // and failed.
                            Boolean anyMatched = null;
                            Boolean allMatched = null;
                            for (Measurement measurement : (List<Measurement>) measurements) {
                                Measurement target;
                                // For a composite measurement the conditions are tested against
                                // one item's fields, while the type check below still uses the
                                // outer measurement's type.
                                if (measurement instanceof CompositeMeasurement) {
                                    List<MeasurementItem> items = ((CompositeMeasurement) measurement).items;
                                    // Prefer the selected item, otherwise the first one
                                    MeasurementItem selectedItem = null;
                                    for (MeasurementItem item : items) {
                                        ItemDetails details = item.details;
                                        if (details != null && Intrinsics.areEqual(details.selected, Boolean.TRUE)) {
                                            selectedItem = item;
                                            break;
                                        }
                                    }
                                    if (selectedItem == null) {
                                        selectedItem = CollectionUtils.firstOrNull(items);
                                    }
                                    // A composite with no items adds no condition outcome and
                                    // evaluation moves to the next measurement.
                                    if (selectedItem == null) {
                                        ((CrashReporter) evaluator.crashReporter).getClass();
                                        continue;
                                    }
                                    target = selectedItem;
                                } else {
                                    target = measurement;
                                }
                                // Condition paths look up values in this map by the part after the
                                // dot; a missing key yields null, which is passed to matches as
                                // is.
                                Map<String, Object> values = ((MeasurementMapper) evaluator.measurementMapper).toMap(target);
                                // Every all-condition is tried, not just the deduplicated ones,
                                // and only those whose type equals this measurement's type count.
                                for (RecipeCondition condition : allConditions) {
                                    List parts = StringSplit.split(condition.path, new String[]{"."});
                                    String type = (String) parts.get(0);
                                    String fieldName = (String) parts.get(1);
                                    String measurementType = measurement.getType();
                                    String upperType = type.toUpperCase(Locale.ROOT);
                                    if (Intrinsics.areEqual(measurementType, upperType)) {
                                        Object value = values.get(fieldName);
                                        // For CELLS_INFO and http_head_latency, matched
                                        // case-insensitively, the condition and value are replaced
                                        // by the adjusted pair before matching.
                                        if (StringEquality.equals(fieldName, "CELLS_INFO", true)) {
                                            ValuePair adjusted = RecipeEvaluator.adjustCellsInfo(parts, value, condition);
                                            condition = (RecipeCondition) adjusted.first;
                                            value = adjusted.second;
                                        }
                                        if (StringEquality.equals(fieldName, "http_head_latency", true)) {
                                            ValuePair adjusted = RecipeEvaluator.adjustHttpHeadLatency(parts, value, condition);
                                            condition = (RecipeCondition) adjusted.first;
                                            value = adjusted.second;
                                        }
                                        boolean conditionMet = RecipeEvaluator.matches(condition, value);
                                        // allMatched is the AND over every applicable condition on
                                        // every measurement. Example: with two WIFI measurements,
                                        // a condition true on one and false on the other makes it
                                        // false.
                                        if (allMatched == null) {
                                            allMatched = conditionMet;
                                        } else {
                                            allMatched = allMatched && conditionMet;
                                        }
                                    }
                                }
                                for (RecipeCondition condition : anyConditions) {
                                    List parts = StringSplit.split(condition.path, new String[]{"."});
                                    String type = (String) parts.get(0);
                                    String fieldName = (String) parts.get(1);
                                    String measurementType = measurement.getType();
                                    String upperType = type.toUpperCase(Locale.ROOT);
                                    if (!Intrinsics.areEqual(measurementType, upperType)) {
                                        continue;
                                    }
                                    Object value = values.get(fieldName);
                                    if (StringEquality.equals(fieldName, "CELLS_INFO", true)) {
                                        ValuePair adjusted = RecipeEvaluator.adjustCellsInfo(parts, value, condition);
                                        condition = (RecipeCondition) adjusted.first;
                                        value = adjusted.second;
                                    }
                                    if (StringEquality.equals(fieldName, "http_head_latency", true)) {
                                        ValuePair adjusted = RecipeEvaluator.adjustHttpHeadLatency(parts, value, condition);
                                        condition = (RecipeCondition) adjusted.first;
                                        value = adjusted.second;
                                    }
                                    boolean conditionMet = RecipeEvaluator.matches(condition, value);
                                    // anyMatched is the OR over every applicable condition on
                                    // every measurement, so a single true outcome is enough.
                                    if (anyMatched == null) {
                                        anyMatched = conditionMet;
                                        continue;
                                    }
                                    anyMatched = anyMatched || conditionMet;
                                }
                            }
                            boolean recipeMatched;
                            // When only one kind of condition was tested, its flag decides. When
                            // both were tested, both must be true. When neither was tested,
                            // areEqual against TRUE fails and the recipe does not match. Example:
                            // anyMatched true with allMatched null gives a match; with allMatched
                            // false it does not.
                            if (anyMatched != null && allMatched == null) {
                                recipeMatched = anyMatched;
                            } else if (anyMatched == null && allMatched != null) {
                                recipeMatched = allMatched;
                            } else {
                                recipeMatched = Intrinsics.areEqual(allMatched, Boolean.TRUE) && Intrinsics.areEqual(anyMatched, Boolean.TRUE);
                            }
                            if (recipeMatched) {
                                matchedResult = recipe.result;
                            } else {
                                matchedResult = null;
                            }
                        } else {
                            matchedResult = null;
                        }
                    } else {
                        matchedResult = null;
                    }
                    if (matchedResult != null) {
                        results.add(matchedResult);
                    }
                }

                // Results whose priority is -1 are excluded from the published list.
                ArrayList<RecipeResult> prioritized = new ArrayList<>();
                for (RecipeResult result : results) {
                    if (result.priority != -1) {
                        prioritized.add(result);
                    }
                }

                Iterable resultsIterable;
                if (prioritized.isEmpty()) {
                    resultsIterable = EmptyCollections.EMPTY_LIST;
                } else {
                    resultsIterable = prioritized;
                }

                // The kept results and an ArrayFunction holding ZoneHelper.ROOT and
                // ResultHelper.ROOT go to CollectionUtils.applyAll, whose return value becomes the
                // published list.
                checkResults = CollectionUtils.applyAll(resultsIterable, new ArrayFunction(new Function1[]{ZoneHelper.ROOT, ResultHelper.ROOT}));
            } else {
                checkResults = EmptyCollections.EMPTY_LIST;
            }

            this.timeSource.getClass();
            // Evaluation time in milliseconds; a start of 1000 and an end of 1042 give 42.
            long dur = System.currentTimeMillis() - startTime;

            long elapsed = this.getElapsed();
            String name = this.assistantName;
            String taskn = this.taskName;
            this.timeSource.getClass();
            long curts = System.currentTimeMillis();
            // A fresh random id is made for each result.
            String uuid = UUID.randomUUID().toString();
            NullChecks.checkExpressionValue(uuid, "toString(...)");
            ConnectivityCheckResult checkResult = new ConnectivityCheckResult(elapsed, runTime, name, taskn, dataEndpoint, curts, checkResults, dur, uuid);
            this.connectivityCheckResult = checkResult;
            // The mapper's output is cast to JSONObject both here and for the broadcast extra, so
            // it must return one.
            Object json = this.broadcastMapper.map(checkResult);
            ((JSONObject) json).toString(4);
            Context sc = this.context;
            Intent i = new Intent();
            i.setAction("sdk.assistant.action.new_result_received");
            // The compact JSON text goes in ASSISTANT_RESULT, and the base class's assistantName
            // goes in ASSISTANT_TASK_NAME.
            i.putExtra("ASSISTANT_RESULT", ((JSONObject) json).toString());
            i.putExtra("ASSISTANT_TASK_NAME", this.assistantName);
            Context ctx = sc.getApplicationContext();
            if (ctx != null) {
                // Only receivers holding the permission named from this package get the broadcast;
                // nothing is sent when the application context is null.
                ctx.sendBroadcast(i, sc.getPackageName() + ".assistant.RECEIVE_BROADCAST_PERMISSION");
            }

            // lastRun and state are updated after the broadcast and before the callback, so the
            // callback sees the run as finished.
            this.lastRun = runTime;
            this.state = VideoTestState.FINISHED;
            Task4 callback = this.callback;
            if (callback != null) {
                String callbackTaskName = this.taskName;
                ConnectivityCheckResult deliveredResult = this.connectivityCheckResult;
                // The field was assigned earlier in this call, so this branch does not run on a
                // normal path.
                if (deliveredResult == null) {
                    NullChecks.throwUninitialized("connectivityCheckResult");
                    throw null;
                }

                callback.deliver(callbackTaskName, deliveredResult);
            }
        } catch (Throwable thrown) {
            // Rethrows the original Throwable without wrapping it, so callers see the same
            // exception type.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final String getTaskName() {
        return this.taskName;
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
