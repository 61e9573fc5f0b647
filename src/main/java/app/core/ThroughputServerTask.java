/*
 * Runs a UDP throughput test against a configured server and turns the outcome into a stored
 * ResultRecord. executeTest picks the configured server nearest the last device location, or else
 * the default host. It then sends packets through UdpThroughputRunner on worker threads while the
 * calling thread polls for completion or a deadline. The runner's output is folded into
 * SampleStats, copied into a ThroughputTestResult and converted by buildResult into a record
 * stored under resultKey. buildResult reads serverConfig, so executeTest must set it first.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.location.Location;
import android.os.BaseBundle;
import android.os.SystemClock;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ThroughputServerTask extends NetworkTestTask {

    /**
     * Supplies the thread tracker and worker thread factory used in each run.
     */
    public final AppConfig dependencies;
    public final DateFormatHolder dataSender;
    public final PacketValidator packetValidator;
    /**
     * Source of the last known device location used to choose the nearest server.
     */
    public final LocationTracker locationRepository;
    public final Context context;
    /**
     * Used both as the store key and as the test name written into the record.
     */
    public final String resultKey;
    public ServerTestConfig serverConfig;
    public ThroughputTestResult result;
    public final CountDownLatch latch;

    public ThroughputServerTask(
            final Context context,
            final AppConfig configHolder,
            final DateFormatHolder dataSender,
            final PacketValidator packetValidatorV3,
            final EmptyHolder3 storageHolder,
            final EventSink3 eventListener,
            final ConnectionWorker connectivityManager,
            final TaskScheduler taskExecutor,
            final LocationTracker locationRepository,
            final TaskLogger testLogger,
            final String taskName) {
        super(
                storageHolder,
                eventListener,
                dataSender,
                connectivityManager,
                taskExecutor,
                testLogger,
                TimeUnit.MILLISECONDS,
                taskName);
        // Only the validator and task name are null-checked here; the other dependencies are
        // stored or passed on as given.
        Intrinsics.checkParameterIsNotNull(
                packetValidatorV3, "packetValidatorV3");
        Intrinsics.checkParameterIsNotNull(
                taskName, "taskName");
        this.context = context;
        this.dependencies = configHolder;
        this.dataSender = dataSender;
        this.packetValidator = packetValidatorV3;
        this.locationRepository = locationRepository;
        this.resultKey = "THROUGHPUT_SERVER_RESPONSE";
        this.latch = new CountDownLatch(1);
    }

    @Override
    public final void executeTest(
            final long stopTimeMillis,
            String dataEndpoint,
            final boolean dataCompletionRate) {
        // The whole body is wrapped so that checked exceptions, such as InterruptedException from
        // the waits, can leave through sneakyThrow without being declared.
        try {
            Intrinsics.checkParameterIsNotNull(dataEndpoint, "dataEndpoint");
            super.executeTest(stopTimeMillis, dataEndpoint, dataCompletionRate);
            ServerTestConfig config = getConfigHolder().config.serverConfig;
            // Kept in a field because buildResult later reads the verification settings from it.
            serverConfig = config;
            // A zeroed result replaces any result left from an earlier run before the new test
            // begins.
            result = new ThroughputTestResult(0);
            AppConfig component = dependencies;
            LocationTracker locationRepo = locationRepository;
            Intrinsics.checkParameterIsNotNull(locationRepo, "locationRepository");
            ThreadTracker threadTracker = component.threadTracker;
            WorkerThreadFactory threadFactory = component.threadFactory;
            Intrinsics.checkParameterIsNotNull(threadFactory, "threadFactory");
            Context appContext = context;
            Intrinsics.checkParameterIsNotNull(appContext, "context");
            ContextHolder.context = appContext;
            logStage(this, "START");

            // Prefer the configured server closest to the last known device location
            DeviceLocation lastLocation = locationRepo.lastLocation;
            List<ServerEndpoint> servers = config.servers;
            ServerEndpoint nearestServer = null;
            try {
                // Needs at least one server and a device fix; otherwise nearestServer stays null
                // and the default host is used.
                if (!servers.isEmpty() && lastLocation.hasLocation()) {
                    Location deviceLocation = new Location("LastDevLoc");
                    deviceLocation.setLatitude(lastLocation.latitude);
                    deviceLocation.setLongitude(lastLocation.longitude);
                    double deviceLatitude = deviceLocation.getLatitude();
                    double deviceLongitude = deviceLocation.getLongitude();
                    // A device position outside the valid ranges skips the whole search instead of
                    // measuring distances from an invalid point.
                    if (-90.0 <= deviceLatitude && deviceLatitude <= 90.0
                            && -180.0 <= deviceLongitude && deviceLongitude <= 180.0) {
                        double minDistance = Double.MAX_VALUE;
                        for (ServerEndpoint server : servers) {
                            // A server with latitude or longitude of exactly 0.0 counts as having
                            // no position and is never chosen by distance.
                            if (server.latitude != 0.0 && server.longitude != 0.0) {
                                Location serverLocation = new Location("Server Loc");
                                serverLocation.setLatitude(server.latitude);
                                serverLocation.setLongitude(server.longitude);
                                double serverLatitude = serverLocation.getLatitude();
                                double serverLongitude = serverLocation.getLongitude();
                                if (-90.0 <= serverLatitude && serverLatitude <= 90.0
                                        && -180.0 <= serverLongitude && serverLongitude <= 180.0) {
                                    // distanceTo gives metres, and the strict less-than keeps the
                                    // earlier server on ties. Example: distances 1200, 800 and 800
                                    // pick the second server.
                                    double distance = serverLocation.distanceTo(deviceLocation);
                                    if (distance < minDistance) {
                                        nearestServer = server;
                                        minDistance = distance;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Falls back to the default server host
            }
            // nearestServer is also null when no server had usable coordinates.
            String serverHost = nearestServer != null ? nearestServer.host : config.serverHost;

            UdpThroughputRunner gadsExecutor = new UdpThroughputRunner();
            SampleStats sampleStats;

            // Holding the runner's monitor is required for the wait calls below. Each wait
            // releases it while sleeping, so other threads can take it in between.
            synchronized (gadsExecutor) {
                // Status starts as ERROR, so any path that never writes flags reports an error.
                sampleStats = new SampleStats(
                        config.packetCount,
                        config.packetSizeBytes,
                        config.packetDelayMs,
                        serverHost,
                        TestStatus.ERROR.getValue());

                // finished and received are polled below. received[0] is 0 while nothing has
                // arrived and negative when sending failed.
                gadsExecutor.finished = false;
                UdpThroughputRunner.RunnerCallback callback = gadsExecutor.new RunnerCallback();
                gadsExecutor.received = new long[1];
                Thread currentThread = Thread.currentThread();
                ScheduledFuture<?> future = null;
                UdpThroughputRunner.RunnerTask task = null;

                try {
                    // Marks this thread as busy with the test; the finally block untracks it.
                    threadTracker.track(currentThread);
                    gadsExecutor.socket = new DatagramSocket();
                    // Each socket read blocks for at most 2000 ms.
                    gadsExecutor.socket.setSoTimeout(2000);
                    long timing = SystemClock.elapsedRealtime();
                    final InetAddress address = InetAddress.getByName(serverHost);
                    // level holds how many milliseconds the DNS lookup took, measured with
                    // elapsedRealtime.
                    sampleStats.level = (int) (SystemClock.elapsedRealtime() - timing);

                    // tag holds the resolved IP address string, which later becomes the second
                    // element of the result's address list.
                    sampleStats.tag = address.getHostAddress();
                    gadsExecutor.prepare(
                            config.packetCount,
                            config.timeoutMs,
                            config.packetSizeBytes,
                            threadFactory
                    );
                    // Example: a timeoutMs of 5000 at elapsedRealtime 100000 gives a deadline of
                    // 105000.
                    final long deadline = SystemClock.elapsedRealtime() + config.timeoutMs;

                    task = new UdpThroughputRunner.RunnerTask(
                            gadsExecutor.socket,
                            address,
                            config.packetCount,
                            config.packetSizeBytes,
                            config.packetDelayMs,
                            config.port,
                            config.randomizePayload,
                            config.verificationVersion,
                            config.verificationPacketsToSend,
                            config.verificationPacketsSpacing,
                            callback,
                            threadFactory
                    );
                    // The returned future is cancelled and the task's executor shut down in the
                    // finally block.
                    future = task.start();
                    // The loop ends when the runner finishes, the deadline passes or received[0]
                    // turns negative. Each wait(20) wakes after at most 20 ms or on a notify.
                    while (true) {
                        if (!gadsExecutor.finished) {
                            boolean anyReceived = gadsExecutor.received[0] != 0L;
                            boolean sendFailed = gadsExecutor.received[0] < 0L;
                            if (SystemClock.elapsedRealtime() < deadline && !sendFailed) {
                                gadsExecutor.wait(20L);
                                continue;
                            }
                            if (sendFailed) {
                                // A value of -1 maps to ERROR, and any other negative value maps
                                // to SEND_PACKET_ERROR.
                                sampleStats.flags = gadsExecutor.received[0] == -1L
                                        ? TestStatus.ERROR.getValue()
                                        : TestStatus.SEND_PACKET_ERROR.getValue();
                                break;
                            }
                            // If the deadline passes with nothing received, the status is ERROR;
                            // if some packets arrived, it is TIMEOUT.
                            if (!anyReceived) {
                                sampleStats.flags = TestStatus.ERROR.getValue();
                                break;
                            }
                            sampleStats.flags = TestStatus.TIMEOUT.getValue();
                            break;
                        }

                        // Once the runner has finished, the bundle's own status under srtest_5 is
                        // used only when no first timestamp was recorded; otherwise the computed
                        // statistics decide.
                        BaseBundle resultBundle = gadsExecutor.resultBundle;
                        TestStatus errorStatus = TestStatus.ERROR;
                        int bundleStatus = resultBundle.getInt("srtest_5", errorStatus.getValue());
                        final long[] timestamps = gadsExecutor.resultBundle.getLongArray("srtest_2");
                        // A first timestamp of 0 counts as no data.
                        if (timestamps != null && timestamps[0] != 0L) {
                            int[] packetSizes = gadsExecutor.resultBundle.getIntArray("srtest_3");
                            sampleStats.formatArrays(gadsExecutor.received, timestamps, packetSizes);
                            sampleStats.segments = gadsExecutor.segments;
                            List listOfArrays = (List) gadsExecutor.resultBundle.getSerializable("srtest_6");
                            if (listOfArrays != null) {
                                sampleStats.blobs = listOfArrays;
                            }
                            UdpThroughputRunner.applyResults(config, timestamps, gadsExecutor.received, packetSizes, sampleStats);
                            // applyResults sets enabled, which decides between COMPLETED and
                            // ERROR.
                            if (sampleStats.enabled) {
                                sampleStats.flags = TestStatus.COMPLETED.getValue();
                                break;
                            }
                            sampleStats.flags = errorStatus.getValue();
                            break;
                        }
                        sampleStats.flags = bundleStatus;
                        break;
                    }

                } catch (Exception e) {
                    // DNS and socket failures write their own statuses into the stats. Any other
                    // exception is reported as ERROR but leaves flags at whatever value they
                    // already had, which starts as ERROR.
                    int testStatus = TestStatus.ERROR.getValue();
                    if (e instanceof UnknownHostException) {
                        testStatus = TestStatus.DNS_ERROR.getValue();
                        sampleStats.flags = testStatus;
                    } else if (e instanceof SocketException) {
                        testStatus = TestStatus.SOCKET_OPEN_FAILURE.getValue();
                        sampleStats.flags = testStatus;
                    }
                    TaskEvent.Detail detail = new TaskEvent.Detail(testStatus, "THROUGHPUT_SERVER_RESPONSE_TEST_STATUS");
                    reportError(e, detail);
                } finally {
                    // Cleanup order: stop the runner, close the socket if it is still open, cancel
                    // the scheduled sending without interrupting it, shut down the task's
                    // executor, then untrack the thread.
                    gadsExecutor.stop();
                    DatagramSocket socket = gadsExecutor.socket;
                    if (socket != null && !socket.isClosed()) {
                        gadsExecutor.socket.close();
                    }
                    if (future != null) {
                        future.cancel(false);
                    }
                    if (task != null) {
                        task.executor.shutdown();
                    }
                    threadTracker.untrack(currentThread);
                }
            }

            // label and tag are packed into a two-element list in that order, and flags carry the
            // status chosen above.
            result = new ThroughputTestResult(
                    sampleStats.upperBound,
                    sampleStats.lowerBound,
                    sampleStats.scale,
                    sampleStats.deviation,
                    sampleStats.variance,
                    sampleStats.average,
                    sampleStats.rowCount,
                    sampleStats.colCount,
                    sampleStats.total,
                    sampleStats.mode,
                    sampleStats.offset,
                    ListUtils.listOf(sampleStats.label, sampleStats.tag),
                    sampleStats.width,
                    sampleStats.height,
                    sampleStats.depth,
                    sampleStats.flags,
                    sampleStats.level,
                    sampleStats.longsText,
                    sampleStats.secondLongsText,
                    sampleStats.intsText,
                    sampleStats.segments,
                    sampleStats.blobs
            );
            logStage(this, "STOP");
            latch.countDown();
            latch.await();
            Task4 resultInformationHolder = resultStore;
            // A store is updated only when resultStore is set. The record is built once here for
            // store and again after finish for complete, both from the same result.
            if (resultInformationHolder != null) {
                String testName = resultKey;
                ThroughputTestResult pm = result;
                if (pm == null) {
                    Preconditions2.throwUninitialized("throughputServerResponseTestResult");
                    throw null;
                }
                String json = ((EventSink3) eventSink).toJson();
                Intrinsics.checkExpressionValueIsNotNull(json, "toJson(...)");
                resultInformationHolder.store(testName, buildResult(pm, json));
            }
            finish(stopTimeMillis);
            ThroughputTestResult pm = result;
            if (pm == null) {
                Preconditions2.throwUninitialized("throughputServerResponseTestResult");
                throw null;
            }
            Objects.toString(pm);
            ThroughputTestResult finalResult = result;
            if (finalResult == null) {
                Preconditions2.throwUninitialized("throughputServerResponseTestResult");
                throw null;
            }
            String json = ((EventSink3) eventSink).toJson();
            Intrinsics.checkExpressionValueIsNotNull(json, "toJson(...)");
            ResultRecord record = buildResult(finalResult, json);
            Task4 finalStore = resultStore;
            if (finalStore != null) {
                finalStore.complete(resultKey, record);
            }
        } catch (Throwable thrown) {
            // sneakyThrow throws the original Throwable itself, so this throw is never reached; it
            // only makes the branch end in a throw.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final String getResultKey() {
        return resultKey;
    }

    /**
     * Turns a finished result plus the event log JSON into a ResultRecord. It adds
     * packet-verification codes only when the server config uses verification version 2, and needs
     * serverConfig set by executeTest.
     */
    public final ResultRecord buildResult(
            ThroughputTestResult result,
            String eventLog
            ){
        Intrinsics.checkParameterIsNotNull(result, "result");
        Objects.toString(result);
        // 1. Get the encryption ID
        Integer encryptionId = serverConfig.verificationPacketEncryption;
        // 2. Map it to HashAlgorithm using the ID
        HashAlgorithm hashAlgorithm = null;
        // Finds the HashAlgorithm whose id equals verificationPacketEncryption; a null id never
        // matches.
        for (HashAlgorithm candidate : HashAlgorithm.getEntries()) {
            int candidateId = candidate.getId();
            if (encryptionId != null && candidateId == encryptionId.intValue()) {
                hashAlgorithm = candidate;
                break;
            }
        }
        HashAlgorithm hashAlgorithm2 = (hashAlgorithm != null) ? hashAlgorithm : HashAlgorithm.SHA256; // Default to SHA256 if not found

        List<byte[]> sentPacketList = result.sentPackets;
        List<byte[]> receivedPacketList = result.receivedPackets;

        List<Integer> verificationResults = new ArrayList<>();

        // Gives one code per sent packet, in sent order. Example: three sent packets where the
        // first verifies, the second has no reply and the third fails validation give [1, -1, 0].
        if (sentPacketList != null && receivedPacketList != null) {
            for (byte[] sentData : sentPacketList) {
                byte[] receivedData = null;
// 在接收的数据包中找到首字节相同的项
                for (byte[] item : receivedPacketList) {
                    // Matching uses only the first byte, so two sent packets with the same first
                    // byte are both checked against the first reply that has it.
                    if (item[0] == sentData[0]) {
                        receivedData = item;
                        break;
                    }
                }
// 如果找到了对应的接收数据包
                if (receivedData != null) {
                    if (receivedData[25] != 2) {
// 第25字节不为2时结果标记为-2
                        verificationResults.add(-2);
                    } else {
                        byte[] receivedDigest = ByteUtils.slice(receivedData, 26, 32);
                        byte[] sentDigest = (sentData != null) ?
                                ByteUtils.slice(sentData, 26, 32) :
                                new byte[0];
                        // The validator receives the slices taken with arguments 26 and 32 from
                        // each packet, together with the chosen algorithm.
                        if (packetValidator.isValid(sentDigest, receivedDigest, hashAlgorithm2)) {
                            verificationResults.add(1);
                        } else {
                            verificationResults.add(0);
                        }
                    }
                } else {
                    verificationResults.add(-1);
                }
            }
        }
        String sentPackets;
        // With no codes, because either list is null or no packets were sent, the field is null
        // rather than "[]".
        if (!verificationResults.isEmpty()) {
            int[] resultArray = CollectionUtils2.toIntArray(verificationResults);
            sentPackets = Arrays.toString(resultArray);
            Intrinsics.checkExpressionValueIsNotNull(sentPackets, "toString(...)");
        } else {
            sentPackets = null;
        }

        long startTime = getStartTimeMillis();
        long endTime = endTimeMillis;
        dataSender.getClass();
        long currentTime = System.currentTimeMillis();
        String connection = connectionType;
        double upperBound = result.upperBound;
        double lowerBound = result.lowerBound;
        double scale = result.scale;
        double deviation = result.deviation;
        double variance = result.variance;
        double average = result.average;
        int rowCount = result.rowCount;
        int colCount = result.colCount;
        double total = result.total;
        int mode = result.mode;
        double offset = result.offset;
        String label = result.label;
        int width = result.width;
        int height = result.height;
        int depth = result.depth;
        // A connection change during the test overrides whatever status the test produced.
        int status = connectionChanged ? TestStatus.CONNECTION_CHANGED.getValue() : result.flags;
        int level = result.level;
        String longsText = result.longsText;
        String secondLongsText = result.secondLongsText;
        String intsText = result.intsText;
        Integer verificationVersion;
        Integer configuredVersion = serverConfig.verificationVersion;
        // The version and the verification string are reported only for version 2; a null or any
        // other version leaves both null.
        if (configuredVersion != null && configuredVersion.intValue() == 2) {
            verificationVersion = serverConfig.verificationVersion;
        } else {
            verificationVersion = null;
        }

        Integer currentVersion = serverConfig.verificationVersion;
        String verificationResult;
        if (currentVersion == null || currentVersion.intValue() != 2) {
            verificationResult = null;
        } else {
            verificationResult = sentPackets;
        }

        String deviceId = this.deviceId;
        String testInfo = this.resultKey;
        return new ResultRecord(
                startTime,
                endTime,
                deviceId,
                currentTime,
                connection,
                testInfo,
                upperBound,
                lowerBound,
                scale,
                deviation,
                variance,
                average,
                rowCount,
                colCount,
                total,
                mode,
                offset,
                label,
                width,
                height,
                depth,
                status,
                level,
                longsText,
                secondLongsText,
                intsText,
                eventLog,
                verificationVersion,
                verificationResult);
    }

    // Rethrows checked exceptions such as InterruptedException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so no ClassCastException occurs and the original object is
        // thrown unchanged.
        throw (T) thrown;
    }
}
