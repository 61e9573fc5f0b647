/*
 * Builds, in one constructor, the whole object graph behind the ServiceBase accessors, starting
 * from the AppEnv sources and the few other constructor arguments. An object can only be created
 * once every object it is passed exists, so the order of construction follows the order of
 * dependencies. Shared instances such as storage, memoryCache, bidProvider, reportProvider,
 * switching and serviceSupplier are created once and handed to many consumers. Intermediate
 * objects are grouped into SetUnion sets and string-keyed maps and fed into larger factories,
 * ending in rootProvider. The overridden accessors read the stored fields, and createComponent
 * hands the environment and the registry itself to a new AppComponent.
 */
package app.core;
import androidx.work.impl.Scheduler;
import com.google.android.gms.common.internal.Preconditions;

import java.util.LinkedHashMap;

/**
 * Component that wires the providers of the ad service graph together.
 */
public final class ServiceRegistry extends ServiceBase {

    /**
     * Field initializers run before the constructor body, so self is set before any other field
     * and always holds the same reference as this; createComponent passes it on.
     */
    public final ServiceRegistry self = this;
    /**
     * env, settings and configProvider keep three constructor arguments as given; createComponent,
     * getAdRequestInfo and getServiceInfo read them after construction.
     */
    public final AppEnv env;
    public final SettingsStore settings;
    public final ConfigSource configProvider;
    /**
     * Built once from settingsStore and passed to more than twenty later objects, so every
     * consumer shares this one InfoSource instance.
     */
    public final InfoSource storage;
    public final MemoryCache memoryCache;
    /**
     * Fields typed Provider2 hold the wrapper returned by Provider2.of, not the factory, so
     * readers call get() and cast, as the accessors at the end do.
     */
    public final Provider2 signalsProvider;
    public final Provider2 rendererProvider;
    public final Provider2 bidProvider;
    public final TaskRunner taskRunner;
    public final PageState pageState;
    public final ConsentState consentState;
    public final Provider2 cacheProvider;
    public final Provider2 requestProvider;
    public final Provider2 infoProvider;
    public final Provider2 clientProvider;
    public final Provider2 eventRouter;
    public final Provider2 requestDispatcher;
    public final Provider2 measurementProvider;
    public final MeasurementHolder measurementHolder;
    public final Provider2 adProvider;
    public final LoaderWrapper loaderWrapper;
    public final Provider2 reportProvider;
    public final GenericMarker primaryProvider;
    public final Provider2 secondaryProvider;
    public final Provider2 cacheProvider2;
    /**
     * Holds the wrapped InfoHolderFactory; getInfo returns its value.
     */
    public final Provider2 rendererCache;
    public final Provider2 contentProvider;
    public final Provider2 gamProvider;
    public final Provider2 sessionProvider;
    /**
     * Assigned only after nearly the whole graph exists, because RootFactory takes eleven objects
     * built earlier; getServiceResult returns its value.
     */
    public final Provider2 rootProvider;
    public final DispatcherHolder dispatcher;
    public final LifecycleHook lifecycleHook;
    public final ConnectionState connectionState;
    public final RewardFactory rewardProvider;
    public final ClockProvider clockProvider;
    public final MediaProvider mediaProvider;
    public final CookieStore cookieStore;
    public final ViewabilityProvider viewabilityProvider;
    public final Provider2 tokenProvider;
    public final SwitchProvider tagProvider;
    public final RewardFactory rewardSettings;
    public final FileSource fileProvider;
    public final PlacementHolder placementProvider;
    public final Provider2 initProvider;
    public final WebViewFactory webViewProvider;
    public final BannerFactory bannerProvider;
    public final EmptySetProvider logProvider;
    public final EmptyHolder timeoutProvider;
    public final AdsCallbackFactory sessionKeyProvider;
    public final Provider2 sizeProvider;
    public final Provider2 appStateProvider;
    public final Provider2 bundleProvider;
    public final Provider2 locationProvider;
    public final SharedPrefsFactory sharedPrefs;
    public final NetworkFactory networkProvider;
    public final DebugHelper debugHelper;
    public final Provider2 eventProvider;
    public final Provider2 userProvider;
    public final KeyHolder keyProvider;
    public final UuidSource uuidProvider;
    public final ExceptionHandlerFactory exceptionHandler;
    public final Provider2 sdkProvider;
    public final ThreadSource threadProvider;
    public final DeviceSource deviceProvider;

    /**
     * Of the seven arguments, boot, scheduler, locator and executors are each consumed at a single
     * point (sharedPrefs, adServices, locatorRuntime and executorConfig), while appEnv,
     * settingsStore and configSource feed many objects. A null appEnv fails at its first field
     * read; the other arguments are passed on unchecked.
     */
    public ServiceRegistry(AppEnv appEnv, Bootstrap boot, ConfigSource configSource, SettingsStore settingsStore, Scheduler scheduler, Locator locator, ExecutorPool executors) {
        env = appEnv;
        settings = settingsStore;
        configProvider = configSource;
        // storage and memoryCache come first because the bid factory, taskRunner and many later
        // objects take them, and a final field cannot be read before it is assigned.
        storage = new InfoSource(settingsStore);
        memoryCache = new MemoryCache(storage, 0);
        // signalsProvider is later shared by taskService, sessionProvider, the ad request pipeline
        // and the network adapter, and it is what getServiceHandle returns, cast to ServiceHandle.
        signalsProvider = Provider2.of(new ProviderWrapper(appEnv.requestSource, 2));
        rendererProvider = Provider2.of(new ContextProviderFactory(storage));
        ContextHolder contextHolder = appEnv.contextHolder;
        Provider2 rendererSrc = appEnv.rendererSource;
        // bidProvider needs rendererProvider and memoryCache, so those are built first; the same
        // instance then goes to taskRunner, the ad request factory, cookieFactory, threadPrefs,
        // the first-party renderer and the pipeline.
        bidProvider = Provider2.of(new BidFactory(contextHolder,
                                              rendererSrc,
                                              appEnv.placementSource,
                                              storage,
                                              rendererProvider,
                                              memoryCache,
                                              appEnv.sessionSource));
        Runtime runtime = appEnv.runtimeSource;
        VersionHolder version = appEnv.versionSource;
        ServiceLocator defaultLocator = DefaultLocator.INSTANCE;
        int envMarker = EnvConstants.MARKER;
        int moduleMarker = ModuleConstants.MARKER;
        // taskRunner is stored as a field and later becomes the first argument of RootFactory.
        taskRunner = new TaskRunner(runtime,
                                          contextHolder,
                                          version,
                                          storage,
                                          memoryCache,
                                          signalsProvider,
                                          bidProvider,
                                          appEnv.storeSource);
        // pageState and consentState are plain objects rather than Provider2 wrappers; pageState
        // is shared between requestProvider and requestInfo.
        pageState = new PageState(contextHolder);
        consentState = new ConsentState(storage);
        // cacheProvider is shared by requestProvider and requestInfo.
        cacheProvider = Provider2.of(SignalDefaults.INSTANCE);
        requestProvider = Provider2.of(new SignalsFactory(contextHolder,
                                              pageState,
                                              version,
                                              consentState,
                                              cacheProvider));
        // infoProvider and clientProvider wrap defaults and become the values of the SIGNALS and
        // RENDERER map entries below.
        infoProvider = Provider2.of(RendererDefaults.INSTANCE);
        clientProvider = Provider2.of(SettingsDefaults.INSTANCE);
        int mapMarker = MapHolder.DEFAULT_SIZE;
        // createMap(2) is sized for the two entries that follow; as a LinkedHashMap it keeps
        // SIGNALS before RENDERER in iteration order.
        LinkedHashMap map = HashCombiner.createMap(2);
        Provider2 infoSrc = infoProvider;
        // Preconditions.checkNotNull throws a NullPointerException with the message "provider"
        // when the value is null, so a null provider stops construction here instead of entering
        // the map.
        Preconditions.checkNotNull(infoSrc, "provider");
        map.put(AdKind.SIGNALS, infoSrc);
        Provider2 clientSrc = clientProvider;
        Preconditions.checkNotNull(clientSrc, "provider");
        map.put(AdKind.RENDERER, clientSrc);
        MapHolder holder = new MapHolder(map);
        // requestProvider and the two-entry map are combined into resultMap, which eventRouter
        // wraps; eventRouter then joins the descriptor set below.
        ResultMapSupplier resultMap = new ResultMapSupplier(requestProvider, holder);
        eventRouter = Provider2.of(new ResultSupplierWrapper(resultMap, 1));
        // SetUnion.range takes two counts, and in every use in this constructor they equal the
        // number of addFirst and addSecond calls that follow, here two and zero. Keep the counts
        // in step when adding or removing a member.
        ListPairBuilder builder = SetUnion.range(2, 0);
        builder.addFirst(FirstDefaults.INSTANCE);
        builder.addFirst(SecondDefaults.INSTANCE);
        SetUnion requestSet = builder.build();
        // adRequests exists only as a local; requestDispatcher wraps it and joins the descriptor
        // set.
        Provider2 adRequests = Provider2.of(new AdRequestFactory(bidProvider,
                                              requestSet,
                                              appEnv.keySource));
        requestDispatcher = Provider2.of(new ListenerWrapper(adRequests, 1));
        // measurementProvider is one of the most shared instances: measurementHolder,
        // measurementClock, measurementListener, dispatcher, rewardProvider, tagProvider,
        // webViewProvider, sharedPrefs and measurementSource all receive it.
        measurementProvider = Provider2.of(new ValuePair(appEnv.initSource, runtime, 1));
        measurementHolder = new MeasurementHolder(measurementProvider, 1);
        adProvider = Provider2.of(AdSupplierDefaults.INSTANCE);
        // loaderWrapper is stored as a field and reused by scopedSource and by adLoader.
        loaderWrapper = new LoaderWrapper(new ProviderWrapper(contextHolder, 0), appEnv.rootSource);
        SettingsSupplier settingsSupplier = appEnv.settingsSupplier;
        // scopedSource joins loaderWrapper with settingsSupplier; combined, built from it, becomes
        // the fourth member of the descriptor set.
        ScopedSource scopedSource = new ScopedSource(loaderWrapper, settingsSupplier);
        Combinator combinator = new Combinator(adProvider, scopedSource, 0);
        Provider2 combined = Provider2.of(new ValueWrapper(combinator, 2));
        // Two addFirst calls (requestDispatcher, combined) and two addSecond calls (eventRouter,
        // measurementHolder) match range(2, 2), and the two kinds may be interleaved. The set
        // reaches descriptorProvider through ConfigSetHolder.
        ListPairBuilder builder1 = SetUnion.range(2, 2);
        builder1.addSecond(eventRouter);
        builder1.addFirst(requestDispatcher);
        builder1.addSecond(measurementHolder);
        builder1.addFirst(combined);
        SetUnion descriptorSet = builder1.build();
        ConfigSetHolder configSet = new ConfigSetHolder(2, descriptorSet);
        Provider2 store = appEnv.storeSource;
        // descriptorProvider is shared by cookieSync, requestInfo, both BridgeFactory instances,
        // rtbRenderer, the pipeline and RootFactory, so changing its inputs affects all of them.
        Provider2 descriptorProvider = Provider2.of(new DescriptorFactory(store, configSet));
        OptionSource optionSource = appEnv.optionSource;
        FlagProvider npaFlag = new FlagProvider(optionSource, 0);
        Provider2 primarySource = appEnv.primarySource;
        ScopedProvider inspectorData = new ScopedProvider(0, primarySource);
        // map1 holds two string-keyed entries in insertion order and becomes firstMap; it is
        // paired with the nine-entry secondMap in gmsgHandlers.
        LinkedHashMap map1 = HashCombiner.createMap(2);
        map1.put("setAppMeasurementNPA", npaFlag);
        map1.put("setInspectorServerData", inspectorData);
        MapHolder firstMap = new MapHolder(map1);
        ContextHolder contextHolder2 = appEnv.contextHolder;
        // reportProvider is created before cookieSetter because the setter wraps it; it is later
        // shared by cookieSync, resourceTask, gamProvider, both result frames, nativeRenderer, the
        // first-party pieces and reportLazy.
        reportProvider = Provider2.of(new ExtraProvider(settingsStore, contextHolder2));
        ValueWrapper cookieSetter = new ValueWrapper(reportProvider, 0);
        Provider2 sdkSource = appEnv.sdkSource;
        SdkFlag renderInBrowser = new SdkFlag(sdkSource, 0);
        Provider2 urlOptOut = Provider2.of(new DefaultProvider(0, settingsSupplier));
        ValueGate verticalOptOut = new ValueGate(0, settingsSupplier);
        FlagGate consentConfig = new FlagGate(0, contextHolder2);
        LazyProviderFactory inspectorGesture = new LazyProviderFactory(primarySource);
        OptionProvider testMode = new OptionProvider(primarySource);
        // Built through ProviderRegistry.of rather than Provider2.of, matching its GenericMarker
        // field type; the same instance is the value stored under "setPrivacyPreservingApiConsent"
        // below.
        primaryProvider = ProviderRegistry.of(ConsentDefaults.INSTANCE);
        DefaultSource defaultSource = new DefaultSource(0, contextHolder2);
        ContextServiceSupplier topicsApi = new ContextServiceSupplier(defaultSource);
        // MapBuilder(9) is sized for exactly the nine put calls that follow.
        MapBuilder mapBuilder = new MapBuilder(9);
        mapBuilder.put("setCookie", cookieSetter);
        mapBuilder.put("setRenderInBrowser", renderInBrowser);
        mapBuilder.put("contentUrlOptedOutSetting", urlOptOut);
        mapBuilder.put("contentVerticalOptedOutSetting", verticalOptOut);
        mapBuilder.put("setAppMeasurementConsentConfig", consentConfig);
        mapBuilder.put("setInspectorGesture", inspectorGesture);
        mapBuilder.put("setTestMode", testMode);
        mapBuilder.put("setPrivacyPreservingApiConsent", primaryProvider);
        mapBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsApi);
        MapHolder secondMap = mapBuilder.build();
        // gmsgHandlers holds both maps, eleven entries in all, and is passed only to RootFactory.
        ValuePair gmsgHandlers = new ValuePair(firstMap, secondMap, 0);
        // triple is built from three appEnv sources and used only by adServices.
        TripleFactory triple = new TripleFactory(appEnv.tagSource, appEnv.bidSource, appEnv.cacheSource);
        secondaryProvider = Provider2.of(new SettingsProvider(settingsStore, rendererProvider));
        // adServices is the one place the scheduler argument is used; the same instance later goes
        // to gamProvider, recursive, rendererDispatcher and the pipeline.
        Provider2 adServices = Provider2.of(new ServiceFactory(scheduler, appEnv.keySource, triple, secondaryProvider, appEnv.rewardSource));
        Provider2 contextSettings = Provider2.of(new ContextSettings(contextHolder2, appEnv.placementSource));
        AdSettingsHolder adSettings = new AdSettingsHolder(contextSettings, 2);
        // locatorRuntime wraps the locator argument and is shared by serviceSupplier and
        // locatorMedia.
        Runtime locatorRuntime = Runtime.of(locator);
        // serviceSupplier depends on requestProvider and is reused by supplierAdapter,
        // serviceAdapter, serviceListener, tokenProvider, initProvider and bundleProvider.
        Provider2 serviceSupplier = Provider2.of(new ServiceSupplier(requestProvider, locatorRuntime, 1));
        Provider2 supplierAdapter = Provider2.of(new SupplierAdapter(serviceSupplier, 1));
        // settingsFlag is one shared instance passed to cookieFactory, resourceTask,
        // screenProvider and requestInfo.
        Provider2 settingsFlag = Provider2.of(new FlagGate(2, settingsStore));
        Provider2 cookieFactory = Provider2.of(new CookieFactory(bidProvider, appEnv.rendererSource, settingsFlag));
        Provider2 consentFactory = Provider2.of(new ConsentFactory(1, cookieFactory));
        ClockProvider measurementClock = new ClockProvider(1, measurementProvider);
        ConfigSourceAdapter configAdapter = new ConfigSourceAdapter(1, configSource);
        // cacheProvider2 is stored as a field and shared by themeOptional and themeListener.
        cacheProvider2 = Provider2.of(new ThemeProvider(primarySource, storage, rendererProvider));
        WrapperOptional themeOptional = new WrapperOptional(cacheProvider2, 1);
        Provider2 cookieSync = Provider2.of(new CookieSyncProvider(descriptorProvider, reportProvider));
        Provider2 timeoutSource = appEnv.timeoutSource;
        EventFactory eventFactory = new EventFactory(contextHolder2, storage, timeoutSource, appEnv.fileSource);
        AdTaskFactory adTasks = new AdTaskFactory(eventFactory, store);
        // memorySet holds only memoryCache, matching range(1, 0); it is used by memoryBank and
        // again by memoryLazy in the task set.
        ListPairBuilder builder2 = SetUnion.range(1, 0);
        builder2.addFirst(memoryCache);
        SetUnion memorySet = builder2.build();
        MemoryBank memoryBank = new MemoryBank(contextHolder2, memorySet);
        TaskFactory taskFactory = new TaskFactory(memoryBank, store);
        // Many task objects below take store, the appEnv.storeSource provider read earlier, as
        // their last argument.
        OptionsFactory optionsFactory = new OptionsFactory(appEnv.taskSource,
                                              appEnv.measurementSource,
                                              appEnv.dataSource);
        SignalsTask signalsTask = new SignalsTask(optionsFactory, store);
        ConsentSource consentSource = new ConsentSource(contextHolder2, 1);
        Combinator consentCombinator = new Combinator(consentSource, store, 1);
        Provider2 bundleSource = appEnv.bundleSource;
        AdInfoFactory adInfo = new AdInfoFactory(appEnv.clientSettings,
                                              appEnv.appStateSource,
                                              bundleSource);
        ScheduledTaskProvider scheduledTasks = new ScheduledTaskProvider(appEnv.contextSource,
                                              appEnv.sharedPrefsSource,
                                              bundleSource,
                                              store);
        ExperimentTask experimentTask = new ExperimentTask(appEnv.clientInfo,
                                              appEnv.debugSource,
                                              bundleSource,
                                              store);
        DelayTask timeoutTask = new DelayTask(1, timeoutSource, store);
        ProxyTask proxyTask = new ProxyTask(appEnv.proxyInfo,
                                              appEnv.userSource,
                                              bundleSource,
                                              store);
        ProviderSet providerSet = new ProviderSet(2, store, appEnv.keyProviderSource);
        RequestTask requestTask = new RequestTask(appEnv.exceptionSource,
                                              bundleSource,
                                              store);
        PermissionProvider permissionProvider = new PermissionProvider(contextHolder2, appEnv.timerSource);
        ScheduledExecutorProvider executorProvider = new ScheduledExecutorProvider(permissionProvider, store);
        ListProvider listProvider = new ListProvider(2, store);
        StringSource stringSource = new StringSource(2, sdkSource);
        StringTask stringTask = new StringTask(stringSource, store);
        ServiceProvider deviceTask = new ServiceProvider(appEnv.permissionInfo,
                                              appEnv.deviceSource,
                                              bundleSource,
                                              store);
        WrapperOptional contextOptional = new WrapperOptional(AppEnv.contextHolderOf(appEnv), 2);
        EventListProvider eventList = new EventListProvider(2,
                AppEnv.providerOf(appEnv),
                contextOptional);
        ConfigFactory executorConfig = new ConfigFactory(1, Runtime.of(executors));
        PermissionTask permissionTask = new PermissionTask(executorConfig,
                AppEnv.providerOf(appEnv));
        // ServiceLocator.ensureInit is called before many of the constructions that follow; moving
        // an object across one of these calls changes which constructors have already run when
        // that call happens.
        ServiceLocator.ensureInit();
        LifecycleTask lifecycleTask = new LifecycleTask(new Lifecycle(appEnv.adSource, storage, memoryCache),
                AppEnv.providerOf(appEnv));
        ServiceLocator.ensureInit();
        new EmptyHolder(2);
        SignalFactory signalFactory = new SignalFactory(AppEnv.providerOf(appEnv), 1);
        ServiceLocator.ensureInit();
        ConsentProvider consentProvider = new ConsentProvider(1, new DataSource(1, AppEnv.rendererOf(appEnv)),
                AppEnv.providerOf(appEnv));
        ServiceLocator.ensureInit();
        SizeTask sizeTask = new SizeTask(new SizeProvider(2, storage), AppEnv.providerOf(appEnv));
        ServiceLocator.ensureInit();
        KeyTask keyTask = new KeyTask(new KeyProvider(1, appEnv.localeSource, storage),
                AppEnv.providerOf(appEnv));
        ThreadTask threadTask = new ThreadTask(appEnv.threadInfo, appEnv.threadSource, AppEnv.clockOf(appEnv));
        ContextHolder extractorContext = AppEnv.contextHolderOf(appEnv);
        ServiceLocator.ensureInit();
        LoaderFactory loaderFactory = new LoaderFactory(1, new Extractors(extractorContext, storage, AppEnv.versionHolderOf(appEnv)),
                AppEnv.providerOf(appEnv));
        TimerTask timerTask = new TimerTask(appEnv.timerInfo, appEnv.timerBridge, AppEnv.clockOf(appEnv),
                AppEnv.providerOf(appEnv));
        ServiceLocator.ensureInit();
        DiskTask diskTask = new DiskTask(new DiskCache(AppEnv.contextHolderOf(appEnv)),
                AppEnv.contextHolderOf(appEnv));
        FlagTask flagTask = new FlagTask(appEnv.flagInfo, appEnv.flagSource, AppEnv.clockOf(appEnv),
                AppEnv.providerOf(appEnv));
        ServiceLocator.ensureInit();
        UrlTask urlTask = new UrlTask(new UrlProvider(AppEnv.contextHolderOf(appEnv), 1),
                AppEnv.providerOf(appEnv));
        // bundles and switching are built here because listCache, threadPrefs, both switching
        // adapters and the fields connectionState, viewabilityProvider, placementProvider and
        // sizeProvider all depend on switching.
        Provider2 bundles = Provider2.of(new BundleSource(AppEnv.tokenOf(appEnv), AppEnv.placementSourceOf(appEnv), storage, 0));
        Provider2 switching = Provider2.of(new SwitchingSupplier(1, bundles, AppEnv.tokenOf(appEnv)));
        // listCache is shared by threadPrefs and gamProvider.
        ListCache listCache = new ListCache(0, switching);
        ThreadPrefs threadPrefs = new ThreadPrefs(AppEnv.contextHolderOf(appEnv),
                listCache, AppEnv.dispatchOf(appEnv), switching,
                contextSettings, storage, bidProvider, AppEnv.adOf(appEnv),
                AppEnv.connectionOf(appEnv));
        DelayTask tokenTask = new DelayTask(0, AppEnv.tokenOf(appEnv), storage);
        LazyProvider memoryLazy = new LazyProvider(memorySet, 1);
        FileSource settingsFile = new FileSource(1, new ScopedProvider(1, settingsStore));
        MediaProvider locatorMedia = new MediaProvider(locatorRuntime, 2);
        ServiceLocator.ensureInit();
        SyncSource syncSource = new SyncSource(storage, AppEnv.placementSourceOf(appEnv));
        Provider2 contentCache = AppEnv.cacheOf(appEnv);
        ContextHolder contentContext = AppEnv.contextHolderOf(appEnv);
        Provider2 contentConnection = AppEnv.connectionOf(appEnv);
        ServiceLocator.ensureInit();
        Provider2 contentSource = Provider2.of(new ContentSource(contentContext, storage,
                contentCache, contentConnection));
        ServiceLocator.ensureInit();
        SessionTask sessionTask = new SessionTask(contentSource, AppEnv.providerOf(appEnv));
        Provider2 rewardWrapper = Provider2.of(new ProviderWrapper(AppEnv.rewardOf(appEnv), 1));
        ServiceLocator.ensureInit();
        ResourceTask resourceTask = new ResourceTask(AppEnv.providerOf(appEnv),
                memoryCache, appEnv.cookieSource, reportProvider,
                storage, rewardWrapper,
                AppEnv.rewardOf(appEnv),
                appEnv.ioSource,
                settingsFlag);
        ScreenProvider screenProvider = new ScreenProvider(rendererProvider, settingsFlag, 1);
        ContextHolder stateContext = AppEnv.contextHolderOf(appEnv);
        Provider2 stateCookies = AppEnv.cookieOf(appEnv);
        Provider2 stateServices = AppEnv.providerOf(appEnv);
        ServiceLocator.ensureInit();
        StateTask stateTask = new StateTask(stateContext, stateCookies, stateServices);
        SettingsSupplier signalSettings = AppEnv.settingsSupplierOf(appEnv);
        ContextHolder signalContext = AppEnv.contextHolderOf(appEnv);
        ServiceLocator.ensureInit();
        SignalTask signalTask = new SignalTask(signalSettings,
                signalContext,
                AppEnv.providerOf(appEnv), defaultSource, storage,
                AppEnv.versionHolderOf(appEnv));
        // The task set is the largest union: 38 addFirst calls and two addSecond calls
        // (signalFactory, diskTask) match range(38, 2). appEnv.extraSource is added directly
        // without a local. taskSet goes only into taskService, which requestInfo then uses.
        ListPairBuilder taskBuilder = SetUnion.range(38, 2);
        taskBuilder.addFirst(adTasks);
        taskBuilder.addFirst(taskFactory);
        taskBuilder.addFirst(signalsTask);
        taskBuilder.addFirst(consentCombinator);
        taskBuilder.addFirst(adInfo);
        taskBuilder.addFirst(scheduledTasks);
        taskBuilder.addFirst(experimentTask);
        taskBuilder.addFirst(timeoutTask);
        taskBuilder.addFirst(proxyTask);
        taskBuilder.addFirst(providerSet);
        taskBuilder.addFirst(requestTask);
        taskBuilder.addFirst(executorProvider);
        taskBuilder.addFirst(listProvider);
        taskBuilder.addFirst(stringTask);
        taskBuilder.addFirst(deviceTask);
        taskBuilder.addFirst(eventList);
        taskBuilder.addFirst(permissionTask);
        taskBuilder.addFirst(lifecycleTask);
        taskBuilder.addSecond(signalFactory);
        taskBuilder.addFirst(consentProvider);
        taskBuilder.addFirst(sizeTask);
        taskBuilder.addFirst(keyTask);
        taskBuilder.addFirst(threadTask);
        taskBuilder.addFirst(loaderFactory);
        taskBuilder.addFirst(timerTask);
        taskBuilder.addSecond(diskTask);
        taskBuilder.addFirst(flagTask);
        taskBuilder.addFirst(urlTask);
        taskBuilder.addFirst(threadPrefs);
        taskBuilder.addFirst(tokenTask);
        taskBuilder.addFirst(memoryLazy);
        taskBuilder.addFirst(settingsFile);
        taskBuilder.addFirst(locatorMedia);
        taskBuilder.addFirst(syncSource);
        taskBuilder.addFirst(sessionTask);
        taskBuilder.addFirst(appEnv.extraSource);
        taskBuilder.addFirst(resourceTask);
        taskBuilder.addFirst(screenProvider);
        taskBuilder.addFirst(stateTask);
        taskBuilder.addFirst(signalTask);
        SetUnion taskSet = taskBuilder.build();
        ContextHolder serviceContext = AppEnv.contextHolderOf(appEnv);
        ServiceLocator.ensureInit();
        ServiceProvider taskService = new ServiceProvider(serviceContext,
                taskSet, signalsProvider,
                AppEnv.debugOf(appEnv));
        // composite is shared by compositeSource, which reaches requestInfo through serviceSet,
        // and by appStateProvider.
        Provider2 composite = Provider2.of(new CompositeFactory(AppEnv.tokenOf(appEnv),
                AppEnv.adOf(appEnv), storage, rendererProvider));
        Provider2 compositeSource = Provider2.of(new SourceWrapper(composite, 1));
        // One addSecond call and no addFirst call match range(0, 1).
        ListPairBuilder builder4 = SetUnion.range(0, 1);
        builder4.addSecond(compositeSource);
        SetUnion compositeSet = builder4.build();
        Provider2 serviceSet = Provider2.of(new SetServiceFactory(1, compositeSet));
        VersionHolder requestVersion = AppEnv.versionHolderOf(appEnv);
        Provider2 gamSource = appEnv.gamSource;
        SignalsPolicy signalsPolicy = SignalsPolicies.DEFAULT;
        // requestInfo gathers the descriptor, page, cookie, task and service pieces built above,
        // so it must follow all of them; adLoader and RootFactory both use it.
        RequestInfoFactory requestInfo = new RequestInfoFactory(descriptorProvider,
                requestVersion,
                gamSource, pageState,
                AppEnv.gamOf(appEnv),
                cookieSync, AppEnv.settingsSupplierOf(appEnv),
                cacheProvider, taskService, storage,
                serviceSet, settingsFlag);
        AdLoaderProvider adLoader = new AdLoaderProvider(AppEnv.contextHolderOf(appEnv),
                requestInfo,
                adProvider,
                loaderWrapper,
                AppEnv.settingsSupplierOf(appEnv));
        Provider2 adLoaderProvider = Provider2.of(new AdLoaderWrapper(adLoader,
                AppEnv.settingsSupplierOf(appEnv)));
        ServiceLocator.ensureInit();
        Provider2 adLoaderAdapter = Provider2.of(new AdLoaderAdapter(adLoaderProvider));
        // Five addFirst and two addSecond calls match range(5, 2); together with configSource the
        // set feeds InfoHolderFactory, whose wrapper is the rendererCache returned by getInfo.
        ListPairBuilder builder5 = SetUnion.range(5, 2);
        builder5.addFirst(adSettings);
        builder5.addFirst(supplierAdapter);
        builder5.addFirst(consentFactory);
        builder5.addSecond(measurementClock);
        builder5.addSecond(configAdapter);
        builder5.addFirst(themeOptional);
        builder5.addFirst(adLoaderAdapter);
        SetUnion infoSet = builder5.build();
        rendererCache = Provider2.of(new InfoHolderFactory(configSource, infoSet, 1));
        // settingsSwitch is shared by gamProvider and recursive.
        ProviderSwitch settingsSwitch = new ProviderSwitch(1, settingsStore);
        contentProvider = Provider2.of(ContentDefaults.INSTANCE);
        gamProvider = Provider2.of(new ContentFactory(
                adServices,
                AppEnv.versionHolderOf(appEnv),
                listCache, AppEnv.dispatchOf(appEnv), reportProvider, settingsSwitch,
                contentProvider,
                AppEnv.tokenOf(appEnv),
                AppEnv.cacheOf(appEnv)));
        // registryRuntime wraps this registry while the constructor is still running. Fields
        // assigned after this point, such as sessionProvider, rootProvider and the final block of
        // fields, are still unassigned, so anything reading them through it before construction
        // returns sees them unset. It goes to both result frames, nativeRenderer and firstParty.
        Runtime registryRuntime = Runtime.ofInstance(this);
        ResultFrame frame = new ResultFrame(1, registryRuntime, reportProvider, AppEnv.privacyOf(appEnv));
        BridgeFactory thirdPartyBridge = new BridgeFactory(descriptorProvider, AppEnv.contentOf(appEnv), appEnv.pageSource, frame);
        SecondaryResultFrame frame2 = new SecondaryResultFrame(reportProvider, AppEnv.privacyOf(appEnv), registryRuntime);
        BridgeFactory consentBridge = new BridgeFactory(descriptorProvider, AppEnv.contentOf(appEnv), appEnv.consentSource, frame2);
        // thirdParty receives two BridgeFactory instances that share descriptorProvider and
        // AppEnv.contentOf(appEnv) and differ in their page or consent source and their result
        // frame.
        RendererSelector thirdParty = new RendererSelector(0, thirdPartyBridge, consentBridge, storage);
        NativeRenderer nativeRenderer = new NativeRenderer(1, registryRuntime, reportProvider);
        SegmentFrame segmentFrame = new SegmentFrame(1, AppEnv.rewardOf(appEnv), rewardWrapper);
        RtbRenderer rtbRenderer = new RtbRenderer(descriptorProvider, AppEnv.contentOf(appEnv), nativeRenderer, segmentFrame);
        sessionProvider = Provider2.of(new SessionFactory(
                AppEnv.contextHolderOf(appEnv),
                AppEnv.providerOf(appEnv),
                signalsProvider));
        AdConfigWrapper adConfig = new AdConfigWrapper(appEnv.adConfigSource);
        int rendererMarker = RendererConstants.MARKER;
        Provider2 firstPartySource = Provider2.of(new FirstPartySourceFactory(reportProvider,
                AppEnv.cacheOf(appEnv),
                sessionProvider,
                AppEnv.versionHolderOf(appEnv),
                AppEnv.threadHolderOf(appEnv),
                requestProvider,
                adConfig, AppEnv.bridgeOf(appEnv),
                AppEnv.timerOf(appEnv)));
        VersionHolder firstPartyVersion = AppEnv.versionHolderOf(appEnv);
        Provider2 firstPartyPrivacy = AppEnv.privacyOf(appEnv);
        int firstPartyMarker = FirstPartyConstants.MARKER;
        ServiceFirst firstParty = new ServiceFirst(firstPartyVersion,
                storage, reportProvider,
                firstPartyPrivacy,
                firstPartySource, AppEnv.bridgeOf(appEnv),
                bidProvider,
                AppEnv.debugOf(appEnv), registryRuntime);
        RecursiveRenderer recursive = new RecursiveRenderer(AppEnv.runtimeOf(appEnv),
                new SettingsFlag(1, settingsStore),
                new DefaultProvider(1, configSource),
                settingsSwitch, adServices, secondaryProvider);
        // MapHolder.builder(4) is sized for the four named factories; rendererMap is wrapped once
        // into renderers, which rendererDispatcher and the pipeline both receive.
        MapBuilder rendererBuilder = MapHolder.builder(4);
        rendererBuilder.putFactory("ThirdPartyRenderer", thirdParty);
        rendererBuilder.putFactory("RtbRendererRewarded", rtbRenderer);
        rendererBuilder.putFactory("FirstPartyRenderer", firstParty);
        rendererBuilder.putFactory("RecursiveRenderer", recursive);
        MapHolder rendererMap = rendererBuilder.build();
        Provider2 renderers = Provider2.of(new ValueWrapper(rendererMap, 1));
        ServiceLocator.ensureInit();
        RendererDispatcher rendererDispatcher = new RendererDispatcher(AppEnv.providerOf(appEnv),
                renderers,
                adServices,
                gamProvider);
        ContextHolder pipelineContext = AppEnv.contextHolderOf(appEnv);
        Provider2 pipelinePlacement = AppEnv.placementProviderOf(appEnv);
        ServiceLocator.ensureInit();
        // The pipeline takes twelve arguments, among them rendererDispatcher, which is built just
        // before it from renderers, adServices and gamProvider; the pipeline is passed only to
        // RootFactory.
        AdRequestPipeline pipeline = new AdRequestPipeline(pipelineContext,
                descriptorProvider,
                adServices,
                rendererCache,
                gamProvider,
                pipelinePlacement,
                renderers,
                AppEnv.providerOf(appEnv),
                secondaryProvider,
                signalsProvider,
                rendererDispatcher,
                bidProvider);
        SwitchingAdapter switchingAdapter = new SwitchingAdapter(switching, 0);
        ServiceLocator.ensureInit();
        Provider2 serviceAdapter = Provider2.of(new ServiceAdapter(2, serviceSupplier));
        ListPairBuilder adapterBuilder = SetUnion.range(2, 0);
        adapterBuilder.addFirst(switchingAdapter);
        adapterBuilder.addFirst(serviceAdapter);
        SetUnion adapterSet = adapterBuilder.build();
        Provider2 adapters = Provider2.of(new AdapterSetFactory(1, adapterSet));
        // emptyRuntime wraps null and fills the seventh argument of RootFactory.
        Runtime emptyRuntime = Runtime.of(null);
        ContextAdapter contextAdapter = new ContextAdapter(AppEnv.contextHolderOf(appEnv), 1);
        SdkFlag adsFlag = new SdkFlag(appEnv.adsInfo, 1);
        ContextHolder networkContext = AppEnv.contextHolderOf(appEnv);
        ServiceLocator.ensureInit();
        NetworkConfigFactory networkConfig = new NetworkConfigFactory(networkContext,
                appEnv.uxSource,
                adsFlag, appEnv.networkSource,
                AppEnv.appStateOf(appEnv));
        ServiceLocator.ensureInit();
        ValuePair networkPair = new ValuePair(contextAdapter, networkConfig, 2);
        ServiceLocator.ensureInit();
        LazyProvider reportLazy = new LazyProvider(reportProvider, 0);
        int networkMarker = NetworkConstants.MARKER;
        ServiceLocator.ensureInit();
        // networkConfig feeds both networkPair and networkProviders; reportLazy wraps
        // reportProvider for the latter.
        NetworkProviderFactory networkProviders = new NetworkProviderFactory(reportLazy, networkConfig, 2);
        ContextHolder adapterContext = AppEnv.contextHolderOf(appEnv);
        ServiceLocator.ensureInit();
        NetworkAdapterFactory networkAdapter = new NetworkAdapterFactory(adapterContext,
                storage, networkProviders, AppEnv.providerOf(appEnv),
                adProvider, signalsProvider);
        // map2 registers networkAdapter under the single key "Network", and createMap(1) matches
        // that one entry; networkMap and the listener set are combined in listenerMap.
        LinkedHashMap map2 = HashCombiner.createMap(1);
        map2.put("Network", networkAdapter);
        ValueMap networkMap = new ValueMap(map2);
        SwitchingListener switchingListener = new SwitchingListener(switching, 1);
        ServiceLocator.ensureInit();
        Provider2 serviceListener = Provider2.of(new ServiceListener(serviceSupplier, 1));
        Provider2 mainComponent = Provider2.of(new MainComponentProvider(AppEnv.contextHolderOf(appEnv),
                storage,
                AppEnv.versionHolderOf(appEnv),
                AppEnv.settingsSupplierOf(appEnv),
                AppEnv.loaderOf(appEnv),
                AppEnv.appStateOf(appEnv)));
        Provider2 componentWrapper = Provider2.of(new ComponentWrapper(0, mainComponent));
        Provider2 secondaryDispatcher = Provider2.of(new DispatcherHolder(appEnv.secondarySource, 0));
        ServiceLocator.ensureInit();
        Provider2 cookieListeners = Provider2.of(new ListenerSetFactory(cookieFactory, 3));
        ServiceLocator.ensureInit();
        MeasurementListener measurementListener = new MeasurementListener(measurementProvider, 1);
        ConfigListener configListener = new ConfigListener(0, configSource);
        ServiceLocator.ensureInit();
        ThemeListener themeListener = new ThemeListener(cacheProvider2);
        RootListenerFactory rootListeners = new RootListenerFactory(AppEnv.contextHolderOf(appEnv), AppEnv.rootOf(appEnv), 1);
        ServiceLocator.ensureInit();
        Provider2 rootListener = Provider2.of(new RootListener(rootListeners, 0));
        Provider2 debugListeners = Provider2.of(new DebugListenerFactory(AppEnv.contextHolderOf(appEnv), AppEnv.debugOf(appEnv), 2));
        Provider2 debugListener = Provider2.of(new DebugListener(debugListeners, 1));
        // Eight addFirst calls and two addSecond calls (measurementListener, configListener) match
        // range(8, 2).
        ListPairBuilder listenerBuilder = SetUnion.range(8, 2);
        listenerBuilder.addFirst(switchingListener);
        listenerBuilder.addFirst(serviceListener);
        listenerBuilder.addFirst(componentWrapper);
        listenerBuilder.addFirst(secondaryDispatcher);
        listenerBuilder.addFirst(cookieListeners);
        listenerBuilder.addSecond(measurementListener);
        listenerBuilder.addSecond(configListener);
        listenerBuilder.addFirst(themeListener);
        listenerBuilder.addFirst(rootListener);
        listenerBuilder.addFirst(debugListener);
        SetUnion listenerSet = listenerBuilder.build();
        ListenerSetHolder listeners = new ListenerSetHolder(1, listenerSet);
        ServiceLocator.ensureInit();
        ListenerMapFactory listenerMap = new ListenerMapFactory(networkMap, listeners, 1);
        ServiceLocator.ensureInit();
        // Every one of RootFactory's eleven arguments is created above this point, which is why
        // rootProvider is assigned so late.
        rootProvider = Provider2.of(new RootFactory(taskRunner,
                storage, descriptorProvider, gmsgHandlers, pipeline, adapters, emptyRuntime, networkPair, requestInfo, listenerMap, secondaryProvider));
        ServiceLocator.ensureInit();
        // The remaining fields are assigned after rootProvider, so none of them feeds an object
        // built above; most reuse a shared instance such as measurementProvider, configSource,
        // switching or serviceSupplier.
        dispatcher = new DispatcherHolder(measurementProvider, 1);
        lifecycleHook = new LifecycleHook(1);
        connectionState = new ConnectionState(switching, 0);
        ServiceLocator.ensureInit();
        rewardProvider = new RewardFactory(2, measurementProvider);
        clockProvider = new ClockProvider(0, configSource);
        mediaProvider = new MediaProvider(Provider2.of(ProviderDefaults.INSTANCE), 1);
        cookieStore = new CookieStore(settingsStore);
        viewabilityProvider = new ViewabilityProvider(1, switching);
        ServiceLocator.ensureInit();
        tokenProvider = Provider2.of(new TokenFactory(serviceSupplier, 1));
        ServiceLocator.ensureInit();
        tagProvider = new SwitchProvider(2, measurementProvider);
        rewardSettings = new RewardFactory(1, configSource);
        fileProvider = new FileSource(0, configSource);
        placementProvider = new PlacementHolder(1, switching);
        ServiceLocator.ensureInit();
        initProvider = Provider2.of(new SourceWrapper(serviceSupplier, 2));
        ServiceLocator.ensureInit();
        webViewProvider = new WebViewFactory(measurementProvider, 2);
        bannerProvider = new BannerFactory(1, configSource);
        logProvider = new EmptySetProvider(0);
        timeoutProvider = new EmptyHolder(0);
        sessionKeyProvider = new AdsCallbackFactory(configSource);
        sizeProvider = Provider2.of(new SizeFactory(1, switching));
        appStateProvider = Provider2.of(new AppStateFactory(1, composite));
        ServiceLocator.ensureInit();
        bundleProvider = Provider2.of(new ConsentSource(serviceSupplier, 0));
        ServiceLocator.ensureInit();
        locationProvider = Provider2.of(new UrlProvider(cookieFactory, 0));
        ServiceLocator.ensureInit();
        // sharedPrefs is the only object that receives the boot argument.
        sharedPrefs = new SharedPrefsFactory(boot, measurementProvider);
        networkProvider = new NetworkFactory(0, configSource);
        debugHelper = new DebugHelper(configSource);
        ServiceLocator.ensureInit();
        eventProvider = Provider2.of(new FlagProvider(adLoaderProvider, 1));
        ServiceLocator.ensureInit();
        SourceHolder measurementSource = new SourceHolder(measurementProvider, 2);
        ConfigFactory userConfig = new ConfigFactory(2, configSource);
        // Two addSecond calls and no addFirst call match range(0, 2); userSet feeds only
        // userProvider.
        ListPairBuilder userBuilder = SetUnion.range(0, 2);
        userBuilder.addSecond(measurementSource);
        userBuilder.addSecond(userConfig);
        SetUnion userSet = userBuilder.build();
        userProvider = Provider2.of(new ListenerSetFactory(userSet, 0));
        keyProvider = new KeyHolder(2, configSource);
        uuidProvider = new UuidSource();
        exceptionHandler = new ExceptionHandlerFactory(1, configSource);
        ComponentWrapper sdkWrapper = new ComponentWrapper(1, configSource);
        // sdkSet holds sdkWrapper alone, matching range(0, 1), and feeds only sdkProvider.
        ListPairBuilder sdkBuilder = SetUnion.range(0, 1);
        sdkBuilder.addSecond(sdkWrapper);
        SetUnion sdkSet = sdkBuilder.build();
        sdkProvider = Provider2.of(new SdkFactory(1, sdkSet));
        threadProvider = new ThreadSource();
        deviceProvider = new DeviceSource(0);
    }

    /**
     * Calls get on rootProvider on each call and casts the result, so a value of another type
     * throws ClassCastException here.
     */
    @Override
    public final ServiceResult getServiceResult() {
        return (ServiceResult) rootProvider.get();
    }

    /**
     * Reads the serviceInfo field of the ConfigSource passed to the constructor at call time; it
     * is not copied during construction.
     */
    @Override
    public final ServiceInfo getServiceInfo() {
        return configProvider.serviceInfo;
    }

    /**
     * Reads adRequest from the stored SettingsStore at call time; checkNotNull throws a
     * NullPointerException when it is null, so this method never returns null.
     */
    @Override
    public final AdRequestInfo getAdRequestInfo() {
        AdRequestInfo requestInfo = settings.adRequest;
        Preconditions.checkNotNull(requestInfo);
        return requestInfo;
    }

    /**
     * Returns signalsProvider.get() cast to ServiceHandle; several objects in the graph share the
     * same provider.
     */
    @Override
    public final ServiceHandle getServiceHandle() {
        return (ServiceHandle) signalsProvider.get();
    }

    /**
     * Returns rendererCache.get() cast to InfoHolder; rendererCache wraps the InfoHolderFactory
     * built from configSource and the seven-member info set.
     */
    @Override
    public final InfoHolder getInfo() {
        return (InfoHolder) rendererCache.get();
    }

    /**
     * Builds a new AppComponent on every call from the stored env, this registry through self, and
     * the two arguments; nothing is cached.
     */
    @Override
    public final AppComponent createComponent(ModuleSource moduleSource, ServiceParams params) {
        return new AppComponent(env, self, moduleSource, params);
    }
}
