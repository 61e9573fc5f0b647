/*
 * Drives one video measurement on the caller's thread and hands the outcome to a result listener.
 * start() reads the job's video config, resolves platform, URL and player library, wires the
 * player to this task and then waits on the initialised latch. onFinish cancels the player's
 * listeners, calls reportResult and releases that latch. reportResult is where results leave the
 * task: an error carrying status when no measurement exists, otherwise a MeasurementReport plus IP
 * and host entries in the result store. The runner, measurement and status fields are the state
 * these paths share.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs one video playback test: picks a quality preset by weight, builds the player and helpers
 * for the matched platform, starts playback, then blocks until onFinish reports and releases the
 * latch before completing.
 */
public final class VideoTestTask extends NetworkTestTask {
  public final MediaInfoProvider appConfig;
  public final VideoMeasurementResultMapper measurementMapper;
  public final RemoteUrlResponseMapper remoteUrlResponseMapper;
  public final LiveVideoCheckerFactory liveVideoCheckerFactory;
  public final NetworkStateReader networkDetector;
  public final SqlTaskDao dependencyChecker;
  public final DateFormatHolder dateTimeRepository;
  public final CellOptions deviceSdk;
  public final DataSource3 networkGenerationChecker;
  public final ExoPlayerVersionChecker exoPlayerVersionChecker;
  public final Media3VersionChecker media3VersionChecker;
  public final ApiSecret eventLogger;
  public final ResultStore resultStore;
  public final String mediaType;
  /**
   * Set by start() once the player is built; onFinish and reportResult skip their player work
   * while it is null.
   */
  public VideoRunner runner;
  public final CallbackHandler callbackHandler;
  /**
   * Count of one: start() blocks on it after launching and onFinish counts it down, so start()
   * cannot reach completeTask before the result has been reported.
   */
  public final CountDownLatch initialised;
  /**
   * Read by reportResult: null means an error is reported with status instead of a measurement
   * report.
   */
  public MeasurementResult measurement;
  /**
   * Starts as "unknown" and is the reason passed to notifyError when no measurement exists.
   */
  public String status;

  public VideoTestTask(MediaInfoProvider appConfig, VideoMeasurementResultMapper measurementMapper, DateFormatHolder dateTimeRepository, ResultStore resultStore, CellOptions deviceSdk, DataSource3 networkGenerationChecker, ExoPlayerVersionChecker exoPlayerVersionChecker, Media3VersionChecker media3VersionChecker, RemoteUrlResponseMapper remoteUrlResponseMapper, LiveVideoCheckerFactory liveVideoCheckerFactory, ApiSecret eventLogger, NetworkStateReader networkDetector, SqlTaskDao dependencyChecker, EmptyHolder3 measurementAccessor, TaskEventMapper eventMapper, EventSink3 eventSink, ConnectionWorker network, OperationRegistry operationRegistry, String name) {
    super(measurementAccessor, eventSink, dateTimeRepository, network, eventMapper, operationRegistry, TimeUnit.MILLISECONDS, name);
    Intrinsics.checkNotNullParameter(measurementMapper, "videoMeasurementResultMapper");
    Intrinsics.checkNotNullParameter(remoteUrlResponseMapper, "remoteUrlResponseMapper");
    Intrinsics.checkNotNullParameter(liveVideoCheckerFactory, "liveVideoCheckerFactory");
    Intrinsics.checkNotNullParameter(name, "taskName");
    this.appConfig = appConfig;
    this.measurementMapper = measurementMapper;
    this.dateTimeRepository = dateTimeRepository;
    this.resultStore = resultStore;
    this.deviceSdk = deviceSdk;
    this.networkGenerationChecker = networkGenerationChecker;
    this.exoPlayerVersionChecker = exoPlayerVersionChecker;
    this.media3VersionChecker = media3VersionChecker;
    this.remoteUrlResponseMapper = remoteUrlResponseMapper;
    this.liveVideoCheckerFactory = liveVideoCheckerFactory;
    this.eventLogger = eventLogger;
    this.networkDetector = networkDetector;
    this.dependencyChecker = dependencyChecker;
    // Built once per task and handed to the player in start(); reportResult clears the player's
    // reference to it.
    this.callbackHandler = new CallbackHandler(this, name);
    this.initialised = new CountDownLatch(1);
    this.status = "unknown";
    this.mediaType = "VIDEO";
  }

  @Override
  public final String getMediaType() {
    return mediaType;
  }

  @Override
  public final void onFinish(long elapsed) {
    // Order matters: listeners are cancelled, the result is reported, the base finish runs, and
    // only then is the latch released, so the thread waiting in start() resumes after reporting is
    // done.
    VideoRunner videoRunner;
    if ((videoRunner = runner) != null) {
      videoRunner.platform.cancelListeners();
    }
    reportResult();
    super.onFinish(elapsed);
    initialised.countDown();
  }

  @Override
  public final void start(long ttl, String dataEndpoint, boolean fetch) {
    try {
      Intrinsics.checkNotNullParameter(dataEndpoint, "dataEndpoint");
      super.start(ttl, dataEndpoint, fetch);
      // Every test parameter below comes from this config: duration, timeouts, quality code,
      // preset list, URL templates and player library choice.
      VideoConfig c = getConfig().jobConfig.videoConfig;
      MediaInfoProvider mediaInfoProvider = appConfig;
      // Calling getClass() only makes a null appConfig fail here with a NullPointerException.
      mediaInfoProvider.getClass();
      PhoneStateReader phoneStateReader = mediaInfoProvider.logger;
      ThreadTracker threadTracker = mediaInfoProvider.threadTracker;
      Context context = mediaInfoProvider.context;
      VideoTestFactory factory = mediaInfoProvider.factory;
      int quality = c.quality;
      CellOptions deviceSdk = this.deviceSdk;
      Intrinsics.checkNotNullParameter(deviceSdk, "deviceSdk");
      DataSource3 networkGenerationChecker = this.networkGenerationChecker;
      Intrinsics.checkNotNullParameter(networkGenerationChecker, "networkGenerationChecker");
      ExoPlayerVersionChecker exoPlayerVersionChecker = this.exoPlayerVersionChecker;
      Intrinsics.checkNotNullParameter(exoPlayerVersionChecker, "exoPlayerVersionChecker");
      Media3VersionChecker media3VersionChecker = this.media3VersionChecker;
      Intrinsics.checkNotNullParameter(media3VersionChecker, "media3VersionChecker");
      DateFormatHolder dateTimeRepository = this.dateTimeRepository;
      Intrinsics.checkNotNullParameter(dateTimeRepository, "dateTimeRepository");
      RemoteUrlResponseMapper remoteUrlResponseMapper = this.remoteUrlResponseMapper;
      Intrinsics.checkNotNullParameter(remoteUrlResponseMapper, "remoteUrlResponseMapper");
      NetworkStateReader networkDetector = this.networkDetector;
      Intrinsics.checkNotNullParameter(networkDetector, "networkDetector");
      List<QualityPreset> qualities = c.qualities;
      // Weighted random pick of a quality preset, weights are percentages
      int x = new Random().nextInt(100) + 1;
      // Example with weights 50, 30, 20: x = 63 misses the band 1..50, range becomes 50, then 63
      // falls in 51..80, so index is 1. If x lies beyond the summed weights, index stays -1 and
      // get(-1) below throws.
      int index = -1;
      int range = 0;
      int count = qualities.size();
      int position = 0;
      while (true) {
        if (position >= count) {
          break;
        }
        int w = qualities.get(position).weight;
        if (x > range && x <= w + range) {
          index = position;
          break;
        }
        range += w;
        position += 1;
      }

      QualityPreset randomQuality = qualities.get(index);
      long to = c.duration;
      String name = randomQuality.name;
      String url = randomQuality.url;
      String type = randomQuality.type;
      int samplingPercentage = randomQuality.samplingPercentage;
      // Combines per-preset values (weight, name, url, type, level, sampling) with the shared
      // duration, buffer, timeout, quality and traffic-stats settings.
      StreamInfo info = new StreamInfo(randomQuality.weight, name, url, type, to, c.minBufferTime, c.maxBufferTime, c.globalTimeout, c.initialisationTimeout, c.bufferingTimeout, c.seekingTimeout, c.quality, randomQuality.level, samplingPercentage, c.trafficStatsInterval);
      Locale locale = Locale.US;
      Intrinsics.checkNotNullExpressionValue(locale, "US");
      // Locale.US keeps upper-casing independent of the device locale, so matching the name
      // against platform keys gives the same result on every device.
      String upperCaseName = name.toUpperCase(locale);
      Intrinsics.checkNotNullExpressionValue(upperCaseName, "toUpperCase(...)");
      VideoPlatform platform;
      // Platforms are tried in this fixed order and the first key that matches the upper-cased
      // preset name wins; a name matching none gives UNKNOWN.
      if (StringUtils2.equalsAny(VideoPlatform.YOUTUBE.getKey(), upperCaseName)) {
        platform = VideoPlatform.YOUTUBE;
      } else if (StringUtils2.equalsAny(VideoPlatform.FACEBOOK.getKey(), upperCaseName)) {
        platform = VideoPlatform.FACEBOOK;
      } else if (StringUtils2.equalsAny(VideoPlatform.NETFLIX.getKey(), upperCaseName)) {
        platform = VideoPlatform.NETFLIX;
      } else if (StringUtils2.equalsAny(VideoPlatform.CLOUDFRONT.getKey(), upperCaseName)) {
        platform = VideoPlatform.CLOUDFRONT;
      } else if (StringUtils2.equalsAny(VideoPlatform.CLOUDFLARE.getKey(), upperCaseName)) {
        platform = VideoPlatform.CLOUDFLARE;
      } else if (StringUtils2.equalsAny(VideoPlatform.GOOGLECLOUD.getKey(), upperCaseName)) {
        platform = VideoPlatform.GOOGLECLOUD;
      } else if (StringUtils2.equalsAny(VideoPlatform.AKAMAI.getKey(), upperCaseName)) {
        platform = VideoPlatform.AKAMAI;
      } else if (StringUtils2.equalsAny(VideoPlatform.TWITCH.getKey(), upperCaseName)) {
        platform = VideoPlatform.TWITCH;
      } else {
        platform = VideoPlatform.UNKNOWN;
      }

      String urlFormat = c.url;
      // YOUTUBE keeps the config's url template, FACEBOOK and TWITCH get fixed templates, and
      // every other platform gets null, which later counts as an empty format.
      switch (platform) {
        case YOUTUBE:
          break;
        case FACEBOOK:
          urlFormat = "https://www.facebook.com/facebook/videos/%s";
          break;
        case TWITCH:
          urlFormat = "%s";
          break;
        default:
          urlFormat = null;
          break;
      }

      factory.getClass();
      VideoTestCallbacks callbacks = factory.callbacks;
      NetworkStateReader factoryNetworkDetector = factory.networkDetector;

      IVideoTest videoTest;
      // Only YOUTUBE and FACEBOOK get a URL-resolving test. For YOUTUBE the quality code picks the
      // class: 4 uses a proxy request builder with header-based resolution, 5 a live test, and any
      // other value the player-response parser.
      switch (platform) {
        case YOUTUBE: {
          String headerValue = c.headerValue;
          HttpRequestBuilder requestBuilder;
          if (quality != 4) {
            requestBuilder = new HttpRequestBuilder();
          } else {
            requestBuilder = new ProxyHttpRequestBuilder(headerValue);
          }

          LiveVideoOptions extra = c.extra;
          String headerName = c.headerName;
          String headerRaw = c.headerRaw;
          if (quality != 4) {
            if (quality != 5) {
              videoTest = new PlayerResponseParser(factoryNetworkDetector, factory.factoryRef, type, randomQuality.level, requestBuilder, callbacks);
              break;
            }
            videoTest = new LiveVideoTest(factoryNetworkDetector, factory.factoryRef, type, randomQuality.level, requestBuilder, extra, callbacks);
            break;
          }
          VideoHeaders headers = new VideoHeaders(headerRaw);
          videoTest = new HeaderVideoTest(factoryNetworkDetector, factory.factoryRef, type, randomQuality.level, requestBuilder, headers, headerName, callbacks);
          break;
        }
        case FACEBOOK:
          videoTest = new ProgressiveVideoTest(factoryNetworkDetector, factory.factoryRef, type, callbacks);
          break;
        default:
          videoTest = null;
          break;
      }

      StreamSource source = new StreamSource(platform, type, url);
      String adaptiveUrl = c.adaptiveUrl;
      LiveVideoCheckerFactory checkerFactory = liveVideoCheckerFactory;
      LiveVideoChecker liveVideoChecker;
      // No live checker is built when the factory is null or the platform is not FACEBOOK, YOUTUBE
      // or TWITCH.
      if (checkerFactory != null) {
        switch (platform) {
          case FACEBOOK:
            liveVideoChecker = new FacebookLiveVideoChecker(checkerFactory.requester, checkerFactory.parser);
            break;
          case YOUTUBE:
            liveVideoChecker = new YoutubeLiveVideoChecker();
            break;
          case TWITCH:
            liveVideoChecker = new TwitchLiveVideoChecker();
            break;
          default:
            liveVideoChecker = null;
            break;
        }
      } else {
        liveVideoChecker = null;
      }

      AdaptiveVideoTest adaptiveTest;
      switch (platform) {
        case YOUTUBE:
        case FACEBOOK:
        case TWITCH:
          // An adaptive test is built only when the stream type contains ADAPTIVE or LIVE; any
          // other type leaves it null even on a supported platform.
          if (!type.contains("ADAPTIVE") && !type.contains("LIVE")) {
            adaptiveTest = null;
            break;
          }
          adaptiveTest = new AdaptiveVideoTest(factoryNetworkDetector, factory.factoryRef, remoteUrlResponseMapper, source, adaptiveUrl, liveVideoChecker, eventLogger, callbacks);
          break;
        default:
          adaptiveTest = null;
          break;
      }

      randomQuality.toString();
      info.toString();
      platform.toString();

      String playerLibrary = c.playerLibrary;
      mediaInfoProvider.twoSeconds.getClass();
      Dependency media3 = Media3Dependencies.MEDIA3;
      Intrinsics.checkNotNullParameter(media3, "dependency");
      // Each check is given the dependency's class name, so the choice below depends on which
      // player library is present at runtime.
      boolean useMedia3 = SqlTaskDao.areDependenciesSatisfied(media3.getClassName());
      Dependency exoPlayer = ExoPlayerDependencies.EXOPLAYER;
      Intrinsics.checkNotNullParameter(exoPlayer, "dependency");
      boolean exoPlayerAvailable = SqlTaskDao.areDependenciesSatisfied(exoPlayer.getClassName());
      // Unless media3 is requested, it is only used when ExoPlayer is missing
      if (!playerLibrary.equals("media3")) {
        // Example: with any value other than "media3" and both libraries present, useMedia3
        // becomes false; with ExoPlayer absent and Media3 present it stays true.
        useMedia3 = !exoPlayerAvailable && useMedia3;
      }

      // Both player classes get the same set of collaborators, each taking the factories, error
      // mapper and version checker of its own library.
      ListenerContext player = useMedia3 ? new Media3VideoTest(context, networkDetector, deviceSdk, networkGenerationChecker, media3VersionChecker, mediaInfoProvider.media3PlayerFactory, mediaInfoProvider.media3SourceFactory, mediaInfoProvider.media3ListenerFactory, dateTimeRepository, threadTracker, phoneStateReader, mediaInfoProvider.handlerFactory, mediaInfoProvider.media3ErrorMapper) : new ExoPlayerVideoTest(context, networkDetector, deviceSdk, networkGenerationChecker, exoPlayerVersionChecker, mediaInfoProvider.exoPlayerFactory, mediaInfoProvider.exoSourceFactory, mediaInfoProvider.exoListenerFactory, dateTimeRepository, threadTracker, phoneStateReader, mediaInfoProvider.handlerFactory, mediaInfoProvider.exoErrorMapper);
      player.timeStamp = to;
      player.streamInfo = info;
      // The four quality codes are copied from config in the order q1 to q4.
      player.qualityOrder = new int[]{c.q1, c.q2, c.q3, c.q4};

      VideoTestSettings settings = c.settings;
      // A percentage from 0 to 100 rolls a fresh 1..100 draw: 30 marks the run sampled when the
      // draw is at most 30, 0 never does and 100 always does. Values outside that range keep the
      // configured settings unchanged.
      if (samplingPercentage >= 0 && samplingPercentage < 101) {
        boolean sampled = new Random().nextInt(100) + 1 <= samplingPercentage;
        settings = new VideoTestSettings(settings.p1, settings.p2, settings.p3, settings.p4, settings.p5, settings.p6, settings.p7, settings.p8, settings.p9, settings.p10, settings.p11, settings.p12, settings.p13, settings.p14, settings.p15, settings.p16, settings.p17, settings.p18, sampled, settings.p19, settings.p20);
      }

      player.settings = settings;
      player.platform = platform;
      runner = new VideoRunner(player, platform, url, urlFormat, videoTest, to, adaptiveTest);
      Objects.toString(player);
      VideoRunner currentRunner = runner;
      if (currentRunner != null) {
        currentRunner.platform.listener = this;
      }

      // A null template becomes empty so the isBlank checks below skip URL resolution and use the
      // preset url directly.
      String format = urlFormat;
      if (format == null) {
        format = "";
      }

      IVideoTestOutput output;
      resolve:
      {
        // Three sources are tried in turn: the adaptive test's remote request, the URL-resolving
        // test, or the raw preset url. Since && binds tighter than ||, the condition reads
        // (quality 6 and YOUTUBE) or FACEBOOK or TWITCH, so FACEBOOK and TWITCH always go remote
        // when an adaptive test and a non-blank template exist.
        if (adaptiveTest != null && !StringUtils2.isBlank(format)) {
          boolean resolvedRemotely;
          if (quality == 6 && platform == VideoPlatform.YOUTUBE || platform == VideoPlatform.FACEBOOK || platform == VideoPlatform.TWITCH) {
            resolvedRemotely = true;
          } else {
            resolvedRemotely = false;
          }

          if (resolvedRemotely) {
            output = adaptiveTest.parseResponse(adaptiveTest.requestUrl(url, format));
            break resolve;
          }
        }

        if (videoTest != null && !StringUtils2.isBlank(format)) {
          output = videoTest.resolveUrl(url, format);
          // A null from resolveUrl is replaced by an empty result so the checks below never see
          // null.
          if (output == null) {
            output = new EmptyVideoUrlResult();
          }
        } else {
          output = new IVideoTestOutput(url);
        }
      }

      // reportResult clears callbackHandler and owner again, detaching the player from this task.
      player.callbackHandler = callbackHandler;
      player.owner = this;
      player.cancelled.set(false);
      // Each failure branch records a named error and stops the player; player.start is reached
      // only when preconditions hold, the URL has text and the device is connected. Every branch
      // still goes on to wait on the latch.
      if (!player.checkPreconditions(output)) {
        player.error(player.platformName(output).name() + "_LIBRARY_UNAVAILABLE");
        player.stop();
      } else if (!output.hasText()) {
        VideoPlatform currentPlatform = player.platform;
        boolean resolvedRemotely;
        // Same grouping as above, but quality is read from streamInfo; it only chooses which of
        // the two error names is recorded.
        if (player.streamInfo.quality == 6 && currentPlatform == VideoPlatform.YOUTUBE || currentPlatform == VideoPlatform.FACEBOOK || currentPlatform == VideoPlatform.TWITCH) {
          resolvedRemotely = true;
        } else {
          resolvedRemotely = false;
        }

        if (resolvedRemotely) {
          player.error("EMPTY_URL_RESOLVED_REMOTELY");
          player.stop();
        } else {
          player.error("EMPTY_URL");
          player.stop();
        }
      } else if (!player.connectivity.isConnected()) {
        player.error("NO_CONNECTION");
        player.stop();
      } else {
        String videoUrl = output.text;
        Thread.currentThread().getId();
        Looper.myLooper();
        Looper.getMainLooper();
        player.url = videoUrl;
        player.startUptime = SystemClock.uptimeMillis();
        Thread progressThread = player.progressThread;
        PhoneStateReader threadFactory = player.threadFactory;
        // A new progress thread is made only when none exists or the current one is interrupted;
        // priority 10 is Thread.MAX_PRIORITY.
        if (progressThread == null || progressThread.isInterrupted()) {
          player.progressThread = threadFactory.newThread(player.progressRunnable);
          player.progressThread.setPriority(10);
          player.progressThread.setName("PROGRESS-UPDATER-THREAD");
          player.progressThread.start();
        }

        // The progress listener is registered under the resolved video URL.
        UrlListeners.register(videoUrl, new ProgressListener2(player));
        player.transition("START_INITIALISATION", null);
        player.initUptime = SystemClock.uptimeMillis();
        // The handler thread is created once and reused by both posts below.
        if (player.handlerThread == null) {
          player.handlerThread = player.threadFactory2.create("VideoTest-Handler");
          player.handlerThread.start();
        }

        long timeout = player.streamInfo.timeout;
        // A global timeout is armed only for a positive value; zero or a negative value leaves the
        // run without one. The (int) casts here and below keep only the low 32 bits of values
        // above Integer.MAX_VALUE.
        if (timeout > 0L) {
          player.globalTimeout = timeout;
          (new Handler(player.handlerThread.getLooper())).post(new TimeoutRunnable(player));
          player.schedule((int) timeout, "GLOBAL_TIMEOUT");
        }

        // The initialisation, buffering and info timeouts are also stored on the player as they
        // are scheduled; the seeking timeout is only scheduled.
        player.schedule((int) (player.initTimeout = player.streamInfo.initTimeout), "INITIALISATION_TIMEOUT");
        player.schedule((int) (player.bufferingTimeout = player.streamInfo.bufferingTimeout), "BUFFERING_TIMEOUT");
        player.schedule((int) player.streamInfo.seekTimeout, "SEEKING_TIMEOUT");
        player.schedule((int) (player.infoTimeout = player.streamInfo.infoTimeout), "VIDEO_INFO_REQUEST_TIMEOUT");
        (new Handler(player.handlerThread.getLooper())).post(new TrafficStatsRunnable(player));
        TrafficStatsMonitor monitor = new TrafficStatsMonitor(new TrafficStatsClock(), new TrafficStatsListener(player), player.streamInfo.interval);
        player.monitor = monitor;
        Thread monitorThread = monitor.thread;
        // As with the progress thread, a monitor thread is started only when none exists or the
        // current one is interrupted.
        if (monitorThread == null || monitorThread.isInterrupted()) {
          monitor.thread = threadFactory.newThread(new TrafficStatsTask(monitor));
          monitor.thread.setName("TRAFFIC-STATS-THREAD");
          monitor.thread.start();
        }

        player.start(output);
      }

      // Blocks until onFinish counts the latch down; completeTask then runs on every branch above,
      // the error ones included.
      this.initialised.await();
      this.completeTask(ttl);
    } catch (Throwable thrown) {
      // Any throwable, including an InterruptedException from await, is rethrown as is without
      // wrapping, although start declares no checked exceptions.
      throw sneakyThrow(thrown);
    }
  }

  public final void reportResult() {
    // The player is detached before either outcome is reported.
    VideoRunner oldRunner = this.runner;
    if (oldRunner != null) {
      ListenerContext player = oldRunner.platform;
      player.callbackHandler = null;
      player.owner = null;
    }

    MeasurementResult m = this.measurement;
    String type = this.mediaType;
    // Without a measurement the listener gets the media type and current status, then the task
    // moves to ERROR and emits JOB_ERROR.
    if (m == null) {
      long t = this.startTime;
      ResultListener listener = this.resultListener;
      if (listener != null) {
        listener.notifyError(type, this.status);
      }

      this.startTime = t;
      this.state = JobState.ERROR;
      NetworkTestTask.notifyState(this, "JOB_ERROR");
    } else {
      long elapsed = this.getElapsed();
      long start = this.startTime;
      String name = this.name;
      this.dateTimeRepository.getClass();
      long time = System.currentTimeMillis();
      long initialisationTime = m.initialisationTime;
      long firstFrameTime = m.firstFrameTime;
      long bufferingTime = m.bufferingTime;
      long bufferingCount = m.bufferingCount;
      long playingTime = m.playingTime;
      long seekingTime = m.seekingTime;
      String json = ((EventSink3) this.eventSink).toJson();
      Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
      String events = m.events;
      String resolution = m.resolution;
      String platformName = m.platformName;
      String videoUrl = m.videoUrl;
      long bytesReceived = m.bytesReceived;
      String errorMessage = m.errorMessage;
      boolean live = m.live;
      String ipAddress = m.ipAddress;
      String hostName = m.hostName;
      long contentLength = m.contentLength;
      long bitrate = m.bitrate;
      String mimeType = m.mimeType;
      int width = m.width;
      int height = m.height;
      String codec = m.codec;
      int droppedFrames = m.droppedFrames;
      int frameCount = m.frameCount;
      // Both speeds are multiplied by 1000 before reporting, so 2.5 becomes 2500.0.
      double averageSpeed = m.averageSpeed * 1000.0D;
      double frameRate = m.frameRate;
      double peakSpeed = m.peakSpeed * 1000.0D;
      int stallCount = m.stallCount;
      int qualityChanges = m.qualityChanges;
      int initialQuality = m.initialQuality;
      String playerVersion = m.playerVersion;
      int streamType = m.streamType;
      long testTimestamp = m.testTimestamp;
      String containerFormat = m.containerFormat;
      ExoPlayerVersionChecker versionChecker = this.exoPlayerVersionChecker;
      versionChecker.getClass();
      // Library versions and DASH/HLS availability are looked up at report time and stored
      // alongside the measurement.
      String exoPlayerVersion = ExoPlayerVersionChecker.getVersion();
      Dependency exoPlayerDash = ExoPlayerDependencies.EXOPLAYER_DASH;
      this.dependencyChecker.getClass();
      Intrinsics.checkNotNullParameter(exoPlayerDash, "dependency");
      boolean exoPlayerDashAvailable = SqlTaskDao.areDependenciesSatisfied(exoPlayerDash.getClassName());
      String dashVersion = versionChecker.getDashVersion();
      Dependency exoPlayerHls = ExoPlayerDependencies.EXOPLAYER_HLS_MEDIA_SOURCE;
      Intrinsics.checkNotNullParameter(exoPlayerHls, "dependency");
      boolean exoPlayerHlsAvailable = SqlTaskDao.areDependenciesSatisfied(exoPlayerHls.getClassName());
      String hlsVersion = versionChecker.getHlsVersion();
      boolean adaptive = m.adaptive;
      this.media3VersionChecker.getClass();
      String media3Version = Media3VersionChecker.getVersion();
      Dependency media3Dash = Media3Dependencies.MEDIA3_DASH;
      Intrinsics.checkNotNullParameter(media3Dash, "dependency");
      boolean media3DashAvailable = SqlTaskDao.areDependenciesSatisfied(media3Dash.getClassName());
      Dependency media3Hls = Media3Dependencies.MEDIA3_HLS;
      Intrinsics.checkNotNullParameter(media3Hls, "dependency");
      boolean media3HlsAvailable = SqlTaskDao.areDependenciesSatisfied(media3Hls.getClassName());
      // Each check throws a NullPointerException for a null string field, so a measurement missing
      // any of them aborts before the store is written or the listener is called.
      Intrinsics.checkNotNull(events);
      Intrinsics.checkNotNull(resolution);
      Intrinsics.checkNotNull(platformName);
      Intrinsics.checkNotNull(videoUrl);
      Intrinsics.checkNotNull(errorMessage);
      Intrinsics.checkNotNull(ipAddress);
      Intrinsics.checkNotNull(hostName);
      Intrinsics.checkNotNull(mimeType);
      Intrinsics.checkNotNull(codec);
      Intrinsics.checkNotNull(playerVersion);
      Intrinsics.checkNotNull(containerFormat);
      Boolean exoDash = exoPlayerDashAvailable;
      Boolean exoHls = exoPlayerHlsAvailable;
      Boolean isAdaptive = adaptive;
      Boolean media3HlsFlag = media3HlsAvailable;
      Boolean media3DashFlag = media3DashAvailable;
      // The literal false fills the report slot right after bytesReceived.
      TaskResults.MeasurementReport mr = new TaskResults.MeasurementReport(elapsed, start, this.jobId, this.mediaType, name, time, initialisationTime, firstFrameTime, bufferingTime, bufferingCount, playingTime, seekingTime, json, events, resolution, platformName, videoUrl, bytesReceived, false, errorMessage, live, ipAddress, hostName, contentLength, bitrate, mimeType, width, height, codec, droppedFrames, frameCount, averageSpeed, frameRate, peakSpeed, stallCount, qualityChanges, initialQuality, playerVersion, streamType, testTimestamp, containerFormat, exoPlayerVersion, exoDash, dashVersion, exoHls, hlsVersion, isAdaptive, media3Version, media3HlsFlag, media3DashFlag);
      long storedAt = this.startTime;
      String storedIp = m.ipAddress;
      // The IP address and host name are each stored against startTime, through putString and
      // putLong respectively.
      this.resultStore.putString(storedIp, storedAt);
      storedAt = this.startTime;
      this.resultStore.putLong(m.hostName, storedAt);
      ResultListener listener = this.resultListener;
      if (listener != null) {
        listener.notifyResult(type, mr);
      }

    }
  }

  // Rethrows checked exceptions without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast lets the throwable pass through unchanged. The method never returns
    // normally, and callers write throw sneakyThrow(...) so their own code path also ends there.
    throw (T) thrown;
  }
}
