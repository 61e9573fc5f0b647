/*
 * Builds, in one long constructor, the object graph for an ads component. It takes shared
 * providers, contexts, clocks and executors from a ComponentGraph and the passed-in modules, wraps
 * them in factories, and groups those factories into keyed maps and counted sets. The wiring runs
 * in layers: info, store and channel providers come first, then handler maps, then about forty
 * device and app signal sources gathered into one collector, then renderer registries, network
 * adapters and listener sets, and last the AdsManagerFactory that takes most of them as inputs.
 * Each value is assigned once, into a final field or a local, so a step can only use what an
 * earlier step built. Once construction is done, createSession and createLoader pass the graph and
 * this component to new objects, and getAdsManager reads the assembled manager provider.
 */
package app.core;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import java.util.Objects;

import java.util.LinkedHashMap;

/**
 * Holds every provider it wires as a public final field. The instance is complete only when the
 * constructor returns, and the three methods at the end read from that finished state.
 */
public final class AdsComponent extends ComponentBase {
    /**
     * Set by a field initializer, which Java runs after the superclass constructor and before the
     * constructor body. createSession and createLoader pass it on as the owning component.
     */
    public final AdsComponent self = this;
    /**
     * Kept so that each session and loader created later gets the same graph. During construction
     * it also supplies nearly every shared provider, clock, executor and app context.
     */
    public final ComponentGraph componentGraph;
    /**
     * The only module kept as a field. The constructor also feeds it to sessionContext and to the
     * ContextRendererSource used by both the recursive and the default renderer.
     */
    public final ContextModule contextModule;
    /**
     * Built from apiModule before anything else because many later steps take it, either directly
     * or through infoSourceProvider. These include the store wrapper, the session provider
     * factory, most signal sources (under the local name signalSource), the client store and the
     * ads manager.
     */
    public final InfoSource infoSource;
    /**
     * An ArgProvider over the graph's app id source. This one instance is handed to the session
     * provider factory, the signal collector, the app id binding, AdResponseFactory and
     * NetworkAdapterFactory, so they all share one wrapper.
     */
    public final Provider2 DLGmsAppIdProvider;
    /**
     * infoSource wrapped in a LazyFactory for consumers that take a provider instead of the
     * instance itself. The store wrapper, apiSettingsProvider, clientSession, infoBinding and the
     * client store all receive it.
     */
    public final Provider2 infoSourceProvider;
    /**
     * Store wrapper built from the graph's context, store, app config and app settings, together
     * with infoSource, infoSourceProvider and the shared defaults. It is used again by
     * storeObserver, cacheSignal, FirstPartyRendererFactory and AdResponseFactory.
     */
    public final Provider2 cachedStoreWrapperProvider;
    /**
     * Gathers the application, context, log level, infoSource, defaults, app id provider, store
     * wrapper and flag reader. It is the first argument given to AdsManagerFactory.
     */
    public final SessionProviderFactory sessionProviderFactory;
    /**
     * Built from the context alone. channelProvider and rendererConfigFactory both take this same
     * instance.
     */
    public final Barrier7 regularObjectAndroidExecutorsProvider;
    public final Provider2 channelFactoryProvider;
    /**
     * Channel provider built from the executors barrier, the log level, the channel helper
     * singleton and channelFactoryProvider. The slot result map, the lifecycle channel, the web
     * view renderer and the first-party renderer source all read from it.
     */
    public final Provider2 channelProvider;
    /**
     * This provider and the next field are the two values of the slot map, under SlotType.SIGNALS
     * and SlotType.RENDERER.
     */
    public final Provider2 signalsSlotProvider;
    public final Provider2 proxyFireBaseInstanceIdInternalComGoogleFirebaseMessagingWFirebaseMessagingProvider;
    /**
     * A listing over the result map that pairs channelProvider with the two-entry slot map. It is
     * added to the handler set as a collection provider.
     */
    public final Provider2 compressorProvider;
    /**
     * Wraps combinedSource, which joins the store wrapper, the set of two listener singletons and
     * the graph's listener registry. It is one of the four members of the handler set.
     */
    public final Provider2 adaptersSchedulerProvider;
    /**
     * Built from the graph's heart beat source and the application. After construction it is
     * reused under the alias heartBeat by most of the fields assigned at the end.
     */
    public final Provider2 heartBeatInfoProvider;
    /**
     * Wraps heartBeatInfoProvider and is added to the handler set as a collection provider, not as
     * a single provider.
     */
    public final Wrapper66 loginSecretStoreProvider;
    /**
     * Clone factory built from a singleton and shared by the image request manager pair,
     * AdRequestFactory and NetworkAdapterFactory.
     */
    public final Provider2 anonCloneFactory;
    /**
     * Joins a context-based ArgProvider with the graph's ad event utils. It feeds the scheduled
     * events used for image requests and is passed to AdRequestFactory.
     */
    public final Wrapper6 eventWrapper;
    /**
     * Pairs anonCloneFactory with events scheduled on the graph scheduler. It is the second single
     * provider in the handler set.
     */
    public final Provider2 cachedImageRequestManagerProvider;
    public final Provider2 cachedTokenExchangerProvider;
    /**
     * Created with LazyProviders.create instead of Provider2.create. It is registered in the
     * setting handler map under "setPrivacyPreservingApiConsent".
     */
    public final LazyProvider proxyImageViewCCContentProvider1;
    /**
     * Built from apiModule and infoSourceProvider. It reaches AdStorageFactory directly and, under
     * the alias apiSettings, the recursive renderer, AdResponseFactory and AdsManagerFactory.
     */
    public final Provider2 apiSettingsProvider;
    /**
     * Holder over contextModule. It feeds the context listener in the context set and is the last
     * argument of the renderer registry.
     */
    public final ContextHolder sessionContext;
    /**
     * Event listener set built from systemModule and the seven-member listener union. Under the
     * alias eventListenersSet it is passed to AdResponseFactory.
     */
    public final Provider2 eventListenersProvider;
    /**
     * Loader over the ad storage and the loader inputs. It is read by the renderer loader and by
     * AdResponseFactory; do not confuse it with the graph's own adLoaderProvider, which is one of
     * its inputs.
     */
    public final Provider2 adLoaderProvider;
    /**
     * Pool over the app context. browserSignalProvider is built on top of it, and both are created
     * through LazyProviders.create.
     */
    public final LazyProvider contextPoolProvider;
    public final LazyProvider browserSignalProvider;
    /**
     * Binds the app context, a background executor and the app id provider. Its only consumer is
     * WebViewRendererFactory.
     */
    public final Provider2 appIdBindingProvider;
    /**
     * Web view renderer consumed by the web view session and by the first-party renderer source,
     * so both see the same renderer provider.
     */
    public final Provider2 webViewRendererProvider;
    /**
     * Final product of the constructor. Built from eleven inputs, it is what getAdsManager reads
     * and casts.
     */
    public final Provider2 adsManagerProvider;
    /**
     * This field and every field below it up to systemSetProvider are assigned after
     * adsManagerProvider is created, so none of them can be an input to the ads manager. They are
     * built mostly from heartBeatInfoProvider, storageSession, lifecycleChannel and systemModule.
     */
    public final AdCacheFactory adCacheFactory;
    public final ModeBinding modeBinding;
    public final StorageModeFactory storageModeFactory;
    public final HeartBeatBindingFactory heartBeatBindingFactory;
    public final EventListenerFactory eventListenerFactory;
    public final ApiBinding apiBinding;
    public final StorageAccessFactory storageAccessFactory;
    /**
     * Uses the same StoreAccessorFactory class as the client store accessor in the store set, but
     * here it is built over lifecycleChannel with a different integer argument.
     */
    public final Provider2 storeAccessorProvider;
    public final HeartBeatReaderFactory heartBeatReaderFactory;
    public final SystemBindingFactory systemBindingFactory;
    public final StorageReaderFactory storageReaderFactory;
    public final Provider2 lifecycleReaderProvider;
    public final HeartBeatObserverFactory heartBeatObserverFactory;
    /**
     * Same class as heartBeatBindingFactory, but built from systemModule instead of the heart beat
     * provider.
     */
    public final HeartBeatBindingFactory systemHeartBeatBindingFactory;
    public final ApiBindingFactory systemApiBindingFactory;
    public final StaticBinding staticBinding;
    public final IndexedFactory indexedFactory;
    public final SystemObserver systemObserver;
    public final Provider2 storageObserverProvider;
    public final Provider2 clientStoreReaderProvider;
    public final Provider2 contextReaderProvider;
    public final Provider2 valueReaderProvider;
    public final ThreadBindingFactory threadBindingFactory;
    public final SystemReaderFactory systemReaderFactory;
    public final SystemInfoBinding systemInfoBinding;
    public final Provider2 adRequestQueueBindingProvider;
    public final Provider2 rendererBindingProvider;
    public final SystemSettingFactory systemSettingFactory;
    public final EmptyBinding emptyBinding;
    public final SystemStateFactory systemStateFactory;
    public final SystemStateObserver systemStateObserver;
    public final SystemTimerFactory systemTimerFactory;
    public final ClientSessionBinding clientSessionBinding;
    public final DefaultBinding defaultBinding;
    public final Provider2 systemSetProvider;

    /**
     * Takes the shared graph and eight modules. settingsModule, threadModule, systemModule,
     * apiModule, storageModule, lifecycleModule and scopeModule are consumed by factories built
     * here and are not stored. Because every field is final and read by simple name, the compiler
     * rejects any read before assignment, so each dependency has to stay above the steps that use
     * it.
     */
    public AdsComponent(ComponentGraph componentGraph, SettingsModule settingsModule, ContextModule contextModule,
            ThreadModule threadModule, SystemModule systemModule, ApiModule apiModule, StorageModule storageModule,
            LifecycleModule lifecycleModule, ScopeModule scopeModule) {
        this.componentGraph = componentGraph;
        this.contextModule = contextModule;
        // Must come first: infoSourceProvider, the store wrapper and the session provider factory
        // all read it within the next few statements.
        infoSource = new InfoSource(apiModule);
        Provider2 appIdSource = componentGraph.appIdSourceProvider;
        // The graph's app id source wrapped with argument 2, and stored so that later steps reuse
        // this one instance.
        DLGmsAppIdProvider = Provider2.create(new ArgProvider(appIdSource, 2));
        InfoSource source = infoSource;
        // source is the same object as infoSource, so the lazy factory wraps the field built just
        // above.
        infoSourceProvider = Provider2.create(new LazyFactory(source));
        ContextSource context = componentGraph.contextSource;
        Provider2 store = componentGraph.storeProvider;
        AppConfig appConfig = componentGraph.appConfig;
        DefaultsFactory defaults = Defaults.defaults;
        Provider2 appSettings = componentGraph.appSettingsProvider;
        // Needs infoSourceProvider from the previous step, and has to exist before
        // sessionProviderFactory below.
        cachedStoreWrapperProvider = Provider2.create(new Builder6(context, store, appConfig, source,
                infoSourceProvider, defaults, appSettings));
        InstanceProvider application = componentGraph.applicationProvider;
        LogLevelSource logLevel = componentGraph.logLevelSource;
        Tracer tracer = TracerFactory.instance;
        int graphMarker = GraphConstants.value;
        int moduleMarker = ModuleConstants.value;
        Provider2 flagReader = componentGraph.flagReaderProvider;
        // The same flag reader is fetched from the graph again later for handlerRegistry.
        sessionProviderFactory = new SessionProviderFactory(application, context, logLevel, source, defaults,
                DLGmsAppIdProvider, cachedStoreWrapperProvider, flagReader);
        // Has to precede channelProvider, which takes it as its second argument.
        regularObjectAndroidExecutorsProvider = new Barrier7(context);
        channelFactoryProvider = Provider2.create(ChannelFactory.instance);
        ChannelHelper channelHelper = ChannelProviderHelper.instance;
        // channelHelper comes from a singleton holder, while channelFactoryProvider was assigned
        // just above; both must exist before this call.
        channelProvider = Provider2.create(new ChannelProvider(context, regularObjectAndroidExecutorsProvider,
                logLevel, channelHelper, channelFactoryProvider));
        signalsSlotProvider = Provider2.create(ProviderFactory9.instance);
        proxyFireBaseInstanceIdInternalComGoogleFirebaseMessagingWFirebaseMessagingProvider =
                Provider2.create(ProviderFactory10.instance);
        int mapMarker = ProviderMap.value;
        // Slot providers keyed by slot type
        LinkedHashMap slotMap = MapUtil.newLinkedHashMap(2);
        // Slot map, created with argument 2 to match the two put calls that follow. LinkedHashMap
        // keeps insertion order, so anything that walks it meets SIGNALS before RENDERER.
        Provider2 signalsSlot = signalsSlotProvider;
        // Objects.requireNonNull throws NullPointerException with the message "provider" when its
        // argument is null, so a null slot provider stops construction here instead of being
        // stored in the map.
        Objects.requireNonNull(signalsSlot, "provider");
        slotMap.put(SlotType.SIGNALS, signalsSlot);
        Provider2 rendererSlot = proxyFireBaseInstanceIdInternalComGoogleFirebaseMessagingWFirebaseMessagingProvider;
        Objects.requireNonNull(rendererSlot, "provider");
        slotMap.put(SlotType.RENDERER, rendererSlot);
        ProviderMap slots = new ProviderMap(slotMap);
        // Combines channelProvider with the slot map. compressorProvider then wraps the result
        // through ListingFactory.
        ResultMapSupplier resultMapSupplier = new ResultMapSupplier(channelProvider, slots);
        compressorProvider = Provider2.create(new ListingFactory(resultMapSupplier, 1));
        // SetUnion.range takes two counts; here they are 2 and 0, matching the two addProvider
        // calls and no addCollectionProvider calls. Every builder in this constructor follows that
        // pattern. For example, the signal builder declares 40 and 2 for its 40 single providers
        // and 2 collection providers. Keep the counts in step when changing a list.
        SetUnionBuilder listenerBuilder = SetUnion.range(2, 0);
        listenerBuilder.addProvider(ListenerA.instance);
        listenerBuilder.addProvider(ListenerB.instance);
        SetUnion listeners = listenerBuilder.build();
        Provider2 listenerRegistry = componentGraph.listenerRegistryProvider;
        // Joins the store wrapper, the two-listener union and the graph's listener registry. It is
        // used only by adaptersSchedulerProvider on the next line.
        Provider2 combinedSource = Provider2.create(new CombinedSource(cachedStoreWrapperProvider, listeners,
                listenerRegistry));
        adaptersSchedulerProvider = Provider2.create(new SchedulerWrapper(combinedSource, 1));
        Provider2 heartBeatSource = componentGraph.heartBeatSourceProvider;
        heartBeatInfoProvider = Provider2.create(new Combiner16(heartBeatSource, application, 1));
        // The heart beat provider is reused here, so the handler set depends on the same heart
        // beat source as the later heart beat fields.
        loginSecretStoreProvider = new Wrapper66(heartBeatInfoProvider, 1);
        anonCloneFactory = Provider2.create(Factory37.instance);
        ArgProvider locationProvider = new ArgProvider(context, 0);
        Provider2 adEventUtils = componentGraph.adEventUtilsProvider;
        // locationProvider is an ArgProvider over the context with argument 0, paired with the
        // graph's ad event utils.
        eventWrapper = new Wrapper6(locationProvider, adEventUtils);
        TaskScheduler scheduler = componentGraph.scheduler;
        // Schedules events from eventWrapper on the graph's scheduler. The same scheduler later
        // feeds both content opt-out handlers.
        ScheduledEventFactory scheduledEvents = new ScheduledEventFactory(eventWrapper, scheduler);
        Pair37 clonePair = new Pair37(anonCloneFactory, scheduledEvents, 0);
        cachedImageRequestManagerProvider = Provider2.create(new Wrapper26(clonePair, 2));
        // Handler set with counts 2 and 2. The two collection providers (compressor and login
        // secret store) alternate with the two single providers (adapters scheduler and image
        // request manager).
        SetUnionBuilder handlerBuilder = SetUnion.range(2, 2);
        handlerBuilder.addCollectionProvider(compressorProvider);
        handlerBuilder.addProvider(adaptersSchedulerProvider);
        handlerBuilder.addCollectionProvider(loginSecretStoreProvider);
        handlerBuilder.addProvider(cachedImageRequestManagerProvider);
        SetUnion handlers = handlerBuilder.build();
        HandlerSetFactory handlerSet = new HandlerSetFactory(2, handlers);
        Provider2 handlerFlags = componentGraph.flagReaderProvider;
        // Joins the graph's flag reader with the handler set. The resulting handler registry is
        // passed to handlerBridge, rendererConfigFactory, both RendererFactory instances,
        // AdResponseFactory and AdsManagerFactory, so a change to the handler set reaches all of
        // them.
        Provider2 handlerRegistry = Provider2.create(new HandlerRegistryFactory(handlerFlags, handlerSet));
        MeasurementSource measurement = componentGraph.measurementSource;
        // Built from the graph's measurement source, and registered below under
        // "setAppMeasurementNPA".
        Wrapper26B measurementNpa = new Wrapper26B(measurement, 0);
        Provider2 inspector = componentGraph.inspectorProvider;
        // Uses the graph's inspector provider, which inspectorGesture uses again for the
        // "setInspectorGesture" entry.
        Wrapper26C inspectorServerData = new Wrapper26C(0, inspector);
        LinkedHashMap adminHandlerMap = MapUtil.newLinkedHashMap(2);
        // Admin handler map: two string keys, matching the size argument 2. Its keys are plain
        // strings, so the compiler cannot check them against anything that looks up handlers by
        // name.
        adminHandlerMap.put("setAppMeasurementNPA", measurementNpa);
        adminHandlerMap.put("setInspectorServerData", inspectorServerData);
        ProviderMap adminHandlers = new ProviderMap(adminHandlerMap);
        ContextSource apiContext = componentGraph.contextSource;
        cachedTokenExchangerProvider = Provider2.create(new Wrapper8(apiModule, apiContext));
        // The cookie handler wraps the token exchanger and is registered under "setCookie".
        Wrapper26 cookieHandler = new Wrapper26(cachedTokenExchangerProvider, 0);
        Provider2 renderInBrowser = componentGraph.renderInBrowserProvider;
        // The graph's render-in-browser provider. browserSetting reuses it later for the browser
        // signal.
        Wrapper26E renderInBrowserHandler = new Wrapper26E(renderInBrowser, 0);
        // contentUrlOptOut goes through Provider2.create, while contentVerticalOptOut on the next
        // line is put into the map unwrapped. Both are built from the graph scheduler.
        Provider2 contentUrlOptOut = Provider2.create(new Wrapper16(0, scheduler));
        Wrapper16B contentVerticalOptOut = new Wrapper16B(0, scheduler);
        Wrapper26D consentConfigHandler = new Wrapper26D(0, apiContext);
        LazyProviderFactory inspectorGesture = new LazyProviderFactory(inspector);
        // The graph's client provider feeds the test mode handler here. It is fetched again later
        // for clientSession and the client signal.
        Provider2 client = ComponentGraph.clientProvider(componentGraph);
        TestModeFactory testMode = new TestModeFactory(client);
        proxyImageViewCCContentProvider1 = LazyProviders.create(Holder26.instance);
        ContextSource topicsContext = ComponentGraph.appContext(componentGraph);
        Provider2 tokenExchanger = cachedTokenExchangerProvider;
        // Context holder over the app context. It is shared by topicsApi here and by topicsSignal
        // further down.
        ContextHolderWrapper contextHolder = new ContextHolderWrapper(0, topicsContext);
        TopicsApiFactory topicsApi = new TopicsApiFactory(contextHolder);
        // Setting handlers keyed by the setting they apply
        ProviderMapBuilder settingHandlerBuilder = ProviderMap.builder(9);
        // The builder was opened with 9, which equals the nine put calls from "setCookie" through
        // "invokeGetTopicsApiWithRecordObservation". Adding or removing a handler means changing
        // that count too.
        settingHandlerBuilder.put("setCookie", cookieHandler);
        settingHandlerBuilder.put("setRenderInBrowser", renderInBrowserHandler);
        settingHandlerBuilder.put("contentUrlOptedOutSetting", contentUrlOptOut);
        settingHandlerBuilder.put("contentVerticalOptedOutSetting", contentVerticalOptOut);
        settingHandlerBuilder.put("setAppMeasurementConsentConfig", consentConfigHandler);
        settingHandlerBuilder.put("setInspectorGesture", inspectorGesture);
        settingHandlerBuilder.put("setTestMode", testMode);
        settingHandlerBuilder.put("setPrivacyPreservingApiConsent", proxyImageViewCCContentProvider1);
        settingHandlerBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsApi);
        ProviderMap settingHandlers = settingHandlerBuilder.build();
        // Merges the two-entry admin map and the nine-entry setting map; the eleven keys are all
        // distinct. The result is passed to AdsManagerFactory.
        Combiner16 allHandlers = new Combiner16(adminHandlers, settingHandlers, 0);
        Provider2 serverConfig = componentGraph.serverConfigProvider;
        Provider2 serverClock = componentGraph.serverClockProvider;
        Provider2 requestConfig = ComponentGraph.requestConfigProvider(componentGraph);
        // Built from the graph's server config, server clock and request config. Its only consumer
        // is AdStorageFactory.
        RequestConfigFactory requestConfigFactory = new RequestConfigFactory(serverConfig, serverClock, requestConfig);
        Provider2 sourceProvider = infoSourceProvider;
        apiSettingsProvider = Provider2.create(new ApiSettingsFactory(apiModule, sourceProvider));
        Provider2 storageProvider = ComponentGraph.storageProvider(componentGraph);
        Provider2 cacheProvider = ComponentGraph.cacheProvider(componentGraph);
        // Ad storage built from storageModule, the graph's storage and cache, the request config
        // factory and apiSettingsProvider. Under the name adStorage it feeds the ad loader, the
        // recursive and default renderers, the renderer loader and AdResponseFactory.
        AdStorageFactory adStorageFactory = new AdStorageFactory(storageModule, storageProvider, requestConfigFactory,
                apiSettingsProvider, cacheProvider);
        Provider2 apiSettings = apiSettingsProvider;
        Provider2 adStorage = Provider2.create(adStorageFactory);
        ContextSource configContext = ComponentGraph.appContext(componentGraph);
        AppConfig configSource = ComponentGraph.appConfigSource(componentGraph);
        // App config provider from the app context and config source. It feeds configListener and,
        // later, cacheSignal.
        Provider2 appConfigProvider = Provider2.create(new AppConfigFactory(configContext, configSource));
        ConfigListenerFactory configListener = new ConfigListenerFactory(appConfigProvider, 2);
        // lifecycleModule is wrapped with ofNullable. The same wrapper feeds the lifecycle channel
        // and the lifecycle signal.
        InstanceProvider lifecycle = InstanceProvider.ofNullable(lifecycleModule);
        // Lifecycle channel over channelProvider. It is reused by the lifecycle listener,
        // lifecycle binding, lifecycle events, storeAccessorProvider, lifecycleReaderProvider and
        // contextReaderProvider.
        Provider2 lifecycleChannel = Provider2.create(new LifecycleChannelFactory(channelProvider, lifecycle, 1));
        Tracer.touch();
        Provider2 lifecycleListener = Provider2.create(new LifecycleListenerFactory(lifecycleChannel, 1));
        // Consent provider built from apiModule. storeObserver, rendererConfigFactory,
        // cacheSettingsSignal and infoBinding all take this one instance.
        Provider2 apiConsent = Provider2.create(new Wrapper26D(2, apiModule));
        Provider2 observedStore = componentGraph.storeProvider;
        // Observes the store wrapper and the graph store, with apiConsent as a third input. It
        // later feeds storeListener, the store binding in the network listeners and
        // valueReaderProvider.
        Provider2 storeObserver = Provider2.create(new StoreObserverFactory(cachedStoreWrapperProvider, observedStore,
                apiConsent));
        Tracer.touch();
        Provider2 storeListener = Provider2.create(new StoreListenerFactory(1, storeObserver));
        Tracer.touch();
        // heartBeatListener and systemEvents are added to the event listener set as collection
        // providers; the other five members go in as single providers.
        EventListenerFactory heartBeatListener = new EventListenerFactory(1, heartBeatInfoProvider);
        SystemEventFactory systemEvents = new SystemEventFactory(1, systemModule);
        Provider2 sessionClient = ComponentGraph.clientProvider(componentGraph);
        InfoSource sessionSource = infoSource;
        // Client session built from the graph client, infoSource and infoSourceProvider. It feeds
        // sessionListener, clientSessionListener and the clientSessionBinding field.
        Provider2 clientSession = Provider2.create(new ClientSessionFactory(sessionClient, sessionSource,
                sourceProvider));
        Tracer.touch();
        SessionListenerFactory sessionListener = new SessionListenerFactory(clientSession, 1);
        // Bridges the handler registry and the token exchanger. Its only consumer is
        // rendererConfigFactory.
        Provider2 handlerBridge = Provider2.create(new HandlerBridgeFactory(handlerRegistry, tokenExchanger));
        Provider2 deviceInfo = componentGraph.deviceInfoProvider;
        ContextSource deviceContext = ComponentGraph.appContext(componentGraph);
        Provider2 deviceState = ComponentGraph.deviceStateProvider(componentGraph);
        // The graph's deviceInfo provider is also the input of deviceStateSignal further down.
        DeviceInfoSource deviceInfoSource = new DeviceInfoSource(deviceContext, sessionSource, deviceInfo,
                deviceState);
        Provider2 deviceInfoExecutor = ComponentGraph.backgroundExecutor(componentGraph);
        DeviceInfoSignalFactory deviceInfoSignal = new DeviceInfoSignalFactory(deviceInfoSource, deviceInfoExecutor);
        // Assigned here because the context listener needs it two lines below.
        sessionContext = new ContextHolder(contextModule);
        ContextListenerFactory contextListener = new ContextListenerFactory(sessionContext, 0);
        ContextHolder holder = sessionContext;
        // Context set with counts 1 and 1: the context listener as a collection provider and the
        // shared defaults as a single provider. settingsSignal and contextSetBinding reuse this
        // set.
        SetUnionBuilder contextBuilder = SetUnion.range(1, 1);
        contextBuilder.addCollectionProvider(contextListener);
        contextBuilder.addProvider(defaults);
        SetUnion contextSet = contextBuilder.build();
        Tracer.touch();
        ContextSource contextSetContext = ComponentGraph.appContext(componentGraph);
        ContextSetFactory contextSetFactory = new ContextSetFactory(contextSetContext, contextSet);
        Provider2 contextExecutor = ComponentGraph.backgroundExecutor(componentGraph);
        ContextSignalFactory contextSignal = new ContextSignalFactory(contextSetFactory, contextExecutor);
        Tracer.touch();
        Provider2 packageManager = ComponentGraph.packageManagerProvider(componentGraph);
        Provider2 packageName = ComponentGraph.packageNameProvider(componentGraph);
        Provider2 packageInfo = componentGraph.packageInfoProvider;
        // Package info from the graph's package manager, package name and package info. Like most
        // signal sources, it is paired with a background executor from the graph.
        PackageInfoSource packageInfoSource = new PackageInfoSource(packageManager, packageName, packageInfo);
        Provider2 packageExecutor = ComponentGraph.backgroundExecutor(componentGraph);
        PackageSignalFactory packageSignal = new PackageSignalFactory(packageInfoSource, packageExecutor);
        ContextSource readerContext = ComponentGraph.appContext(componentGraph);
        Tracer.touch();
        ContextReaderFactory contextReader = new ContextReaderFactory(readerContext, 1);
        Provider2 readerExecutor = ComponentGraph.backgroundExecutor(componentGraph);
        Pair37 contextReaderSignal = new Pair37(contextReader, readerExecutor, 1);
        // Battery and install signals get a module, a state and a clock but no executor. Network,
        // screen, audio, storage, connectivity and display signals add a background executor. The
        // memory signal gets a state, a clock and an executor.
        BatterySignalModule batteryModule = componentGraph.batterySignalModule;
        Provider2 batteryState = componentGraph.batteryStateProvider;
        Provider2 batteryClock = ComponentGraph.clockProvider(componentGraph);
        BatterySignalFactory batterySignal = new BatterySignalFactory(batteryModule, batteryState, batteryClock);
        NetworkSignalModule networkModule = componentGraph.networkSignalModule;
        Provider2 networkState = componentGraph.networkStateProvider;
        Provider2 networkClock = ComponentGraph.clockProvider(componentGraph);
        Provider2 networkExecutor = ComponentGraph.backgroundExecutor(componentGraph);
        NetworkSignalFactory networkSignal = new NetworkSignalFactory(networkModule, networkState, networkClock,
                networkExecutor);
        ScreenSignalModule screenModule = componentGraph.screenSignalModule;
        Provider2 screenState = componentGraph.screenStateProvider;
        Provider2 screenClock = ComponentGraph.clockProvider(componentGraph);
        Provider2 screenExecutor = ComponentGraph.backgroundExecutor(componentGraph);
        ScreenSignalFactory screenSignal = new ScreenSignalFactory(screenModule, screenState, screenClock,
                screenExecutor);
        Provider2 deviceStateExecutor = ComponentGraph.backgroundExecutor(componentGraph);
        // Uses the deviceInfo provider already given to DeviceInfoSource above.
        DeviceStateSignalFactory deviceStateSignal = new DeviceStateSignalFactory(1, deviceInfo, deviceStateExecutor);
        AudioSignalModule audioModule = componentGraph.audioSignalModule;
        Provider2 audioState = componentGraph.audioStateProvider;
        Provider2 audioClock = ComponentGraph.clockProvider(componentGraph);
        Provider2 audioExecutor = ComponentGraph.backgroundExecutor(componentGraph);
        AudioSignalFactory audioSignal = new AudioSignalFactory(audioModule, audioState, audioClock, audioExecutor);
        Provider2 locale = componentGraph.localeProvider;
        Provider2 localeExecutor = ComponentGraph.backgroundExecutor(componentGraph);
        // The locale signal takes the executor before the locale provider, which is the reverse of
        // most signal factories here.
        LocaleSignalFactory localeSignal = new LocaleSignalFactory(2, localeExecutor, locale);
        MemorySignalModule memoryModule = componentGraph.memorySignalModule;
        Provider2 memoryState = componentGraph.memoryStateProvider;
        Provider2 memoryClock = ComponentGraph.clockProvider(componentGraph);
        Provider2 memoryExecutor = ComponentGraph.backgroundExecutor(componentGraph);
        MemorySignalFactory memorySignal = new MemorySignalFactory(memoryState, memoryClock, memoryExecutor);
        Provider2 locationData = ComponentGraph.locationDataProvider(componentGraph);
        Tracer.touch();
        ContextSource locationContext = ComponentGraph.appContext(componentGraph);
        // Location reader from the app context and the graph's location data.
        // LocationReaderFactory builds a second reader over the same inputs further down.
        LocationReader locationReader = new LocationReader(locationContext, locationData);
        Provider2 locationExecutor = ComponentGraph.backgroundExecutor(componentGraph);
        LocationSignalFactory locationSignal = new LocationSignalFactory(locationReader, locationExecutor);
        Tracer.touch();
        Provider2 executorSignalExecutor = ComponentGraph.backgroundExecutor(componentGraph);
        ExecutorSignalFactory executorSignal = new ExecutorSignalFactory(2, executorSignalExecutor);
        BrowserSettingFactory browserSetting = new BrowserSettingFactory(2, renderInBrowser);
        Provider2 browserExecutor = ComponentGraph.backgroundExecutor(componentGraph);
        // Its setting wraps the render-in-browser provider already used by the
        // "setRenderInBrowser" handler.
        BrowserSignalFactory browserSignal = new BrowserSignalFactory(browserSetting, browserExecutor);
        StorageSignalModule storageSignalModule = componentGraph.storageSignalModule;
        Provider2 storageState = componentGraph.storageStateProvider;
        Provider2 storageClock = ComponentGraph.clockProvider(componentGraph);
        Provider2 storageExecutor = ComponentGraph.backgroundExecutor(componentGraph);
        SignalSourceFactory storageSignal = new SignalSourceFactory(storageSignalModule, storageState, storageClock,
                storageExecutor);
        Tracer.touch();
        ContextSource sessionContextSource = ComponentGraph.appContext(componentGraph);
        SessionListenerFactory contextSessionListener = new SessionListenerFactory(sessionContextSource, 2);
        Provider2 sessionExecutor = ComponentGraph.backgroundExecutor(componentGraph);
        // The session signal takes the executor first, then a session listener over the app
        // context.
        SessionSignalFactory sessionSignal = new SessionSignalFactory(2, sessionExecutor, contextSessionListener);
        InstanceProvider scope = InstanceProvider.ofNullable(scopeModule);
        ScopeListenerFactory scopeListener = new ScopeListenerFactory(1, scope);
        Provider2 scopeExecutor = ComponentGraph.backgroundExecutor(componentGraph);
        // scopeModule is wrapped with ofNullable, in the same way as lifecycleModule.
        ScopeSignalFactory scopeSignal = new ScopeSignalFactory(scopeListener, scopeExecutor);
        Tracer.touch();
        Provider2 timezone = componentGraph.timezoneProvider;
        InfoSource signalSource = infoSource;
        // Timezone source from the graph timezone, infoSource and the shared defaults.
        TimezoneSource timezoneSource = new TimezoneSource(timezone, signalSource, defaults);
        Provider2 timezoneExecutor = ComponentGraph.backgroundExecutor(componentGraph);
        TimezoneSignalFactory timezoneSignal = new TimezoneSignalFactory(timezoneSource, timezoneExecutor);
        Tracer.touch();
        new IndexedFactory(2);
        Provider2 executorSetExecutor = ComponentGraph.backgroundExecutor(componentGraph);
        // Added to the signal union as a collection provider, not a single provider.
        ExecutorSetFactory executorSet = new ExecutorSetFactory(executorSetExecutor, 1);
        Tracer.touch();
        Provider2 signalClient = ComponentGraph.clientProvider(componentGraph);
        ClientSignalSource clientSignalSource = new ClientSignalSource(1, signalClient);
        Provider2 clientExecutor = ComponentGraph.backgroundExecutor(componentGraph);
        ClientSignalFactory clientSignal = new ClientSignalFactory(1, clientSignalSource, clientExecutor);
        Tracer.touch();
        // Same SettingsSource class as the settings used later for settingsSignal, but built from
        // infoSource instead of settingsModule.
        SettingsSource infoSettings = new SettingsSource(2, signalSource);
        Provider2 infoExecutor = ComponentGraph.backgroundExecutor(componentGraph);
        InfoSignalFactory infoSignal = new InfoSignalFactory(infoSettings, infoExecutor);
        Tracer.touch();
        Provider2 orientation = componentGraph.orientationProvider;
        OrientationSource orientationSource = new OrientationSource(1, orientation, signalSource);
        Provider2 orientationExecutor = ComponentGraph.backgroundExecutor(componentGraph);
        OrientationSignalFactory orientationSignal = new OrientationSignalFactory(orientationSource,
                orientationExecutor);
        InstallSignalModule installModule = componentGraph.installSignalModule;
        Provider2 installState = componentGraph.installStateProvider;
        Provider2 installClock = ComponentGraph.clockProvider(componentGraph);
        InstallSignalFactory installSignal = new InstallSignalFactory(installModule, installState, installClock);
        ContextSource appDetailsContext = ComponentGraph.appContext(componentGraph);
        Tracer.touch();
        LogLevelSource appDetailsLogLevel = ComponentGraph.logLevel(componentGraph);
        AppDetailsSource appDetails = new AppDetailsSource(appDetailsContext, signalSource, appDetailsLogLevel);
        Provider2 appDetailsExecutor = ComponentGraph.backgroundExecutor(componentGraph);
        AppDetailsSignalFactory appDetailsSignal = new AppDetailsSignalFactory(1, appDetails, appDetailsExecutor);
        ConnectivitySignalModule connectivityModule = componentGraph.connectivitySignalModule;
        Provider2 connectivityState = componentGraph.connectivityStateProvider;
        Provider2 connectivityClock = ComponentGraph.clockProvider(componentGraph);
        Provider2 connectivityExecutor = ComponentGraph.backgroundExecutor(componentGraph);
        ConnectivitySignalFactory connectivitySignal = new ConnectivitySignalFactory(connectivityModule,
                connectivityState, connectivityClock, connectivityExecutor);
        Tracer.touch();
        ContextSource contextSignalContext = ComponentGraph.appContext(componentGraph);
        ContextSignalSource contextSignalSource = new ContextSignalSource(contextSignalContext);
        ContextSource contextSetSignalContext = ComponentGraph.appContext(componentGraph);
        // Added to the signal union as its second collection provider.
        ContextSetSignalFactory contextSetSignal = new ContextSetSignalFactory(contextSignalSource,
                contextSetSignalContext);
        DisplaySignalModule displayModule = componentGraph.displaySignalModule;
        Provider2 displayState = componentGraph.displayStateProvider;
        Provider2 displayClock = ComponentGraph.clockProvider(componentGraph);
        Provider2 displayExecutor = ComponentGraph.backgroundExecutor(componentGraph);
        DisplaySignalFactory displaySignal = new DisplaySignalFactory(displayModule, displayState, displayClock,
                displayExecutor);
        Tracer.touch();
        ContextSource valueContext = ComponentGraph.appContext(componentGraph);
        ValueReaderFactory valueReader = new ValueReaderFactory(valueContext, 1);
        Provider2 valueExecutor = ComponentGraph.backgroundExecutor(componentGraph);
        ValueSignalFactory valueSignal = new ValueSignalFactory(valueReader, valueExecutor);
        Tracer.touch();
        Provider2 uiExecutor = ComponentGraph.uiExecutor(componentGraph);
        TaskScheduler signalScheduler = ComponentGraph.taskScheduler(componentGraph);
        // This is the one signal source that gets the graph's UI executor instead of a background
        // executor, together with the graph's task scheduler.
        SchedulerSignalFactory schedulerSignal = new SchedulerSignalFactory(signalSource, uiExecutor,
                signalScheduler);
        SettingsSource settings = new SettingsSource(0, settingsModule);
        Tracer.touch();
        // Reuses the context set built earlier and the token exchanger.
        SettingsSignalFactory settingsSignal = new SettingsSignalFactory(settings, tokenExchanger, contextSet);
        Provider2 configStorage = ComponentGraph.storageProvider(componentGraph);
        AppConfig storageConfig = ComponentGraph.appConfigSource(componentGraph);
        // Storage config feeds storageSession, which is in turn shared by the storage binding, the
        // cache signal, the storage listeners and several later fields.
        Provider2 storageConfigProvider = Provider2.create(new StorageConfigFactory(configStorage, storageConfig,
                signalSource, 0));
        Provider2 sessionStorage = ComponentGraph.storageProvider(componentGraph);
        Provider2 storageSession = Provider2.create(new StorageSessionFactory(1, storageConfigProvider,
                sessionStorage));
        StorageBindingFactory storageBinding = new StorageBindingFactory(0, storageSession);
        ContextSource cacheContext = ComponentGraph.appContext(componentGraph);
        Provider2 sessionStore = ComponentGraph.sessionStoreProvider(componentGraph);
        Provider2 requestQueue = ComponentGraph.requestQueueProvider(componentGraph);
        Provider2 eventLogger = ComponentGraph.eventLoggerProvider(componentGraph);
        // Cache signal with nine inputs, mixing graph providers with the locally built storage
        // binding, storage session, app config provider and store wrapper.
        CacheSignalFactory cacheSignal = new CacheSignalFactory(cacheContext, storageBinding, sessionStore,
                storageSession, appConfigProvider, signalSource, cachedStoreWrapperProvider, requestQueue,
                eventLogger);
        Provider2 deviceStorage = ComponentGraph.storageProvider(componentGraph);
        // Same DeviceStateSignalFactory class as deviceStateSignal, but given the graph's storage
        // provider and infoSource.
        DeviceStateSignalFactory storageStateSignal = new DeviceStateSignalFactory(0, deviceStorage, signalSource);
        SetBindingFactory contextSetBinding = new SetBindingFactory(contextSet, 1);
        Wrapper26C apiHandler = new Wrapper26C(1, apiModule);
        ApiBindingFactory apiBindingSignal = new ApiBindingFactory(1, apiHandler);
        LifecycleSignalFactory lifecycleSignal = new LifecycleSignalFactory(lifecycle, 2);
        Tracer.touch();
        AppConfig signalConfig = ComponentGraph.appConfigSource(componentGraph);
        AppConfigSignalFactory appConfigSignal = new AppConfigSignalFactory(signalSource, signalConfig);
        Provider2 loader = ComponentGraph.adLoaderProvider(componentGraph);
        ContextSource loaderContext = ComponentGraph.appContext(componentGraph);
        Provider2 loaderLogger = ComponentGraph.eventLoggerProvider(componentGraph);
        Tracer.touch();
        // Ad loader signal source built from the graph's ad loader, not from the adLoaderProvider
        // field assigned later.
        Provider2 loaderSignalSource = Provider2.create(new AdLoaderSignalSource(loaderContext, signalSource, loader,
                loaderLogger));
        Tracer.touch();
        Provider2 loaderExecutor = ComponentGraph.backgroundExecutor(componentGraph);
        AdLoaderSignalFactory loaderSignal = new AdLoaderSignalFactory(loaderSignalSource, loaderExecutor);
        Provider2 bindingPackageManager = ComponentGraph.packageManagerProvider(componentGraph);
        // Package manager ArgProvider shared by cacheSettingsSignal and the RTB package binding.
        Provider2 packageManagerArg = Provider2.create(new ArgProvider(bindingPackageManager, 1));
        Tracer.touch();
        Provider2 cacheExecutor = ComponentGraph.backgroundExecutor(componentGraph);
        Provider2 cacheSettings = componentGraph.cacheSettingsProvider;
        Provider2 cachePackageManager = ComponentGraph.packageManagerProvider(componentGraph);
        Provider2 cacheDirectory = componentGraph.cacheDirectoryProvider;
        // Takes nine inputs, including apiConsent and the token exchanger.
        CacheSettingsSignalFactory cacheSettingsSignal = new CacheSettingsSignalFactory(cacheExecutor, defaults,
                cacheSettings, tokenExchanger, signalSource, packageManagerArg, cachePackageManager, cacheDirectory,
                apiConsent);
        InfoBindingFactory infoBinding = new InfoBindingFactory(infoSourceProvider, apiConsent, 1);
        ContextSource deviceSignalContext = ComponentGraph.appContext(componentGraph);
        Provider2 deviceSignalState = ComponentGraph.deviceStateProvider(componentGraph);
        Provider2 deviceSignalExecutor = ComponentGraph.backgroundExecutor(componentGraph);
        Tracer.touch();
        DeviceSignalFactory deviceSignal = new DeviceSignalFactory(deviceSignalContext, deviceSignalState,
                deviceSignalExecutor);
        TaskScheduler topicsScheduler = ComponentGraph.taskScheduler(componentGraph);
        ContextSource topicsSignalContext = ComponentGraph.appContext(componentGraph);
        Tracer.touch();
        Provider2 topicsExecutor = ComponentGraph.backgroundExecutor(componentGraph);
        LogLevelSource topicsLogLevel = ComponentGraph.logLevel(componentGraph);
        TopicsSignalFactory topicsSignal = new TopicsSignalFactory(topicsScheduler, topicsSignalContext,
                topicsExecutor, contextHolder, signalSource, topicsLogLevel);
        // Signal sources
        SetUnionBuilder signalBuilder = SetUnion.range(40, 2);
        // Signal union opened with 40 and 2. Forty addProvider calls and two addCollectionProvider
        // calls (executorSet and contextSetSignal) run from here to topicsSignal. One member,
        // componentGraph.consentSignalFactory, comes straight from the graph instead of being
        // built here.
        signalBuilder.addProvider(deviceInfoSignal);
        signalBuilder.addProvider(contextSignal);
        signalBuilder.addProvider(packageSignal);
        signalBuilder.addProvider(contextReaderSignal);
        signalBuilder.addProvider(batterySignal);
        signalBuilder.addProvider(networkSignal);
        signalBuilder.addProvider(screenSignal);
        signalBuilder.addProvider(deviceStateSignal);
        signalBuilder.addProvider(audioSignal);
        signalBuilder.addProvider(localeSignal);
        signalBuilder.addProvider(memorySignal);
        signalBuilder.addProvider(locationSignal);
        signalBuilder.addProvider(executorSignal);
        signalBuilder.addProvider(browserSignal);
        signalBuilder.addProvider(storageSignal);
        signalBuilder.addProvider(sessionSignal);
        signalBuilder.addProvider(scopeSignal);
        signalBuilder.addProvider(timezoneSignal);
        signalBuilder.addCollectionProvider(executorSet);
        signalBuilder.addProvider(clientSignal);
        signalBuilder.addProvider(infoSignal);
        signalBuilder.addProvider(orientationSignal);
        signalBuilder.addProvider(installSignal);
        signalBuilder.addProvider(appDetailsSignal);
        signalBuilder.addProvider(connectivitySignal);
        signalBuilder.addCollectionProvider(contextSetSignal);
        signalBuilder.addProvider(displaySignal);
        signalBuilder.addProvider(valueSignal);
        signalBuilder.addProvider(schedulerSignal);
        signalBuilder.addProvider(settingsSignal);
        signalBuilder.addProvider(cacheSignal);
        signalBuilder.addProvider(storageStateSignal);
        signalBuilder.addProvider(contextSetBinding);
        signalBuilder.addProvider(apiBindingSignal);
        signalBuilder.addProvider(lifecycleSignal);
        signalBuilder.addProvider(appConfigSignal);
        signalBuilder.addProvider(loaderSignal);
        signalBuilder.addProvider(componentGraph.consentSignalFactory);
        signalBuilder.addProvider(cacheSettingsSignal);
        signalBuilder.addProvider(infoBinding);
        signalBuilder.addProvider(deviceSignal);
        signalBuilder.addProvider(topicsSignal);
        SetUnion signals = signalBuilder.build();
        ContextSource collectorContext = ComponentGraph.appContext(componentGraph);
        Tracer.touch();
        Provider2 collectorConfig = ComponentGraph.requestConfigProvider(componentGraph);
        // Collects the signal union together with the app context, the app id provider and the
        // request config. Its only consumer is rendererConfigFactory.
        SignalSourceFactory signalCollector = new SignalSourceFactory(collectorContext, signals, DLGmsAppIdProvider,
                collectorConfig);
        Provider2 clientStorage = ComponentGraph.storageProvider(componentGraph);
        Provider2 clientRequestQueue = ComponentGraph.requestQueueProvider(componentGraph);
        // Client store over the graph's storage and request queue. It feeds the store accessor
        // here and clientStoreReaderProvider at the end.
        Provider2 clientStore = Provider2.create(new ClientStoreFactory(clientStorage, clientRequestQueue, infoSource,
                infoSourceProvider));
        Provider2 storeAccessor = Provider2.create(new StoreAccessorFactory(clientStore, 1));
        // Store set with counts 0 and 1 for its single collection provider.
        SetUnionBuilder storeBuilder = SetUnion.range(0, 1);
        storeBuilder.addCollectionProvider(storeAccessor);
        SetUnion storeSet = storeBuilder.build();
        Provider2 storeSetProvider = Provider2.create(new StoreSetFactory(1, storeSet));
        LogLevelSource rendererLogLevel = ComponentGraph.logLevel(componentGraph);
        Provider2 rendererConfig = componentGraph.rendererConfigProvider;
        RendererOptions rendererOptions = RendererOptionsHolder.instance;
        Provider2 rendererUiExecutor = ComponentGraph.uiExecutor(componentGraph);
        TaskScheduler rendererScheduler = ComponentGraph.taskScheduler(componentGraph);
        // Renderer config with twelve inputs, including the handler registry, the executors
        // barrier, the handler bridge, the signal collector, the store set and apiConsent.
        // AdRequestFactory and AdsManagerFactory both take it.
        RendererConfigFactory rendererConfigFactory = new RendererConfigFactory(handlerRegistry, rendererLogLevel,
                rendererConfig, regularObjectAndroidExecutorsProvider, rendererUiExecutor, handlerBridge,
                rendererScheduler, channelFactoryProvider, signalCollector, infoSource, storeSetProvider, apiConsent);
        ContextSource requestContext = ComponentGraph.appContext(componentGraph);
        TaskScheduler requestScheduler = ComponentGraph.taskScheduler(componentGraph);
        // Request chain: this request factory feeds the request queue, the queue feeds the request
        // listener, and that listener becomes the last member of the event listener set.
        AdRequestFactory adRequest = new AdRequestFactory(requestContext, rendererConfigFactory, anonCloneFactory,
                eventWrapper, requestScheduler);
        TaskScheduler queueScheduler = ComponentGraph.taskScheduler(componentGraph);
        Provider2 adRequestQueue = Provider2.create(new AdRequestQueueFactory(adRequest, queueScheduler));
        Tracer.touch();
        Provider2 adRequestListener = Provider2.create(new AdRequestListenerFactory(adRequestQueue));
        // Event listener union with counts 5 and 2: the heart beat listener and systemEvents are
        // the collection providers.
        SetUnionBuilder eventListenerBuilder = SetUnion.range(5, 2);
        eventListenerBuilder.addProvider(configListener);
        eventListenerBuilder.addProvider(lifecycleListener);
        eventListenerBuilder.addProvider(storeListener);
        eventListenerBuilder.addCollectionProvider(heartBeatListener);
        eventListenerBuilder.addCollectionProvider(systemEvents);
        eventListenerBuilder.addProvider(sessionListener);
        eventListenerBuilder.addProvider(adRequestListener);
        SetUnion eventListeners = eventListenerBuilder.build();
        // Built from systemModule and the seven-member union above.
        eventListenersProvider = Provider2.create(new EventListenerSetFactory(systemModule, eventListeners, 1));
        ApiClientFactory apiClient = new ApiClientFactory(1, apiModule);
        Provider2 loaderDefaults = Provider2.create(AdLoaderDefaults.instance);
        LogLevelSource loaderLogLevel = ComponentGraph.logLevel(componentGraph);
        Provider2 loaderSessionStore = ComponentGraph.sessionStoreProvider(componentGraph);
        Provider2 loaderStorage = ComponentGraph.storageProvider(componentGraph);
        Provider2 graphAdLoader = ComponentGraph.adLoaderProvider(componentGraph);
        // The graph's ad loader is one input, next to the ad storage, storage binding, session
        // store, token exchanger, API client and loader defaults.
        adLoaderProvider = Provider2.create(new AdLoaderFactory(adStorage, loaderLogLevel, storageBinding,
                loaderSessionStore, tokenExchanger, apiClient, loaderDefaults, loaderStorage, graphAdLoader));
        ContextRendererSource contextRenderer = new ContextRendererSource(2, contextModule);
        ApiRendererSource apiRenderer = new ApiRendererSource(1, apiModule);
        Wrapper16 systemRenderer = new Wrapper16(1, systemModule);
        InstanceProvider recursiveInstance = ComponentGraph.componentInstance(componentGraph);
        // contextRenderer, apiRenderer and systemRenderer are built once and passed to this
        // factory and to DefaultRendererFactory below, in a different argument order.
        RecursiveRendererFactory recursiveRenderer = new RecursiveRendererFactory(recursiveInstance, contextRenderer,
                apiRenderer, systemRenderer, adStorage, apiSettings);
        // Renderers keyed by renderer name
        ProviderMapBuilder recursiveBuilder = ProviderMap.builder(1);
        // A single-entry map, matching the builder size 1. Together with the third-party and
        // first-party maps, it is passed to the renderer registry.
        recursiveBuilder.put("RecursiveRendererNative", recursiveRenderer);
        ProviderMap recursiveRenderers = recursiveBuilder.build();
        // Wraps this component while the constructor is still running. Fields assigned below,
        // including adsManagerProvider, are not yet set when this holder is created.
        InstanceProvider component = InstanceProvider.of(this);
        Provider2 adapterRegistry = ComponentGraph.adapterRegistryProvider(componentGraph);
        ThirdPartyAdapterFactory thirdPartyAdapter = new ThirdPartyAdapterFactory(tokenExchanger, adapterRegistry,
                component);
        Provider2 thirdPartyRendererFactory = ComponentGraph.rendererFactoryProvider(componentGraph);
        Provider2 thirdPartyConfig = componentGraph.thirdPartyConfigProvider;
        // Alias for eventListenersProvider, passed to AdResponseFactory.
        Provider2 eventListenersSet = eventListenersProvider;
        // Third-party and RTB renderers share the RendererFactory class and the handler registry.
        // The third-party one adds the graph's third-party config and an adapter over the adapter
        // registry, while the RTB one adds a package binding and the RTB adapter.
        RendererFactory thirdPartyRenderer = new RendererFactory(handlerRegistry, thirdPartyRendererFactory,
                thirdPartyConfig, thirdPartyAdapter);
        Provider2 rtbPackageManager = ComponentGraph.packageManagerProvider(componentGraph);
        PackageBindingFactory rtbPackage = new PackageBindingFactory(1, rtbPackageManager, packageManagerArg);
        LogLevelSource rtbLogLevel = ComponentGraph.logLevel(componentGraph);
        RtbAdapterFactory rtbAdapter = new RtbAdapterFactory(rtbLogLevel, tokenExchanger, component);
        Provider2 rtbRendererFactory = ComponentGraph.rendererFactoryProvider(componentGraph);
        RendererFactory rtbRenderer = new RendererFactory(handlerRegistry, rtbRendererFactory, rtbPackage, rtbAdapter);
        ProviderMapBuilder thirdPartyBuilder = ProviderMap.builder(2);
        // Two string keys, matching builder size 2.
        thirdPartyBuilder.put("ThirdPartyRenderer", thirdPartyRenderer);
        thirdPartyBuilder.put("RtbRendererNative", rtbRenderer);
        ProviderMap thirdPartyRenderers = thirdPartyBuilder.build();
        ContextSource poolContext = ComponentGraph.appContext(componentGraph);
        contextPoolProvider = LazyProviders.create(new ContextPoolFactory(poolContext, 0));
        Provider2 browserStorage = ComponentGraph.storageProvider(componentGraph);
        Tracer.touch();
        // Same BrowserSignalFactory class as the browser signal above, but built over
        // contextPoolProvider and the graph storage. Its consumer is FirstPartyRendererSource.
        browserSignalProvider = LazyProviders.create(new BrowserSignalFactory(contextPoolProvider, browserStorage, 1));
        ContextSource appIdContext = ComponentGraph.appContext(componentGraph);
        Provider2 appIdExecutor = ComponentGraph.backgroundExecutor(componentGraph);
        appIdBindingProvider = Provider2.create(new AppIdBindingFactory(appIdContext, appIdExecutor,
                DLGmsAppIdProvider));
        RendererEnvironment rendererEnvironment = componentGraph.rendererEnvironment;
        RendererEnvironmentFactory environmentFactory = new RendererEnvironmentFactory(rendererEnvironment);
        int rendererMarker = RendererConstants.value;
        Provider2 webViewLoader = ComponentGraph.adLoaderProvider(componentGraph);
        LogLevelSource webViewLogLevel = ComponentGraph.logLevel(componentGraph);
        VersionInfo versionInfo = ComponentGraph.versionInfo(componentGraph);
        Provider2 webViewClient = ComponentGraph.webViewClientProvider(componentGraph);
        Provider2 webViewSettings = ComponentGraph.webViewSettingsProvider(componentGraph);
        // Web view renderer with nine inputs, including appIdBindingProvider, channelProvider and
        // the renderer environment factory.
        webViewRendererProvider = Provider2.create(new WebViewRendererFactory(tokenExchanger, webViewLoader,
                appIdBindingProvider, webViewLogLevel, versionInfo, channelProvider, environmentFactory,
                webViewClient, webViewSettings));
        // Shared defaults for the web view session, the first-party source and the first-party
        // renderer.
        Provider2 webViewDefaults = Provider2.create(WebViewDefaults.instance);
        Provider2 sessionAdapterRegistry = ComponentGraph.adapterRegistryProvider(componentGraph);
        Provider2 sessionRequestConfig = ComponentGraph.requestConfigProvider(componentGraph);
        Provider2 sessionCache = ComponentGraph.cacheProvider(componentGraph);
        Provider2 webViewPool = componentGraph.webViewPoolProvider;
        // The web view session takes the web view renderer provider and the graph's web view pool.
        // It is one input of the first-party source.
        Provider2 webViewSession = Provider2.create(new WebViewSessionFactory(infoSource, sessionAdapterRegistry,
                webViewRendererProvider, tokenExchanger, sessionRequestConfig, sessionCache, webViewPool,
                webViewDefaults));
        Provider2 firstPartyLoader = ComponentGraph.adLoaderProvider(componentGraph);
        LogLevelSource firstPartyLogLevel = ComponentGraph.logLevel(componentGraph);
        VersionInfo firstPartyVersion = ComponentGraph.versionInfo(componentGraph);
        Tracer.touch();
        Provider2 firstPartyExecutor = ComponentGraph.backgroundExecutor(componentGraph);
        Provider2 firstPartyRequestConfig = ComponentGraph.requestConfigProvider(componentGraph);
        Provider2 firstPartyCache = ComponentGraph.cacheProvider(componentGraph);
        Provider2 firstPartyPool = componentGraph.webViewPoolProvider;
        Provider2 firstPartyClient = ComponentGraph.webViewClientProvider(componentGraph);
        Provider2 firstPartySettings = ComponentGraph.webViewSettingsProvider(componentGraph);
        // First-party source with sixteen inputs. Both the binding and the pair below are built
        // from it.
        FirstPartyRendererSource firstPartySource = new FirstPartyRendererSource(tokenExchanger,
                browserSignalProvider, firstPartyLoader, firstPartyLogLevel, firstPartyVersion, channelProvider,
                infoSource, webViewSession, webViewRendererProvider, firstPartyExecutor, firstPartyRequestConfig,
                firstPartyCache, firstPartyPool, webViewDefaults, firstPartyClient, firstPartySettings);
        Tracer.touch();
        RendererBindingFactory firstPartyBinding = new RendererBindingFactory(firstPartySource, 2);
        Tracer.touch();
        // Pairs the first-party source with its own binding. The pair, together with this
        // component, feeds FirstPartyRendererFactory.
        RendererPairFactory firstPartyPair = new RendererPairFactory(firstPartySource, firstPartyBinding, 1);
        Tracer.touch();
        Provider2 firstPartyConfig = componentGraph.firstPartyConfigProvider;
        FirstPartyRendererFactory firstPartyRenderer = new FirstPartyRendererFactory(component, firstPartyPair,
                firstPartyConfig, webViewDefaults, cachedStoreWrapperProvider);
        ProviderMapBuilder firstPartyBuilder = ProviderMap.builder(1);
        // One key, matching builder size 1.
        firstPartyBuilder.put("FirstPartyRenderer", firstPartyRenderer);
        ProviderMap firstPartyRenderers = firstPartyBuilder.build();
        InstanceProvider defaultInstance = ComponentGraph.componentInstance(componentGraph);
        RendererEnvironment defaultEnvironment = componentGraph.rendererEnvironment;
        // Reuses the three renderer sources from the recursive renderer, in the order api, system,
        // context, together with the graph's renderer environment and the ad storage.
        Provider2 defaultRenderer = Provider2.create(new DefaultRendererFactory(defaultInstance, apiRenderer,
                systemRenderer, contextRenderer, defaultEnvironment, adStorage));
        // The registry receives the recursive, third-party and first-party maps, the default
        // renderer and sessionContext (as holder). The renderer loader and AdResponseFactory both
        // read it.
        Provider2 rendererRegistry = Provider2.create(new RendererRegistryFactory(recursiveRenderers,
                thirdPartyRenderers, firstPartyRenderers, defaultRenderer, holder));
        Tracer.touch();
        Provider2 rendererLoaderExecutor = ComponentGraph.backgroundExecutor(componentGraph);
        // Renderer loader from a background executor, the registry, the ad storage and
        // adLoaderProvider.
        RendererLoaderFactory rendererLoader = new RendererLoaderFactory(rendererLoaderExecutor, rendererRegistry,
                adStorage, adLoaderProvider);
        ContextSource responseContext = ComponentGraph.appContext(componentGraph);
        Provider2 responseCache = ComponentGraph.cacheProvider(componentGraph);
        Tracer.touch();
        Provider2 responseExecutor = ComponentGraph.backgroundExecutor(componentGraph);
        // Ad response with twelve inputs. It brings together the handler registry, storage, event
        // listeners, loader, cache, renderer registry, API settings, app id provider, renderer
        // loader and store wrapper.
        AdResponseFactory adResponse = new AdResponseFactory(responseContext, handlerRegistry, adStorage,
                eventListenersSet, adLoaderProvider, responseCache, rendererRegistry, responseExecutor, apiSettings,
                DLGmsAppIdProvider, rendererLoader, cachedStoreWrapperProvider);
        StorageSignalSource storageSignalSource = new StorageSignalSource(storageSession, 0);
        Tracer.touch();
        Provider2 lifecycleBinding = Provider2.create(new LifecycleBindingFactory(2, lifecycleChannel));
        // Response listener union with counts 2 and 0: the storage signal source and the lifecycle
        // binding.
        SetUnionBuilder responseListenerBuilder = SetUnion.range(2, 0);
        responseListenerBuilder.addProvider(storageSignalSource);
        responseListenerBuilder.addProvider(lifecycleBinding);
        SetUnion responseListeners = responseListenerBuilder.build();
        Provider2 responseListener = Provider2.create(new ResponseListenerFactory(1, responseListeners));
        // A null instance wrapped with ofNullable, passed to AdsManagerFactory.
        InstanceProvider emptyInstance = InstanceProvider.ofNullable(null);
        ContextSource networkContext = ComponentGraph.appContext(componentGraph);
        ContextNetworkFactory contextNetwork = new ContextNetworkFactory(networkContext, 1);
        UserAgentSource userAgent = componentGraph.userAgentSource;
        Wrapper26E userAgentHandler = new Wrapper26E(userAgent, 1);
        ContextSource httpContext = ComponentGraph.appContext(componentGraph);
        Tracer.touch();
        HttpClientSource httpClient = componentGraph.httpClientSource;
        Provider2 networkTimeout = componentGraph.networkTimeoutProvider;
        Provider2 networkMonitor = ComponentGraph.networkMonitorProvider(componentGraph);
        // The HTTP request factory is used twice: once combined with the context network factory,
        // and once paired with the token binding for the network adapter.
        HttpRequestFactory httpRequest = new HttpRequestFactory(httpContext, httpClient, userAgentHandler,
                networkTimeout, networkMonitor);
        Tracer.touch();
        Combiner16 networkCombiner = new Combiner16(contextNetwork, httpRequest, 2);
        Tracer.touch();
        SetBindingFactory tokenBinding = new SetBindingFactory(tokenExchanger, 0);
        int networkMarker = NetworkConstants.value;
        Tracer.touch();
        RendererPairFactory networkPair = new RendererPairFactory(tokenBinding, httpRequest, 2);
        ContextSource adapterContext = ComponentGraph.appContext(componentGraph);
        Tracer.touch();
        Provider2 adapterExecutor = ComponentGraph.backgroundExecutor(componentGraph);
        // The network adapter reuses infoSource, anonCloneFactory and the app id provider.
        NetworkAdapterFactory networkAdapter = new NetworkAdapterFactory(adapterContext, infoSource, networkPair,
                adapterExecutor, anonCloneFactory, DLGmsAppIdProvider);
        // One put, matching argument 1. The map is wrapped in StaticProviderMap, not in
        // ProviderMap.
        LinkedHashMap networkMap = MapUtil.newLinkedHashMap(1);
        networkMap.put("Network", networkAdapter);
        StaticProviderMap networkAdapters = new StaticProviderMap(networkMap);
        StorageListenerFactory storageListener = new StorageListenerFactory(storageSession, 1);
        Tracer.touch();
        Provider2 lifecycleEvents = Provider2.create(new LifecycleEventFactory(lifecycleChannel, 1));
        ContextSource pingContext = ComponentGraph.appContext(componentGraph);
        LogLevelSource pingLogLevel = ComponentGraph.logLevel(componentGraph);
        TaskScheduler pingScheduler = ComponentGraph.taskScheduler(componentGraph);
        Provider2 pingPackageName = ComponentGraph.packageNameProvider(componentGraph);
        Provider2 pingMonitor = ComponentGraph.networkMonitorProvider(componentGraph);
        // Ping factory from the app context, infoSource, log level, scheduler, package name and
        // network monitor. It is used only through pingSender.
        Provider2 ping = Provider2.create(new PingFactory(pingContext, infoSource, pingLogLevel, pingScheduler,
                pingPackageName, pingMonitor));
        Provider2 pingSender = Provider2.create(new PingSenderFactory(0, ping));
        Provider2 adCache = componentGraph.adCacheProvider;
        // Same AdCacheFactory class as the adCacheFactory field, but built over the graph's ad
        // cache with argument 0.
        Provider2 adCacheListener = Provider2.create(new AdCacheFactory(adCache, 0));
        Tracer.touch();
        Provider2 storeBinding = Provider2.create(new RendererBindingFactory(storeObserver, 3));
        Tracer.touch();
        ContextPoolFactory heartBeatPool = new ContextPoolFactory(heartBeatInfoProvider, 1);
        SystemCallbackFactory systemCallback = new SystemCallbackFactory(0, systemModule);
        Tracer.touch();
        ClientSessionListener clientSessionListener = new ClientSessionListener(clientSession);
        ContextSource locationReaderContext = ComponentGraph.appContext(componentGraph);
        Provider2 locationReaderData = ComponentGraph.locationDataProvider(componentGraph);
        LocationReaderFactory locationReaderFactory = new LocationReaderFactory(locationReaderContext,
                locationReaderData, 1);
        Tracer.touch();
        Provider2 locationListener = Provider2.create(new LocationListenerFactory(locationReaderFactory, 0));
        ContextSource requestListenerContext = ComponentGraph.appContext(componentGraph);
        Provider2 requestListenerConfig = ComponentGraph.requestConfigProvider(componentGraph);
        Provider2 requestListenerSource = Provider2.create(new RequestListenerSource(requestListenerContext,
                requestListenerConfig, 2));
        Provider2 requestListener = Provider2.create(new RequestListenerFactory(requestListenerSource, 1));
        // Network listener union with counts 8 and 2: the heart beat pool and the system callback
        // are the collection providers, and the other eight are single providers.
        SetUnionBuilder networkListenerBuilder = SetUnion.range(8, 2);
        networkListenerBuilder.addProvider(storageListener);
        networkListenerBuilder.addProvider(lifecycleEvents);
        networkListenerBuilder.addProvider(pingSender);
        networkListenerBuilder.addProvider(adCacheListener);
        networkListenerBuilder.addProvider(storeBinding);
        networkListenerBuilder.addCollectionProvider(heartBeatPool);
        networkListenerBuilder.addCollectionProvider(systemCallback);
        networkListenerBuilder.addProvider(clientSessionListener);
        networkListenerBuilder.addProvider(locationListener);
        networkListenerBuilder.addProvider(requestListener);
        SetUnion networkListeners = networkListenerBuilder.build();
        NetworkListenerSetFactory networkListenerSet = new NetworkListenerSetFactory(1, networkListeners);
        Tracer.touch();
        // Joins the network adapter map and the network listener set. It is passed to
        // AdsManagerFactory.
        NetworkRegistryFactory networkRegistry = new NetworkRegistryFactory(networkAdapters, networkListenerSet, 1);
        Tracer.touch();
        // Assembles the ads manager from the session provider factory, infoSource, handler
        // registry, merged handler map, ad response, response listener, null instance, network
        // combiner, renderer config, network registry and API settings.
        adsManagerProvider = Provider2.create(new AdsManagerFactory(sessionProviderFactory, infoSource,
                handlerRegistry, allHandlers, adResponse, responseListener, emptyInstance, networkCombiner,
                rendererConfigFactory, networkRegistry, apiSettings));
        // Alias for the heart beat provider used by the trailing heart beat fields.
        Provider2 heartBeat = heartBeatInfoProvider;
        Tracer.touch();
        adCacheFactory = new AdCacheFactory(heartBeat, 1);
        modeBinding = new ModeBinding(1);
        storageModeFactory = new StorageModeFactory(storageSession, 0);
        Tracer.touch();
        heartBeatBindingFactory = new HeartBeatBindingFactory(2, heartBeat);
        eventListenerFactory = new EventListenerFactory(0, systemModule);
        apiBinding = new ApiBinding(apiModule);
        storageAccessFactory = new StorageAccessFactory(1, storageSession);
        Tracer.touch();
        storeAccessorProvider = Provider2.create(new StoreAccessorFactory(lifecycleChannel, 2));
        Tracer.touch();
        heartBeatReaderFactory = new HeartBeatReaderFactory(heartBeat, 2);
        systemBindingFactory = new SystemBindingFactory(1, systemModule);
        storageReaderFactory = new StorageReaderFactory(1, storageSession);
        Tracer.touch();
        lifecycleReaderProvider = Provider2.create(new LifecycleReaderFactory(lifecycleChannel, 1));
        Tracer.touch();
        heartBeatObserverFactory = new HeartBeatObserverFactory(2, heartBeat);
        systemHeartBeatBindingFactory = new HeartBeatBindingFactory(1, systemModule);
        systemApiBindingFactory = new ApiBindingFactory(0, systemModule);
        staticBinding = new StaticBinding(0);
        indexedFactory = new IndexedFactory(0);
        systemObserver = new SystemObserver(systemModule);
        storageObserverProvider = Provider2.create(new StorageObserverFactory(1, storageSession));
        clientStoreReaderProvider = Provider2.create(new ClientStoreReaderFactory(1, clientStore));
        Tracer.touch();
        contextReaderProvider = Provider2.create(new ContextReaderFactory(lifecycleChannel, 0));
        Tracer.touch();
        valueReaderProvider = Provider2.create(new ValueReaderFactory(storeObserver, 0));
        Tracer.touch();
        threadBindingFactory = new ThreadBindingFactory(threadModule, heartBeat);
        systemReaderFactory = new SystemReaderFactory(0, systemModule);
        systemInfoBinding = new SystemInfoBinding(systemModule);
        Tracer.touch();
        adRequestQueueBindingProvider = Provider2.create(new Wrapper26B(adRequestQueue, 1));
        Tracer.touch();
        HeartBeatSetFactory heartBeatSet = new HeartBeatSetFactory(heartBeat, 2);
        ScopeListenerFactory systemScopeListener = new ScopeListenerFactory(2, systemModule);
        // Renderer binding union with counts 0 and 2: two collection providers, one from the heart
        // beat provider and one from systemModule.
        SetUnionBuilder rendererBindingBuilder = SetUnion.range(0, 2);
        rendererBindingBuilder.addCollectionProvider(heartBeatSet);
        rendererBindingBuilder.addCollectionProvider(systemScopeListener);
        SetUnion rendererBindings = rendererBindingBuilder.build();
        rendererBindingProvider = Provider2.create(new RendererBindingFactory(rendererBindings, 0));
        systemSettingFactory = new SystemSettingFactory(2, systemModule);
        emptyBinding = new EmptyBinding();
        systemStateFactory = new SystemStateFactory(1, systemModule);
        systemStateObserver = new SystemStateObserver(systemModule);
        systemTimerFactory = new SystemTimerFactory(1, systemModule);
        Tracer.touch();
        // Reuses the clientSession provider built for the event listeners.
        this.clientSessionBinding = new ClientSessionBinding(clientSession, 1);
        defaultBinding = new DefaultBinding();
        PingSenderFactory systemPing = new PingSenderFactory(1, systemModule);
        // Counts 0 and 1 for the system ping collection provider.
        SetUnionBuilder systemSetBuilder = SetUnion.range(0, 1);
        systemSetBuilder.addCollectionProvider(systemPing);
        SetUnion systemSet = systemSetBuilder.build();
        systemSetProvider = Provider2.create(new SystemSetFactory(1, systemSet));
    }

    /**
     * Builds a new AdsSession on each call, passing the graph, this component and the three
     * arguments unchanged; nothing is cached here.
     */
    @Override
    public final AdsSession createSession(InfoSourceArg infoSourceArg, LocationSource8 locationSource,
            Holder holder) {
        return new AdsSession(componentGraph, self, infoSourceArg, locationSource, holder);
    }

    /**
     * Builds a new AdsLoader on each call, passing the graph, this component and the three
     * arguments unchanged.
     */
    @Override
    public final AdsLoader createLoader(InfoSourceArg infoSourceArg, LocationSource8 locationSource,
            AdRequestArg adRequestArg) {
        return new AdsLoader(componentGraph, self, infoSourceArg, locationSource, adRequestArg);
    }

    /**
     * Fetches from adsManagerProvider and casts the result to AdsManager. If the provider returns
     * another type, the cast throws ClassCastException.
     */
    public final AdsManager getAdsManager() {
        return (AdsManager) adsManagerProvider.get();
    }
}
