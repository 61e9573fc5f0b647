/*
 * Measures the download throughput of one HTTP(S) transfer and reports it as a ResultRecord.
 * runTest parses the task's JSON config and picks a size label and id. It then resolves the host,
 * connects, and reads the body until the stream ends, the configured window runs out or
 * ThroughputCalculator flags a connection change. ThroughputCalculator holds state shared across
 * the run (byte counts, start time, samples), so runTest resets it before and after; it starts and
 * stops that state's sampling only when a warmup period is set. Values flow from a ResultBuilder
 * into a ThroughputResult, then through buildResult to the listener, first via onResult and, after
 * postProcess, via onFinished.
 */
package app.core

import android.content.Context
import android.net.TrafficStats
import android.os.SystemClock
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.net.InetAddress
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownServiceException
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Arrays
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext

/**
 * The context is used only to look up the app's uid for per-uid traffic counters, and a null
 * context leaves uid at 0. The other dependencies go to NetworkTestTask, with milliseconds as its
 * time unit.
 */
class ThroughputDownloadTest(
    private val context: Context?,
    private val appConfig: AppConfig,
    private val dateFormatHolder: DateFormatHolder,
    testDeps: EmptyHolder3,
    eventSink: EventSink3,
    connectionWorker: ConnectionWorker,
    taskScheduler: TaskScheduler,
    executorProvider: ExecutorProvider,
    taskName: String
) : NetworkTestTask(
    testDeps, eventSink, dateFormatHolder, connectionWorker,
    taskScheduler, executorProvider, TimeUnit.MILLISECONDS, taskName
) {

    private val testType = "THROUGHPUT_DOWNLOAD"
    /**
     * Set to an empty ThroughputResult at the start of runTest and replaced once measurement ends;
     * being lateinit, reading it before runTest throws.
     */
    private lateinit var throughputDownloadResult: ThroughputResult
    private val doneLatch = CountDownLatch(1)

    @Suppress("LongMethod", "NestedBlockDepth", "ComplexMethod", "CyclomaticComplexMethod",
        "MemberVisibilityCanBePrivate"
    )
    /**
     * Runs the whole test synchronously on the calling thread. Each stage sets errorCode before
     * its risky step, so a thrown exception is reported under the stage that failed: a bad URL
     * gives INCORRECT_URL, an unresolvable host DNS_ERROR and a failed connect
     * REMOTE_CONNECTION_FAILURE.
     */
    override fun runTest(delayMs: Long, dataEndpoint: String, runBackground: Boolean) {
        super.runTest(delayMs, dataEndpoint, runBackground)

        val modalessMode = getTask().config.throughputDownloadConfig

        throughputDownloadResult = ThroughputResult()

        val clock = appConfig.clock
        val threadFactory = appConfig.handlerThreadFactory

        modalessMode.toString()
        // The cast throws if the JSON describes another config type; this happens before the try
        // block and before START is sent, so the exception leaves runTest and no listener is
        // called.
        val modalessConfig = TestConfig.fromJson(
            JsonUtils.toJsonObject(modalessMode.configJson)) as ThroughputDownloadTestConfig
        modalessConfig.toString()
        val testSize = modalessConfig.testSize

        val testSizePair = when (testSize) {
            TestSize.MICRO_TEST -> TestSizeSpec.MICRO_TEST
            TestSize.SMALL_TEST -> TestSizeSpec.SMALL_TEST
            TestSize.MEDIUM_TEST -> TestSizeSpec.MEDIUM_TEST
            TestSize.MEDIUM_LARGE_TEST -> TestSizeSpec.MEDIUM_LARGE_TEST
            TestSize.THREE_ONE-> TestSizeSpec.THREE_ONE
            TestSize.LARGE_TEST -> TestSizeSpec.LARGE_TEST
            TestSize.HUGE_TEST -> TestSizeSpec.HUGE_TEST
            TestSize.CONTINUOUS_TEST -> TestSizeSpec.CONTINUOUS_TEST
            TestSize.MASSIVE_TEST2010 -> TestSizeSpec.MASSIVE_TEST2010
            TestSize.MASSIVE_TEST3015 -> TestSizeSpec.MASSIVE_TEST3015
            TestSize.MASSIVE_TEST5025 -> TestSizeSpec.MASSIVE_TEST5025
            TestSize.MASSIVE_TEST205 -> TestSizeSpec.MASSIVE_TEST205
            TestSize.MASSIVE_TEST305 -> TestSizeSpec.MASSIVE_TEST305
            TestSize.MASSIVE_TEST505 -> TestSizeSpec.MASSIVE_TEST505
            TestSize.MASSIVE_TEST3010 -> TestSizeSpec.MASSIVE_TEST3010
            TestSize.MASSIVE_TEST5010 -> TestSizeSpec.MASSIVE_TEST5010
            TestSize.NR_NSA_TEST_10_1 -> TestSizeSpec.NR_NSA_TEST_10_1
            TestSize.NR_NSA_TEST_20_1 -> TestSizeSpec.NR_NSA_TEST_20_1
            TestSize.NR_NSA_TEST_30_1 -> TestSizeSpec.NR_NSA_TEST_30_1
            TestSize.NR_NSA_TEST_50_1 -> TestSizeSpec.NR_NSA_TEST_50_1
            TestSize.CONTINUOUS_TEST_100_50 -> TestSizeSpec.CONTINUOUS_TEST_100_50
            TestSize.CONTINUOUS_TEST_1000_50 -> TestSizeSpec.CONTINUOUS_TEST_1000_50
            TestSize.TWO_TWO -> TestSizeSpec.TWO_TWO
            TestSize.FIVE_TWO -> TestSizeSpec.FIVE_TWO
            TestSize.TEN_TWO -> TestSizeSpec.TEN_TWO
            TestSize.FIVE_FIVE -> TestSizeSpec.FIVE_FIVE
            TestSize.TEN_TEN -> TestSizeSpec.TEN_TEN
            else -> null
        }
        // A TestSize that falls to else gives no label and id 0, so the request goes to serverUrl
        // unchanged and the result carries size 0.
        val sizeLabel = testSizePair?.label ?: ""
        val sizeId = testSizePair?.id ?: 0

        notifyDetailedState("START")

        // will hold the throughput test result
        val result = ResultBuilder(
            TestStatus.ERROR.value)

        // Falls back to uid 0 when there is no context or the package lookup throws.
        val uid = try {
            val info = context?.let {
                val packageName = it.packageName
                it.packageManager.getApplicationInfo(packageName, 0)
            }
            info?.uid ?: 0
        } catch (ex: Exception) {
            0
        }

        // Find out whether app specific TrafficStats are supported on this device
        val trafficMode = if (TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED.toLong()) {
            // The mode is 1 when the per-uid receive counter works, 2 when only the device total
            // works and 3 when neither does; getByteCount and calculateThroughput both receive it.
            if (TrafficStats.getTotalRxBytes() == TrafficStats.UNSUPPORTED.toLong()) {
                3
            } else {
                2
            }
        } else {
            1
        }

        ContextHolder.context = context
        result.warmupPeriodMs = modalessConfig.warmupPeriodMs
        val url = modalessConfig.serverUrl + sizeLabel
        val durationMs = modalessConfig.durationMs
        // -32768 marks an address that is not available
        result.host = "-32768"
        result.ipAddress = "-32768"
        // Holds the status to report if the next step throws, and is advanced just before each
        // stage below.
        var errorCode = TestStatus.INCORRECT_URL

        ThroughputCalculator.reset()
        ThroughputCalculator.warmupPeriodMs = result.warmupPeriodMs

        // True whenever warmupPeriodMs is positive, before any data is read; it only gates
        // starting and stopping device sampling.
        var pastWarmup = false
        if (ThroughputCalculator.warmupPeriodMs > 0) {
            pastWarmup = true
        }

        // clock.begin and clock.end bracket this block. return@let leaves only this block, so the
        // result building after it still runs.
        Thread.currentThread().let {
            var inputStream: InputStream? = null
            var bufferedInputStream: BufferedInputStream? = null

            try {
                clock.begin(it)
                if (pastWarmup) {
                    // Gives the sampling task a fresh list to fill for this run.
                    ThroughputCalculator.deviceSamples = ArrayList()
                    ThroughputCalculator.startSampling(ThroughputCalculator.samplingTask, threadFactory)
                }
                val strUrl = URL(url)
                errorCode = TestStatus.CONNECTION_CONFIG_ERROR
                val connection = strUrl.openConnection()

                // Plain HTTP skips this. Init with null managers uses the platform's default key
                // and trust managers, and failures raise NoSuchAlgorithmException or
                // KeyManagementException, which the catch maps to their own codes.
                if (connection is HttpsURLConnection) {
                    val ctx = SSLContext.getInstance("TLS")
                    val secureRandom = SecureRandom()
                    ctx.init(null, null, secureRandom)
                    connection.sslSocketFactory = ctx.socketFactory
                }

                // Both waits are capped at 10 s. A stalled read raises SocketTimeoutException,
                // which maps to TIMEOUT_CONNECTING_TO_REMOTE even in the middle of the transfer.
                connection.connectTimeout = SOCKET_TIME_OUT
                connection.readTimeout = SOCKET_TIME_OUT
                val byteArray = ByteArray(ThroughputCalculator.bufferSize)
                result.host = strUrl.host
                val startTimeStampOfTask = SystemClock.elapsedRealtime()
                errorCode = TestStatus.DNS_ERROR
                val ipAddress = InetAddress.getByName(result.host)
                // DNS, connect and first-byte times share one start instant, so they accumulate: a
                // lookup done at 40 ms and a connect done at 120 ms give dnsLookupTime 40 and
                // connectTime 120.
                result.dnsLookupTime = (SystemClock.elapsedRealtime() - startTimeStampOfTask).toInt()
                result.ipAddress = ipAddress.hostAddress
                errorCode = TestStatus.REMOTE_CONNECTION_FAILURE
                connection.connect()
                result.connectTime = (SystemClock.elapsedRealtime() - startTimeStampOfTask).toInt()
                errorCode = TestStatus.READ_EXCEPTION
                inputStream = connection.inputStream
                bufferedInputStream = BufferedInputStream(inputStream, READ_BUFFER_SIZE)
                val currentMs = SystemClock.elapsedRealtime()
                result.timeToFirstByte = (currentMs - startTimeStampOfTask).toInt()
                // The window starts at the first byte, not at the request. With durationMs 10000
                // and the first byte at elapsed 5000, reading stops once the clock reaches 15000.
                val testEndMs = durationMs + currentMs
                // The read loop continues only while throughput is still 0.0, so it is cleared
                // first.
                ThroughputCalculator.throughput = 0.0

                // byte count before reading
                val mobileRxBytes = ThroughputCalculator.getByteCount(
                    trafficMode,
                    uid, true
                )
                // -32768 is the sentinel for an unreadable counter. In that case no data is read
                // and the status records the counter failure.
                if (mobileRxBytes == -32768L) {
                    result.status = TestStatus.ERROR_RETRIEVING_BYTECOUNT.value

                } else {
                    // start counting the bytes after the handshake
                    val startTimestampNs = SystemClock.elapsedRealtimeNanos()
                    ThroughputCalculator.startTimeNs = startTimestampNs

                    // Each pass reads up to bufferSize bytes into byteArray. n is the count that
                    // arrived, and -1 marks the end of the body, which is the normal exit.
                    while (ThroughputCalculator.throughput == 0.0) {
                        val n = bufferedInputStream.read(byteArray)
                        if (n == -1) {
                            break
                        }

                        ThroughputCalculator.bytesRead += n
                        // next, check for test completion
                        if (SystemClock.elapsedRealtime() >= testEndMs ||
                            ThroughputCalculator.connectionChanged.get()) {
                            // A connection change wins over the timeout when both hold at the same
                            // check.
                            result.status =
                                if (ThroughputCalculator.connectionChanged.get()) {
                                    TestStatus.CONNECTION_CHANGED.value
                                } else {
                                    TestStatus.TIMEOUT.value
                                }
                            // skips the calculation below; the finally block still runs
                            return@let
                        }
                    }
                    // Reached on end of stream or once throughput turns nonzero. The interval
                    // starts after the first byte, so DNS, connect and handshake time are
                    // excluded.
                    val endTimestampNs = SystemClock.elapsedRealtimeNanos()

                    // The first argument is the start time in nanoseconds, read back from the
                    // calculator. calculateThroughput gets that start, this end, the counter
                    // reading taken before reading and the bytes read, and writes into result.
                    val sampleRefBytes = ThroughputCalculator.startTimeNs
                    val totalSent = ThroughputCalculator.bytesRead

                    // calculate throughput from the byte counts
                    ThroughputCalculator.calculateThroughput(
                        sampleRefBytes, endTimestampNs,
                        mobileRxBytes, trafficMode, uid, totalSent, sizeId, result)

                    // Sampling is stopped before the samples are copied into result, so the list
                    // is no longer being filled; finally stops it again.
                    if (pastWarmup) {
                        ThroughputCalculator.setSamplingEnabled(false)
                        ThroughputCalculator.stopSampling(ThroughputCalculator.samplingTask)
                    }
                    result.addDeviceSamples(ThroughputCalculator.deviceSamples)

                    // getHeaderField returns null for a missing header, so cdnPop and cacheStatus
                    // may be null. requestIds is set only when the id header is present.
                    result.cdnPop = connection.getHeaderField("X-Amz-Cf-Pop")
                    result.cacheStatus = connection.getHeaderField("X-Cache")
                    val xAMZCfId = connection.getHeaderField("X-Amz-Cf-Id")
                    if (null != xAMZCfId) {
                        result.requestIds = CommonUtils.listOfStrings(xAMZCfId)
                    }
                }
            } catch (ex: Exception) {
                // status is the stage code saved before the exception. The specific exception
                // types below override it.
                val status = errorCode.value
                val errorCode =
                    when (ex) {
                        is NoSuchAlgorithmException -> TestStatus.TLS_NOT_AVAILABLE.value
                        is KeyManagementException -> TestStatus.SSL_INIT_FAILURE.value
                        is SocketTimeoutException -> TestStatus.TIMEOUT_CONNECTING_TO_REMOTE.value
                        is UnknownServiceException -> TestStatus.INPUT_NOT_SUPPORTED.value
                        else -> status
                    }
                // other exceptions leave the result status untouched
                if (ex is NoSuchAlgorithmException || ex is KeyManagementException || ex is IOException) {
                    // SocketTimeoutException and UnknownServiceException are IOExceptions, so
                    // their mapped codes also reach result.status.
                    result.status = errorCode
                }
                // Every caught Exception is reported with the mapped code, including those whose
                // status was left as it was.
                notifyError(ex, arrayOf(ErrorReport.Entry(errorCode, TEST_STATUS_EVENT_NAME))
                )
            } catch (me: OutOfMemoryError) {
                // OutOfMemoryError is an Error rather than an Exception, so it needs its own
                // catch. It goes straight to the event sink with the current time.
                val status = TestStatus.OUT_OF_MEMORY_ERROR.value
                result.status = status
                val statuses = arrayOf(ErrorReport.Entry(status, TEST_STATUS_EVENT_NAME))
                me.toString()
                Arrays.toString(statuses)
                val timestamp = timeMs()
                (eventSink as EventSink3).reportError(
                    me,
                    statuses,
                    timestamp
                )
            } finally {
                // Runs on success, early return and failure alike. Stopping here covers paths that
                // skipped the stop above, and reset clears the shared calculator state for the
                // next test.
                if (pastWarmup) {
                    ThroughputCalculator.stopSampling(ThroughputCalculator.samplingTask)
                }
                ThroughputCalculator.reset()
                // Both the raw and the buffered stream are closed, which also covers a failure
                // before the buffered wrapper was created.
                CommonUtils.closeQuietly(inputStream)
                CommonUtils.closeQuietly(bufferedInputStream)
                clock.end(it)
            }
        }

        // Built even after a failure, so host and ipAddress keep the -32768 marker when never
        // resolved. sizeId is widened to Long.
        throughputDownloadResult = ThroughputResult(
            result.throughput, result.dataUsage, CommonUtils.listOfStrings(result.host, result.ipAddress),
            sizeId.toLong(), result.status, result.dnsLookupTime, result.connectTime, result.timeToFirstByte,
            result.requestIds, result.cdnPop, result.cacheStatus,
            result.sampleRefs, result.samples
        )

        notifyDetailedState("STOP")

        doneLatch.countDown()
        doneLatch.await()

        // resultListener is optional; with none set both notifications are skipped, but
        // postProcess still runs.
        resultListener?.onResult(
            testType,
            buildResult(
                throughputDownloadResult,
                (eventSink as EventSink3).toJson()))

        postProcess(delayMs)

        throughputDownloadResult.toString()

        // Rebuilt after postProcess, so onFinished receives a record whose timestamp is taken
        // later than the one sent to onResult.
        val tResult = buildResult(
            throughputDownloadResult,
            (eventSink as EventSink3).toJson())
        resultListener?.onFinished(testType, tResult)
    }

    override fun getTestType(): String = testType

    /**
     * Copies each ThroughputResult field and task value into locals, then passes them positionally
     * to ResultRecord, so argument order alone decides which record field gets which value. The
     * status becomes CONNECTION_CHANGED whenever the task's connectionChanged flag is set,
     * overriding the stored status. Sample lists are turned into strings only when present and are
     * otherwise passed as null.
     */
    fun buildResult(result: ThroughputResult,
                    zdDataSinkInfoString: String): ResultRecord
    {
        result.toString()
        val sampleRef = result.sampleRefs?.let { CommonUtils.listToString(it) }
        val sample = result.samples?.let { CommonUtils.listToString(it) }
        val id = resultId()
        val testStartInMs = taskId
        val timeStamp = System.currentTimeMillis()
        val timeZone = dataEndpoint
        val cellTec = result.throughput
        val carrier = result.dataUsage
        val publicIp = result.testServer
        val privateIp = result.testServerIp
        val testServerName = result.testSize
        val testStatus =
            if (connectionChanged) {
                TestStatus.CONNECTION_CHANGED.value
            } else {
                result.status
            }
        val downloadBw = result.dnsLookupTime
        val uploadBw = result.connectTime
        val mtu = result.timeToFirstByte
        val dns = result.cdnPop
        val testEnv = result.cacheStatus
        val cookie = taskName
        val type = testType
        return ResultRecord(
            id, testStartInMs, cookie, timeStamp,
            timeZone, type, cellTec, carrier, publicIp, privateIp,
            testServerName, testStatus, downloadBw, uploadBw, mtu,
            dns, testEnv, sampleRef, sample, zdDataSinkInfoString
        )
    }

    /**
     * SOCKET_TIME_OUT applies to both the connect and read waits. READ_BUFFER_SIZE sizes the
     * BufferedInputStream, which is separate from the calculator's read array.
     */
    companion object {
        private const val TEST_STATUS_EVENT_NAME = "THROUGHPUT_DOWNLOAD_TEST_STATUS"

        /**
         * SOCKET TIME OUT in milliseconds.
         */
        private const val SOCKET_TIME_OUT = 10000
        private const val READ_BUFFER_SIZE = 8192
    }
}
