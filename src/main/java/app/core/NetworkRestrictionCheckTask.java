/*
 * Runs one background network restriction check as a job. execute picks a random HEAD endpoint
 * from the job's latency config, runs one HEAD request through a runner built from the config's
 * HTTP client, parser and clock, then sleeps out the rest of the configured wait. It then judges
 * the outcome: the connection state first if enabled, and the response code only if that check
 * passed. The result is recorded in completedTime and state and reported to the listener as an
 * error or as finished.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import android.net.NetworkInfo;

public final class NetworkRestrictionCheckTask extends JobItem {
    public NetworkRestrictionCheckTask(final AppConfig measurementItem, final DateFormatHolder dateProvider, final NetworkStateReader2 nta, final EmptyHolder3 resultContainer, final String taskName) {
        super(resultContainer, taskName);
        Intrinsics.checkNotNull(taskName, "taskName");
        // getTaskName returns this fixed tag, not the taskName passed to the base constructor.
        this.checkTag = "CHECK_BACKGROUND_NETWORK_RESTRICTIONS";
        this.location = measurementItem;
        this.timer = dateProvider;
        this.connectivityProvider = nta;
    }

    public final AppConfig location;
    public final DateFormatHolder timer;
    public final NetworkStateReader2 connectivityProvider;

    @Override
    public final String getTaskName() {
        return this.checkTag;
    }

    @Override
    public final void execute(long startTime, String dataEndpoint, boolean resume) {
        Intrinsics.checkNotNull(dataEndpoint, "dataEndpoint");
        super.execute(startTime, dataEndpoint, resume);

        MeasurementConfig exc = this.getJobConfig().measurementConfig;
        HttpHeadLatencyConfig ml = exc.httpHeadLatencyConfig;
        NetworkRestrictionsConfig y = exc.networkRestrictionsConfig;
        long timeout = y.waitTimeMs;

        HeadRequestRunner op = new HeadRequestRunner(this.location.httpClient, this.location.responseParser, this.location.clock);
        long testStartTime = System.currentTimeMillis();

        HeadEndpointConfig item = (HeadEndpointConfig) CollectionUtils2.randomElement(ml.endpoints, DefaultRandom.INSTANCE);
        HeadLatencyResult groupType1 = op.execute(new HeadLatencyResult(item.name, item.url, Long.valueOf(item.connectTimeoutMs), Long.valueOf(item.readTimeoutMs)), item);

        long testEndTime = System.currentTimeMillis();
        // waitTimeMs is a total budget that includes the request. With 5000 ms and a request
        // taking 1200 ms, the thread sleeps 3800 ms; a 6000 ms request gives -1000 and no sleep.
        long timeoutRemain = timeout - (testEndTime - testStartTime);
        if (timeoutRemain > 0L) {
            try {
                Thread.sleep(timeoutRemain);
            } catch (InterruptedException e) {
                // An interrupt during the sleep escapes unchecked, so execute exits without
                // setting state or notifying the listener. The thread's interrupt flag stays
                // cleared.
                throw sneakyThrow(e);
            }
        }

        boolean errors = false;
        if(y.checkConnection) {
            final Integer currentStateCode = this.connectivityProvider.getDetailedStateOrdinal();
            // A null ordinal falls back to 0, which is the ordinal of IDLE, so an unknown state
            // counts as not connected.
            int stateCode = 0;
            if (currentStateCode != null) {
                stateCode = currentStateCode;
            }
            int groupType2 = NetworkInfo.DetailedState.CONNECTED.ordinal();
            if (!Intrinsics.areEqual(stateCode == groupType2, true)) {
                errors = true;
            }
        }

        // Runs only when the connection check did not already fail. Any code outside 200 to 299 is
        // an error: 204 passes, while 301 or 404 fail.
        if (!errors && y.checkResponseCode) {
            if(groupType1.responseCode < 200 || groupType1.responseCode > 299)
                errors = true;
        }

        Task4 groupType2;
        if(errors) {
            // Both branches store the startTime argument as completedTime, not the time at which
            // the check ended.
            this.completedTime = startTime;
            this.state = VideoTestState.ERROR;
            groupType2 = this.listener;
            if(null != groupType2)
                groupType2.onError(this.getTaskName(), "no_connection");
        } else {
            this.completedTime = startTime;
            this.state = VideoTestState.FINISHED;
            groupType2 = this.listener;
            if(null != groupType2)
                groupType2.onFinished(this.getTaskName(), (String)null);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the checked exception propagates unchanged, and
        // the declared RuntimeException return value is never produced.
        throw (T) thrown;
    }

    public final String checkTag;
}
