/*
 * Builds, in one constructor, the object graph for an ad component from the app-level AppGraph,
 * the AdState, the AdRules and several job, loader and extra sources. Factories are created in
 * dependency order, and each takes the instances built before it. Shared pieces such as
 * networkModule, cacheHolderSource, loggerProvider, dispatchProvider, timeoutProvider and
 * tokenProvider are made or fetched once and passed to many consumers. Groups of services are
 * collected into SetUnion sets and string-keyed ProviderMap tables, which feed a few aggregate
 * factories: the core callback service, CallBridge, AdLoadFactory and AdStateFactory. Callers then
 * open an AdScope bound to this component through createScope, or read the AdLoadState that
 * stateProvider yields through getState.
 */
package app.core;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.internal.Preconditions;

import java.util.LinkedHashMap;

/**
 * Every field is public and final and is assigned once, in the constructor, so the wiring cannot
 * change after construction. The class subclasses TabUrlHelper and supplies its createScope.
 */
public final class AdComponent2 extends TabUrlHelper {
    /**
     * Java runs this initializer after super() returns and before the constructor body, so selfRef
     * already points at this instance while the factories below are being built.
     */
    public final AdComponent2 selfRef = this;
    /**
     * Kept so that createScope can hand the same AppGraph to every AdScope it creates.
     */
    public final AppGraph appComponent;
    /**
     * Stores the AdState argument. The constructor body passes the parameter states directly to
     * its consumers and never reads this field.
     */
    public final AdState adContext;
    public final Provider2 contextInfoProvider;
    public final CacheHolderFactory cacheHolder;
    public final LoaderFactory loaderFactory;
    public final Provider2 sessionProvider;
    public final Provider2 pageLoaderProvider;
    public final Runtime instanceHolder;
    public final Provider2 pageCacheProvider;
    public final Provider2 viewProvider;
    /**
     * A single InfoSource built from rules. It is passed to dozens of factories below, so they all
     * share one instance instead of each building its own.
     */
    public final InfoSource networkModule;
    public final Provider2 requestProvider;
    public final Provider2 dispatchProvider;
    public final Provider2 timeoutProvider;
    public final Provider2 cacheProvider;
    public final Provider2 listenerProvider;
    public final Provider2 tokenProvider;
    public final RegistryFactory registry;
    public final DispatcherFactory dispatcher;
    public final Provider2 bannerProvider;
    public final AdapterFactory adapter;
    public final Provider2 signalsProvider;
    public final Provider2 rendererProvider;
    public final Provider2 mediatorProvider;
    public final Provider2 loggerProvider;
    public final Provider2 consentProvider;
    public final Provider2 serviceSetProvider;
    /**
     * Unlike most fields, this is a CheckedProvider made by SingleCheck.of. The same object is
     * also registered in the setting-handler map under "setPrivacyPreservingApiConsent".
     */
    public final CheckedProvider factoryHolder;
    public final Provider2 rulesProvider;
    public final Provider2 renderCoordinatorProvider;
    public final Provider2 formatProvider;
    /**
     * Read by getState. It is the last aggregate built in the constructor and combines most of the
     * graph built above it.
     */
    public final Provider2 stateProvider;
    public final PipelineFactory tokenPipeline;
    public final Bootstrapper bootstrapper;
    public final SessionHolderFactory sessionHolder;
    public final EventBridgeFactory eventBridge;
    public final RegistryFactory handlerRegistry;
    public final ChannelFactory channel;
    public final ValueSupplier valueSupplier;
    public final SessionConfigFactory sessionConfig;
    public final Provider2 pageStateProvider;
    public final RouteFactory tokenRoute;
    public final EventBridgeFactory stateBridge;
    public final ReporterFactory reporter;
    public final SizeConfigFactory sizeConfig;
    public final Provider2 pageRendererProvider;
    public final RouteHolderFactory routeHolder;
    public final SourceFactory sourceProvider;
    public final EmptySetFactory emptySetProvider;
    public final ErrorMapper errorMapper;
    public final ClickHandler clickHandler;
    public final Provider2 verificationStateProvider;
    public final Provider2 adHolderStateProvider;
    public final Provider2 pageRegistryProvider;
    public final Provider2 cacheSettingsProvider;
    public final AppTokenFactory appTokenFactory;
    public final StateReader stateReader;
    public final StateScope stateScope;
    public final Provider2 requestSettingProvider;
    public final Provider2 tokenSetProvider;
    public final StateSnapshotFactory stateSnapshot;
    public final TimerHelper timerHelper;
    public final RenderHolderFactory renderHolder;
    public final Provider2 stateSetProvider;
    public final IdHelper idHelper;
    public final AnalyticsHelper analyticsHelper;

    /**
     * Nothing here checks arguments for null except the two checkNotNull calls on locally built
     * providers. A null context is stored into appComponent without error, then fails with
     * NullPointerException at the first field read, context.contextHolder.
     */
    public AdComponent2(
            AppGraph context,
            AppSource appSource,
            AdState states,
            AdRules rules,
            ToolbarController toolbarController,
            JobSource jobSource,
            LoaderSource loaderSource,
            ExtraSource extraSource) {
        // The no-argument TabUrlHelper constructor runs first. Field initializers such as selfRef
        // run next, and only then the wiring below.
        super();
        this.appComponent = context;
        this.adContext = states;

        // Context & AppInfo
        ContextHolder contextHolder = context.contextHolder;
        AppInfo appInfo = context.appInfo;
        // Combines the context holder and app info read from the graph. The wrapped provider, not
        // the raw ContextInfoFactory, is what cacheHolder and later IdGeneratorService receive.
        this.contextInfoProvider = Provider2.of(new ContextInfoFactory(contextHolder, appInfo));
        // Depends on contextInfoProvider, so it has to follow the line above. It is later added as
        // the first entry of the service set.
        this.cacheHolder = new CacheHolderFactory(contextInfoProvider, 2);

        // Page Loader
        this.loaderFactory = new LoaderFactory(contextHolder);
        // Wraps the shared SessionFactory.INSTANCE. The same wrapper feeds pageLoaderProvider here
        // and CallBridge much later.
        this.sessionProvider = Provider2.of(SessionFactory.INSTANCE);
        // Combines loaderFactory and sessionProvider from the lines just above with the graph's
        // version source and the default page-loader config. This provider is reused by
        // pageCacheProvider, the mediator's ResultMapSupplier and FingerprintFactory.
        this.pageLoaderProvider = Provider2.of(new PageLoaderFactory(
                contextHolder,
                loaderFactory,
                context.versionSource,
                PageLoaderDefaults.config,
                sessionProvider));
        // Holds loaderSource. The same holder is passed to the page cache here and to SeedFactory
        // among the pipeline services.
        this.instanceHolder = Runtime.of(loaderSource);
        // pageCacheProvider is the hub for page-related consumers: viewProvider, pageReader,
        // pageSignal, pageStateProvider, pageRendererProvider and pageRegistryProvider all take
        // it.
        this.pageCacheProvider = Provider2.of(new ServiceSupplier(pageLoaderProvider, instanceHolder, 1));
        InitGuard initGuard = InitGuards.guard;
        this.viewProvider = Provider2.of(new ChannelFactory(pageCacheProvider, 1));

        // Network Module
        this.networkModule = new InfoSource(rules);
        // Built on the shared networkModule. It is reused by dispatch, banner, ad-holder, rules,
        // diagnostics and other consumers, so they all go through one request provider.
        this.requestProvider = Provider2.of(new RequestFactory(networkModule));

        // Dispatch & Session
        Provider2 cacheSource = context.cacheSource;
        // A single LifecycleCallback from LifecycleDefaults. It is reused in dispatch, in the
        // one-element lifecycle set, in the channel binder, in SpoofingService and in
        // MeasurementFactory.
        LifecycleCallback lifecycleCallback = LifecycleDefaults.callback;
        // Takes requestProvider and networkModule, so those must exist first. dispatchProvider is
        // then shared by the cache chain, the fetchers, IdGeneratorService, MeasurementFactory,
        // FirstPartyRendererFactory and AdLoadFactory.
        this.dispatchProvider = Provider2.of(new DispatchFactory(
                contextHolder,
                cacheSource,
                appInfo,
                networkModule,
                requestProvider,
                lifecycleCallback,
                context.flagSource));
        this.timeoutProvider = Provider2.of(new TimeoutFactory(2, rules));
        // Middle link of a chain: timeoutProvider and dispatchProvider feed cacheProvider, which
        // feeds listenerProvider and later cacheSignal and cacheSettingsProvider.
        this.cacheProvider = Provider2.of(new CacheFactory(dispatchProvider, cacheSource, timeoutProvider));
        this.listenerProvider = Provider2.of(new ListenerFactory(1, cacheProvider));
        // tokenProvider is one of the most shared providers. It feeds registry, callFactory,
        // tokenSignal, tokenPipeline, eventBridge, tokenRoute, routeHolder, appTokenFactory and
        // tokenSetFactory.
        this.tokenProvider = Provider2.of(new TokenFactory(context.reporterSource, context.factorySource, 1));
        this.registry = new RegistryFactory(1, tokenProvider);
        // Built directly on states. Together with registry, it is one of the two collection
        // entries of the service set.
        this.dispatcher = new DispatcherFactory(1, states);

        // Adapter & Bridge
        Provider2 bannerSource = context.bannerSource;
        // Reads bannerSource from the graph. The same source is later given to InteractionFactory,
        // and bannerProvider itself feeds adapter and bannerSignal.
        this.bannerProvider = Provider2.of(new BannerFactory(bannerSource, networkModule, requestProvider));
        this.adapter = new AdapterFactory(bannerProvider, 1);
        this.signalsProvider = Provider2.of(SignalsFactory.INSTANCE);
        this.rendererProvider = Provider2.of(RendererFactory.INSTANCE);
        int mapSizeHint = ProviderMap.sizeHint;
        // LinkedHashMap keeps insertion order, so SIGNALS is iterated before RENDERER. The size
        // hint of 2 matches the two puts that follow.
        LinkedHashMap bridgeMap = MapUtil.newLinkedHashMap(2);
        // checkNotNull throws a NullPointerException with the message "provider" if the value is
        // null, so a missing provider fails here rather than later during a map lookup.
        Preconditions.checkNotNull(signalsProvider, "provider");
        bridgeMap.put(SignalKind.SIGNALS, signalsProvider);
        Preconditions.checkNotNull(rendererProvider, "provider");
        bridgeMap.put(SignalKind.RENDERER, rendererProvider);
        // The two-entry map is wrapped as a ProviderMap and paired with pageLoaderProvider in a
        // ResultMapSupplier. The resulting mediatorProvider is a collection entry of the view set.
        ProviderMap bridgeProviders = new ProviderMap(bridgeMap);
        this.mediatorProvider = Provider2.of(new MediatorFactory(
                new ResultMapSupplier(pageLoaderProvider, bridgeProviders),
                1));

        // Fetcher Set & Executor
        SetUnionBuilder fetcherBuilder = SetUnion.builder(2, 0);
        fetcherBuilder.addProvider(PrimaryFetcher.INSTANCE);
        fetcherBuilder.addProvider(SecondaryFetcher.INSTANCE);
        SetUnion fetcherSet = fetcherBuilder.build();
        // Combines the two-fetcher set with dispatchProvider and the graph's session source.
        // fetcherExecutor then wraps it and becomes a single entry of the view set.
        Provider2 fetcherProvider = Provider2.of(new FetcherFactory(dispatchProvider, fetcherSet, context.sessionSource));
        Provider2 fetcherExecutor = Provider2.of(new ExecutorFactory(fetcherProvider, 1));

        // Consent & View Service Builder
        CallFactory callFactory = new CallFactory(tokenProvider, 1);
        // Reused later by HandlerFactory and NetworkAdapterFactory, so the consent-check chain and
        // those two factories share one ConsentDefaults wrapper.
        Provider2 consentDefaultsProvider = Provider2.of(ConsentDefaults.INSTANCE);
        PermissionFactory contextPermissions = new PermissionFactory(contextHolder, 0);
        // Chain of four steps: context permissions, then client loader, then client settings, then
        // consent check, which SwitchingFactory wraps. loaderFactoryHolder is also passed to
        // HandlerFactory later.
        ClientLoaderFactory loaderFactoryHolder = new ClientLoaderFactory(contextPermissions, context.clientSource);
        ClientSettingsFactory clientSettings = new ClientSettingsFactory(loaderFactoryHolder, context.settingsSource);
        ConsentCheckFactory consentCheck = new ConsentCheckFactory(consentDefaultsProvider, clientSettings, 0);
        Provider2 consentCheckProvider = Provider2.of(new SwitchingFactory(consentCheck, 2));

        // 2 single providers (fetcherExecutor, consentCheckProvider) and 2 collections
        // (mediatorProvider, callFactory) match the builder's arguments 2 and 2.
        SetUnionBuilder viewSetBuilder = SetUnion.builder(2, 2);
        viewSetBuilder.addCollectionProvider(mediatorProvider);
        viewSetBuilder.addProvider(fetcherExecutor);
        viewSetBuilder.addCollectionProvider(callFactory);
        viewSetBuilder.addProvider(consentCheckProvider);
        SetUnion viewSet = viewSetBuilder.build();
        ViewSetFactory viewBuilder = new ViewSetFactory(2, viewSet);
        Provider2 cacheHolderSource = context.cacheHolderSource;
        // cacheComponent wraps the view-set builder with the graph's cache holder source. It is
        // reused by callbackExecutor, CallBridge, the RTB, third-party and custom renderers,
        // AdLoadFactory and AdStateFactory.
        Provider2 cacheComponent = Provider2.of(new CacheComponentFactory(cacheHolderSource, viewBuilder));
        // loggerProvider is built from rules and the context holder. Many later factories take it,
        // including the cookie setter, SpoofingService, the render coordinator and most renderers.
        this.loggerProvider = Provider2.of(new LoggerFactory(rules, contextHolder));
        Provider2 callbackExecutor = Provider2.of(new CallbackFactory(cacheComponent, loggerProvider));

        // Pipeline Service Builders
        Provider2 sourceProviderSource = context.sourceProviderSource;
        // Almost every pipeline service from here on takes cacheHolderSource as its last argument,
        // so they share the graph's one cache holder source. Some, such as ClickService and
        // RenderTimerService, take other sources instead.
        PageBinder pageBinder = new PageBinder(contextHolder, networkModule, sourceProviderSource, context.fetcherSource);
        PageService pageService = new PageService(pageBinder, cacheHolderSource);
        // A one-element set that holds only lifecycleCallback (1 single, 0 collections). It feeds
        // LifecycleFactory here and UrlHandlerFactory later.
        SetUnionBuilder lifecycleBuilder = SetUnion.builder(1, 0);
        lifecycleBuilder.addProvider(lifecycleCallback);
        SetUnion lifecycleSet = lifecycleBuilder.build();
        LifecycleService lifecycleService = new LifecycleService(new LifecycleFactory(contextHolder, lifecycleSet), cacheHolderSource);
        ConsentService adConsent = new ConsentService(
                new ConsentBinder(context.pageCacheSource, context.registrySource, context.emptySetSource),
                cacheHolderSource);
        // Same class as consentCheck above, but built with a RegistryBinder and cacheHolderSource
        // and a trailing 1 instead of 0. The two are separate instances with unrelated inputs.
        ConsentCheckFactory registryService = new ConsentCheckFactory(new RegistryBinder(contextHolder, 1), cacheHolderSource, 1);
        Provider2 headerSource = context.headerSource;
        ClickService clickService = new ClickService(context.uiSource, context.clickSource, headerSource);
        HeaderService headerService = new HeaderService(context.headerMapperSource, context.pageSource, headerSource, cacheHolderSource);
        BridgeService bridgeService = new BridgeService(context.clientInfoSource, context.webViewSource, headerSource, cacheHolderSource);
        FetcherEntityFactory fetcherEntity = new FetcherEntityFactory(1, sourceProviderSource, cacheHolderSource);
        RewardService rewardService = new RewardService(context.scriptSource, context.ruleSource, headerSource, cacheHolderSource);
        StatsFactory statsService = new StatsFactory(2, cacheHolderSource, context.eventSource);
        SignalService signalService = new SignalService(context.retrySource, headerSource, cacheHolderSource);
        AnalyticsService analyticsService = new AnalyticsService(new AnalyticsBinder(contextHolder, context.dispatchSource), cacheHolderSource);
        BridgeSeedFactory bridgeSeedService = new BridgeSeedFactory(2, cacheHolderSource);
        Provider2 timerSource = context.timerSource;
        TimerService timerService = new TimerService(new TimerFactory(2, timerSource), cacheHolderSource);
        DispatchStateService dispatchStateService = new DispatchStateService(
                context.renderSource,
                context.configSource,
                headerSource,
                cacheHolderSource);
        // This AdapterFactory is a separate instance from the adapter field and takes
        // contextHolder rather than bannerProvider.
        IdFactory idService = new IdFactory(2, cacheHolderSource, new AdapterFactory(contextHolder, 2));
        StateService stateService = new StateService(new StateFactory(1, Runtime.of(extraSource)), cacheHolderSource);
        ChannelService channelService = new ChannelService(new ChannelBinder(context.adapterSource, networkModule, lifecycleCallback), cacheHolderSource);
        OpenMeasurementFactory openMeasurementService = new OpenMeasurementFactory(cacheHolderSource, 1);
        InteractionService interactionService = new InteractionService(1, new InteractionFactory(1, bannerSource), cacheHolderSource);
        VisibilityService visibilityService = new VisibilityService(new VisibilityFactory(2, networkModule), cacheHolderSource);
        SessionStateService sessionStateService = new SessionStateService(new SessionStateFactory(1, context.sessionStateSource, networkModule), cacheHolderSource);
        RenderTimerService renderTimerService = new RenderTimerService(context.idSource, context.analyticsSource, headerSource);
        // From here on, most graph inputs are read through static AppGraph accessors (contextOf,
        // versionOf, factoryOf and others) at each point of use, so the same accessor is called
        // many times rather than once into a local.
        ContextHolder bridgeContext = AppGraph.contextOf(context);
        InitGuard.ensure();
        VersionSource bridgeVersion = AppGraph.versionOf(context);
        LifecycleBinder lifecycleBinder = new LifecycleBinder(bridgeContext, networkModule, bridgeVersion);
        LifecycleBridgeService lifecycleBridgeService = new LifecycleBridgeService(1, lifecycleBinder, AppGraph.factoryOf(context));
        UserJourneyService userJourneyService = new UserJourneyService(
                context.journeySource,
                context.stateSource,
                AppGraph.reporterOf(context),
                AppGraph.factoryOf(context));
        InitGuard.ensure();
        MetricsFactory metricsFactory = new MetricsFactory(AppGraph.contextOf(context));
        MetricsService metricsService = new MetricsService(metricsFactory, AppGraph.contextOf(context));
        AppReadyService appReadyService = new AppReadyService(
                context.pipelineSource,
                context.pipelineSource2,
                AppGraph.reporterOf(context),
                AppGraph.factoryOf(context));
        InitGuard.ensure();
        EventSettingsService eventSettingsService = new EventSettingsService(
                new EventSettingsFactory(AppGraph.contextOf(context), 1),
                AppGraph.factoryOf(context));
        // Start of a chain: rewardTrackingService feeds verificationService, which feeds
        // dimensionsFactory. verificationService is later reused by the verification reader and
        // signal, sessionHolder, sessionConfig, sizeConfig and verificationStateProvider.
        Provider2 rewardTrackingService = Provider2.of(new RewardTrackingFactory(
                AppGraph.displayOf(context), AppGraph.appInfoOf(context), networkModule, 0));
        Provider2 verificationService = Provider2.of(new VerificationFactory(1, rewardTrackingService, AppGraph.displayOf(context)));
        // dimensionsFactory is shared with IdGeneratorService here and with
        // renderCoordinatorProvider later.
        DimensionsFactory dimensionsFactory = new DimensionsFactory(0, verificationService);
        ContextHolder generatorContext = AppGraph.contextOf(context);
        Provider2 gestureSource = AppGraph.gestureOf(context);
        Provider2 layoutSource = AppGraph.layoutOf(context);
        Provider2 animatorSource = AppGraph.animatorOf(context);
        // Takes nine inputs, including contextInfoProvider, networkModule and dispatchProvider
        // built near the top. All of them must already exist when this line runs.
        IdGeneratorService idGeneratorService = new IdGeneratorService(
                generatorContext,
                dimensionsFactory,
                gestureSource,
                verificationService,
                contextInfoProvider,
                networkModule,
                dispatchProvider,
                layoutSource,
                animatorSource);
        // Same class as fetcherEntity above, but with a leading 0 and display and network inputs.
        // It is a distinct entry in the core callback set.
        FetcherEntityFactory webProxyService = new FetcherEntityFactory(0, AppGraph.displayOf(context), networkModule);
        UrlHandlerFactory urlHandlerService = new UrlHandlerFactory(lifecycleSet, 1);
        ReporterFactory verificationTimerService = new ReporterFactory(1, new RulesFactory(1, rules));
        SeedFactory verificationSeedService = new SeedFactory(instanceHolder, 2);
        InitGuard.ensure();
        CookieService cookieService = new CookieService(networkModule, AppGraph.appInfoOf(context));
        Provider2 imeSource = AppGraph.imeOf(context);
        ContextHolder settingsContext = AppGraph.contextOf(context);
        Provider2 settingsAnimator = AppGraph.animatorOf(context);
        InitGuard.ensure();
        Provider2 fetcherSettings = Provider2.of(new FetcherSettingsFactory(settingsContext, networkModule, imeSource, settingsAnimator));
        InitGuard.ensure();
        FetcherSettingsService fetcherSettingsService = new FetcherSettingsService(fetcherSettings, AppGraph.factoryOf(context));
        // permissionService feeds SpoofingService here and PermissionCheckFactory among the
        // renderers.
        Provider2 permissionService = Provider2.of(new PermissionFactory(AppGraph.versionCheckOf(context), 1));
        InitGuard.ensure();
        Provider2 spoofingFactory = AppGraph.factoryOf(context);
        Provider2 pictureSource = context.pictureSource;
        Provider2 spoofingVersionCheck = AppGraph.versionCheckOf(context);
        SpoofingService spoofingService = new SpoofingService(
                spoofingFactory,
                lifecycleCallback,
                pictureSource,
                loggerProvider,
                networkModule,
                permissionService,
                spoofingVersionCheck,
                context.extensionSource,
                timeoutProvider);
        DiagnosticsFactory diagnosticsService = new DiagnosticsFactory(requestProvider, timeoutProvider, 1);
        ContextHolder spoofingContext = AppGraph.contextOf(context);
        Provider2 languageSource = AppGraph.languageOf(context);
        Provider2 spoofingExecutor = AppGraph.factoryOf(context);
        InitGuard.ensure();
        SpoofingBuilder spoofingBuilder = new SpoofingBuilder(spoofingContext, languageSource, spoofingExecutor);

        // Initialization Service Builders
        TopicsClientFactory topicsClient = new TopicsClientFactory(0, AppGraph.contextOf(context));
        SettingsSource topicsSettings = AppGraph.settingsOf(context);
        ContextHolder topicsContext = AppGraph.contextOf(context);
        InitGuard.ensure();
        Provider2 topicsFactorySource = AppGraph.factoryOf(context);
        VersionSource topicsVersion = AppGraph.versionOf(context);
        TopicsService topicsService = new TopicsService(topicsSettings, topicsContext, topicsFactorySource, topicsClient, networkModule, topicsVersion);

        // Core callback set
        SetUnionBuilder coreCallbackBuilder = SetUnion.builder(38, 2);
        coreCallbackBuilder.addProvider(pageService);
        coreCallbackBuilder.addProvider(lifecycleService);
        coreCallbackBuilder.addProvider(adConsent);
        coreCallbackBuilder.addProvider(registryService);
        coreCallbackBuilder.addProvider(clickService);
        coreCallbackBuilder.addProvider(headerService);
        coreCallbackBuilder.addProvider(bridgeService);
        coreCallbackBuilder.addProvider(fetcherEntity);
        coreCallbackBuilder.addProvider(rewardService);
        coreCallbackBuilder.addProvider(statsService);
        coreCallbackBuilder.addProvider(signalService);
        coreCallbackBuilder.addProvider(analyticsService);
        coreCallbackBuilder.addProvider(bridgeSeedService);
        coreCallbackBuilder.addProvider(timerService);
        coreCallbackBuilder.addProvider(dispatchStateService);
        coreCallbackBuilder.addProvider(idService);
        coreCallbackBuilder.addProvider(stateService);
        coreCallbackBuilder.addProvider(channelService);
        coreCallbackBuilder.addCollectionProvider(openMeasurementService);
        coreCallbackBuilder.addProvider(interactionService);
        coreCallbackBuilder.addProvider(visibilityService);
        coreCallbackBuilder.addProvider(sessionStateService);
        coreCallbackBuilder.addProvider(renderTimerService);
        coreCallbackBuilder.addProvider(lifecycleBridgeService);
        coreCallbackBuilder.addProvider(userJourneyService);
        coreCallbackBuilder.addCollectionProvider(metricsService);
        coreCallbackBuilder.addProvider(appReadyService);
        coreCallbackBuilder.addProvider(eventSettingsService);
        coreCallbackBuilder.addProvider(idGeneratorService);
        coreCallbackBuilder.addProvider(webProxyService);
        coreCallbackBuilder.addProvider(urlHandlerService);
        coreCallbackBuilder.addProvider(verificationTimerService);
        coreCallbackBuilder.addProvider(verificationSeedService);
        coreCallbackBuilder.addProvider(cookieService);
        coreCallbackBuilder.addProvider(fetcherSettingsService);
        // The only entry in this set that is taken straight from the graph rather than built in
        // this constructor.
        coreCallbackBuilder.addProvider(context.sharedService);
        coreCallbackBuilder.addProvider(spoofingService);
        coreCallbackBuilder.addProvider(diagnosticsService);
        coreCallbackBuilder.addProvider(spoofingBuilder);
        coreCallbackBuilder.addProvider(topicsService);
        SetUnion coreCallbackSet = coreCallbackBuilder.build();
        // consentProvider is assigned here because the next statements read it by simple name.
        // Java's definite-assignment rule rejects such a read of a final field before its
        // assignment.
        this.consentProvider = Provider2.of(new PermissionFactory(AppGraph.handlerOf(context), 2));
        ContextHolder callbackContext = AppGraph.contextOf(context);
        InitGuard.ensure();
        // A second DispatchStateService, separate from the pipeline one above. It wraps the
        // 40-entry core callback set with consentProvider and the graph executor, then becomes an
        // input of CallBridge.
        DispatchStateService coreCallbackService = new DispatchStateService(
                callbackContext,
                coreCallbackSet,
                consentProvider,
                AppGraph.executorOf(context));

        // adHolder feeds adRenderer here and the adHolderStateProvider field near the end.
        Provider2 adHolder = Provider2.of(new AdHolderFactory(AppGraph.displayOf(context), AppGraph.layoutOf(context), networkModule, requestProvider));
        Provider2 adRenderer = Provider2.of(new AdRendererFactory(adHolder, 1));
        // 0 single providers and 1 collection (adRenderer), matching builder(0, 1).
        SetUnionBuilder fallbackBuilder = SetUnion.builder(0, 1);
        fallbackBuilder.addCollectionProvider(adRenderer);
        SetUnion fallbackSet = fallbackBuilder.build();
        Provider2 fallbackRendererProvider = Provider2.of(new FallbackRendererFactory(1, fallbackSet));

        VersionSource bridgeVersionSource = AppGraph.versionOf(context);
        Provider2 cacheBridgeSource = context.cacheBridgeSource;
        DefaultService defaultService = ServiceDefaults.service;
        Provider2 storageSource = AppGraph.storageOf(context);
        SettingsSource bridgeSettings = AppGraph.settingsOf(context);
        // Gathers twelve inputs built above, including cacheComponent, callbackExecutor,
        // coreCallbackService, fallbackRendererProvider and timeoutProvider. callBridge is then
        // passed to HandlerFactory and to AdStateFactory.
        CallBridge callBridge = new CallBridge(
                cacheComponent,
                bridgeVersionSource,
                cacheBridgeSource,
                loaderFactory,
                storageSource,
                callbackExecutor,
                bridgeSettings,
                sessionProvider,
                coreCallbackService,
                networkModule,
                fallbackRendererProvider,
                timeoutProvider);

        // HandlerFactory feeds requestBuilder, which feeds indicatorService. requestBuilder is
        // also wrapped again at the end as requestSettingProvider.
        HandlerFactory handlerFactory = new HandlerFactory(
                AppGraph.contextOf(context),
                callBridge,
                consentDefaultsProvider,
                loaderFactoryHolder,
                AppGraph.settingsOf(context));
        Provider2 requestBuilder = Provider2.of(new RequestBuilderFactory(
                handlerFactory,
                AppGraph.settingsOf(context)));
        InitGuard.ensure();
        Provider2 indicatorService = Provider2.of(new IndicatorFactory(requestBuilder));

        // 5 single providers (cacheHolder, viewProvider, listenerProvider, adapter,
        // indicatorService) and 2 collections (registry, dispatcher), matching builder(5, 2).
        SetUnionBuilder serviceSetBuilder = SetUnion.builder(5, 2);
        serviceSetBuilder.addProvider(cacheHolder);
        serviceSetBuilder.addProvider(viewProvider);
        serviceSetBuilder.addProvider(listenerProvider);
        serviceSetBuilder.addCollectionProvider(registry);
        serviceSetBuilder.addCollectionProvider(dispatcher);
        serviceSetBuilder.addProvider(adapter);
        serviceSetBuilder.addProvider(indicatorService);
        SetUnion serviceSet = serviceSetBuilder.build();
        // Pairs states with the service set. AdLoadFactory takes this provider as one of its
        // inputs.
        this.serviceSetProvider = Provider2.of(new ServiceSetFactory(states, serviceSet, 1));

        // Measurement & setting handlers
        Runtime measurementRoot = AppGraph.rootOf(context);
        ContextHolder measurementContext = AppGraph.contextOf(context);
        VersionSource measurementVersion = AppGraph.versionOf(context);
        InitGuard.ensure();
        int adLoaderIndex = AdLoaderModule.moduleIndex;
        int adStateIndex = AdStateModule.moduleIndex;
        // Combines the root runtime, context, version, networkModule, lifecycleCallback,
        // consentProvider, dispatchProvider and the graph factory. measurementFactory is the first
        // argument of AdStateFactory.
        MeasurementFactory measurementFactory = new MeasurementFactory(
                measurementRoot,
                measurementContext,
                measurementVersion,
                networkModule,
                lifecycleCallback,
                consentProvider,
                dispatchProvider,
                AppGraph.factoryOf(context));
        SettingFactory npaSetting = new SettingFactory(context.npaSource, 0);
        RulesFactory inspectorServerData = new RulesFactory(0, AppGraph.inspectorOf(context));
        // The keys are method-style strings under which the handlers are registered. The size hint
        // 2 matches the two puts, and this start map is paired with the nine-entry setting map in
        // handlerMaps.
        ProviderMapBuilder startBuilder = ProviderMap.builder(2);
        startBuilder.put("setAppMeasurementNPA", npaSetting);
        startBuilder.put("setInspectorServerData", inspectorServerData);
        ProviderMap startHandlers = startBuilder.build();
        SwitchingFactory cookieSetter = new SwitchingFactory(loggerProvider, 0);
        BrowserSettingFactory renderInBrowser = new BrowserSettingFactory(timerSource, 0);
        Provider2 urlOptOut = Provider2.of(new OptOutFactory(0, AppGraph.settingsOf(context)));
        VerticalOptOutFactory verticalOptOut = new VerticalOptOutFactory(0, AppGraph.settingsOf(context));
        TimeoutFactory consentConfig = new TimeoutFactory(0, AppGraph.contextOf(context));
        GestureFactory inspectorGesture = new GestureFactory(AppGraph.inspectorOf(context));
        TestModeFactory testMode = new TestModeFactory(AppGraph.inspectorOf(context));
        // Assigned here because the setting map below reads factoryHolder by simple name.
        this.factoryHolder = SingleCheck.of(ConsentApiFactory.INSTANCE);
        TopicsApiFactory topicsApi = new TopicsApiFactory(topicsClient);
        // The size hint 9 matches the nine setting keys put below.
        ProviderMapBuilder settingBuilder = ProviderMap.builder(9);
        settingBuilder.put("setCookie", cookieSetter);
        settingBuilder.put("setRenderInBrowser", renderInBrowser);
        settingBuilder.put("contentUrlOptedOutSetting", urlOptOut);
        settingBuilder.put("contentVerticalOptedOutSetting", verticalOptOut);
        settingBuilder.put("setAppMeasurementConsentConfig", consentConfig);
        settingBuilder.put("setInspectorGesture", inspectorGesture);
        settingBuilder.put("setTestMode", testMode);
        settingBuilder.put("setPrivacyPreservingApiConsent", factoryHolder);
        settingBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsApi);
        ProviderMap settingHandlers = settingBuilder.build();
        // Same class as tokenProvider's TokenFactory, but built from the two handler maps. It is
        // an unrelated instance and goes into AdStateFactory.
        TokenFactory handlerMaps = new TokenFactory(startHandlers, settingHandlers, 0);

        // Renderers
        UploadFactory uploadFactory = new UploadFactory(context.measurementSource, context.loggingSource, AppGraph.executorOf(context));
        this.rulesProvider = Provider2.of(new RulesProviderFactory(rules, requestProvider));
        // toolbarProvider is reused by renderCoordinatorProvider, RecursiveRendererFactory,
        // RenderDispatchFactory and AdLoadFactory.
        Provider2 toolbarProvider = Provider2.of(new ToolbarFactory(
                toolbarController,
                AppGraph.displayOf(context),
                uploadFactory,
                rulesProvider,
                AppGraph.clockOf(context)));
        RulesSettingFactory rulesSetting = new RulesSettingFactory(1, rules);
        Provider2 timestampProvider = Provider2.of(TimestampFactory.INSTANCE);
        VersionSource coordinatorVersion = AppGraph.versionOf(context);
        Provider2 coordinatorGesture = AppGraph.gestureOf(context);
        Provider2 coordinatorDisplay = AppGraph.displayOf(context);
        Provider2 coordinatorIme = AppGraph.imeOf(context);
        // Takes nine inputs, including the shared dimensionsFactory and loggerProvider. The result
        // feeds RenderDispatchFactory and AdLoadFactory.
        this.renderCoordinatorProvider = Provider2.of(new RenderCoordinatorFactory(
                toolbarProvider,
                coordinatorVersion,
                dimensionsFactory,
                coordinatorGesture,
                loggerProvider,
                rulesSetting,
                timestampProvider,
                coordinatorDisplay,
                coordinatorIme));
        // Holds this component before the constructor has finished. If any factory reads through
        // selfHolder before construction completes, fields assigned further down, such as
        // formatProvider and stateProvider, are still null. It is passed to five consumers:
        // selfStats, thirdPartyAdapter, firstPartyRenderer, selfSwitch and customTabsRenderer.
        Runtime selfHolder = Runtime.create(this);
        StatsFactory selfStats = new StatsFactory(1, selfHolder, loggerProvider);
        PermissionCheckFactory permissionCheck = new PermissionCheckFactory(1, AppGraph.versionCheckOf(context), permissionService);
        RtbRendererFactory rtbRenderer = new RtbRendererFactory(cacheComponent, AppGraph.upgradeOf(context), selfStats, permissionCheck);
        VersionSource adapterVersion = AppGraph.versionOf(context);
        InitGuard.ensure();
        ThirdPartyAdapterFactory thirdPartyAdapter = new ThirdPartyAdapterFactory(adapterVersion, loggerProvider, selfHolder);
        ThirdPartyRendererFactory thirdPartyRenderer = new ThirdPartyRendererFactory(
                cacheComponent,
                AppGraph.upgradeOf(context),
                context.thirdPartySource,
                thirdPartyAdapter);
        ContextHolder formatContext = AppGraph.contextOf(context);
        // formatProvider is assigned before fingerprintBuilder because FingerprintFactory reads it
        // by simple name.
        this.formatProvider = Provider2.of(new FormatFactory(formatContext, AppGraph.factoryOf(context), consentProvider));
        ErrorFactory errorProvider = new ErrorFactory(context.fallbackSource);
        int fingerprintIndex = FingerprintModule.moduleIndex;
        Provider2 fingerprintIme = AppGraph.imeOf(context);
        VersionSource fingerprintVersion = AppGraph.versionOf(context);
        AdConfig adConfig = AppGraph.adConfigOf(context);
        Provider2 fingerprintWebView = AppGraph.webViewOf(context);
        Provider2 fingerprintClient = AppGraph.clientOf(context);
        // fingerprintBuilder has one consumer, FirstPartyRendererFactory.
        Provider2 fingerprintBuilder = Provider2.of(new FingerprintFactory(
                loggerProvider,
                fingerprintIme,
                formatProvider,
                fingerprintVersion,
                adConfig,
                pageLoaderProvider,
                errorProvider,
                fingerprintWebView,
                fingerprintClient));
        VersionSource rendererVersion = AppGraph.versionOf(context);
        Provider2 metadataSource = AppGraph.metadataOf(context);
        int rendererIndex = RendererModule.moduleIndex;
        Provider2 rendererWebView = AppGraph.webViewOf(context);
        Provider2 rendererExecutor = AppGraph.executorOf(context);
        FirstPartyRendererFactory firstPartyRenderer = new FirstPartyRendererFactory(
                rendererVersion,
                networkModule,
                loggerProvider,
                metadataSource,
                fingerprintBuilder,
                rendererWebView,
                dispatchProvider,
                rendererExecutor,
                selfHolder);
        DimensionsFactory jobDimensions = new DimensionsFactory(1, jobSource);
        SwitchingFactory selfSwitch = new SwitchingFactory(selfHolder, 3);
        CustomRendererFactory customRenderer = new CustomRendererFactory(cacheComponent, AppGraph.upgradeOf(context), jobDimensions, selfSwitch);
        Provider2 tabsMetadata = AppGraph.metadataOf(context);
        CustomTabsRendererFactory customTabsRenderer = new CustomTabsRendererFactory(
                loggerProvider,
                tabsMetadata,
                selfHolder,
                timerSource,
                AppGraph.executorOf(context));
        RulesLoaderFactory rulesLoader = new RulesLoaderFactory(1, rules);
        TimeoutFactory jobTimeout = new TimeoutFactory(4, jobSource);
        OptOutFactory stateOptOut = new OptOutFactory(1, states);
        RecursiveRendererFactory recursiveRenderer = new RecursiveRendererFactory(
                AppGraph.rootOf(context),
                rulesLoader,
                jobTimeout,
                stateOptOut,
                toolbarProvider,
                rulesProvider);
        // Six renderers are registered under string keys, and the size hint 6 matches. A lookup by
        // a key that is not in this list has no entry to return.
        ProviderMapBuilder rendererBuilder = ProviderMap.builder(6);
        rendererBuilder.put("RtbRendererInterstitial", rtbRenderer);
        rendererBuilder.put("ThirdPartyRenderer", thirdPartyRenderer);
        rendererBuilder.put("FirstPartyRenderer", firstPartyRenderer);
        rendererBuilder.put("CustomRenderer", customRenderer);
        rendererBuilder.put("CustomTabsRenderer", customTabsRenderer);
        rendererBuilder.put("RecursiveRenderer", recursiveRenderer);
        ProviderMap renderers = rendererBuilder.build();
        // rendererMapProvider is shared by RenderDispatchFactory and AdLoadFactory, so both see
        // the same six-entry renderer table.
        Provider2 rendererMapProvider = Provider2.of(new SwitchingFactory(renderers, 1));
        InitGuard.ensure();
        RenderDispatchFactory renderDispatch = new RenderDispatchFactory(
                AppGraph.factoryOf(context),
                rendererMapProvider,
                toolbarProvider,
                renderCoordinatorProvider);
        ContextHolder loadContext = AppGraph.contextOf(context);
        Provider2 loadClock = AppGraph.clockOf(context);
        InitGuard.ensure();
        // Takes twelve inputs, among them serviceSetProvider, rendererMapProvider, renderDispatch
        // and consentProvider. The result goes only into AdStateFactory.
        AdLoadFactory adLoadFactory = new AdLoadFactory(
                loadContext,
                cacheComponent,
                toolbarProvider,
                serviceSetProvider,
                renderCoordinatorProvider,
                loadClock,
                rendererMapProvider,
                AppGraph.factoryOf(context),
                rulesProvider,
                consentProvider,
                renderDispatch,
                dispatchProvider);

        // Readers & network
        VerificationReaderFactory verificationReader = new VerificationReaderFactory(verificationService, 0);
        InitGuard.ensure();
        Provider2 pageReader = Provider2.of(new PageReaderFactory(2, pageCacheProvider));
        // 2 single providers (verificationReader, pageReader) and 0 collections, matching
        // builder(2, 0).
        SetUnionBuilder readerBuilder = SetUnion.builder(2, 0);
        readerBuilder.addProvider(verificationReader);
        readerBuilder.addProvider(pageReader);
        SetUnion readerSet = readerBuilder.build();
        Provider2 readerSetProvider = Provider2.of(new ReaderSetFactory(1, readerSet));
        // Built from null and passed to AdStateFactory in the slot after readerSetProvider.
        Runtime emptyHolder = Runtime.of(null);
        NetworkInfoFactory networkInfo = new NetworkInfoFactory(AppGraph.contextOf(context), 1);
        BrowserSettingFactory networkSetting = new BrowserSettingFactory(context.networkSource, 1);
        ContextHolder networkContext = AppGraph.contextOf(context);
        InitGuard.ensure();
        NetworkStateFactory networkState = new NetworkStateFactory(
                networkContext,
                context.connectivitySource,
                networkSetting,
                context.bandwidthSource,
                AppGraph.handlerOf(context));
        InitGuard.ensure();
        // Same class as tokenProvider's factory, here pairing networkInfo with networkState.
        // networkState is also reused by networkRequest.
        TokenFactory networkTokens = new TokenFactory(networkInfo, networkState, 2);
        InitGuard.ensure();
        UrlHandlerFactory loggerUrlHandler = new UrlHandlerFactory(loggerProvider, 0);
        int networkIndex = NetworkSignalModule.moduleIndex;
        InitGuard.ensure();
        NetworkRequestFactory networkRequest = new NetworkRequestFactory(loggerUrlHandler, networkState, 2);
        ContextHolder adapterContext = AppGraph.contextOf(context);
        InitGuard.ensure();
        NetworkAdapterFactory networkAdapter = new NetworkAdapterFactory(
                adapterContext,
                networkModule,
                networkRequest,
                AppGraph.factoryOf(context),
                consentDefaultsProvider,
                consentProvider);
        // A single-entry ordered map with the key "Network". Wrapped as NamedProviderMap, it
        // becomes the adapters input of SignalAggregatorFactory.
        LinkedHashMap adapterMap = MapUtil.newLinkedHashMap(1);
        adapterMap.put("Network", networkAdapter);
        NamedProviderMap adapters = new NamedProviderMap(adapterMap);

        // Signals
        VerificationSignalFactory verificationSignal = new VerificationSignalFactory(verificationService, 1);
        InitGuard.ensure();
        Provider2 pageSignal = Provider2.of(new PageSignalFactory(pageCacheProvider, 1));
        ContextHolder collectorContext = AppGraph.contextOf(context);
        VersionSource collectorVersion = AppGraph.versionOf(context);
        SettingsSource collectorSettings = AppGraph.settingsOf(context);
        Provider2 collectorSignals = AppGraph.signalsOf(context);
        Provider2 collectorHandler = AppGraph.handlerOf(context);
        Provider2 signalCollector = Provider2.of(new SignalCollectorFactory(
                collectorContext,
                networkModule,
                collectorVersion,
                collectorSettings,
                collectorSignals,
                collectorHandler));
        Provider2 signalWrapper = Provider2.of(new SignalWrapperFactory(0, signalCollector));
        Provider2 pipelineSignal = Provider2.of(new PipelineFactory(context.pipelineStateSource, 0));
        InitGuard.ensure();
        Provider2 cacheSignal = Provider2.of(new CacheSignalFactory(cacheProvider, 3));
        InitGuard.ensure();
        TokenSignalFactory tokenSignal = new TokenSignalFactory(tokenProvider, 1);
        StateSignalFactory stateSignal = new StateSignalFactory(0, states);
        InitGuard.ensure();
        BannerSignalFactory bannerSignal = new BannerSignalFactory(bannerProvider);
        DeviceSignalFactory deviceSignal = new DeviceSignalFactory(AppGraph.contextOf(context), AppGraph.deviceOf(context), 1);
        InitGuard.ensure();
        Provider2 deviceSignalCache = Provider2.of(new DeviceSignalCache(deviceSignal, 0));
        Provider2 contextSignal = Provider2.of(new ContextSignalFactory(AppGraph.contextOf(context), AppGraph.executorOf(context), 2));
        Provider2 contextSignalCache = Provider2.of(new ContextSignalCache(contextSignal, 1));
        // Worked count: eight addProvider calls and two addCollectionProvider calls (tokenSignal,
        // stateSignal), matching builder(8, 2).
        SetUnionBuilder signalBuilder = SetUnion.builder(8, 2);
        signalBuilder.addProvider(verificationSignal);
        signalBuilder.addProvider(pageSignal);
        signalBuilder.addProvider(signalWrapper);
        signalBuilder.addProvider(pipelineSignal);
        signalBuilder.addProvider(cacheSignal);
        signalBuilder.addCollectionProvider(tokenSignal);
        signalBuilder.addCollectionProvider(stateSignal);
        signalBuilder.addProvider(bannerSignal);
        signalBuilder.addProvider(deviceSignalCache);
        signalBuilder.addProvider(contextSignalCache);
        SetUnion signalSet = signalBuilder.build();
        SignalSetFactory signalSetFactory = new SignalSetFactory(1, signalSet);
        InitGuard.ensure();
        // Combines the named network adapter map with the ten-entry signal set. signalAggregator
        // is an input of AdStateFactory.
        SignalAggregatorFactory signalAggregator = new SignalAggregatorFactory(adapters, signalSetFactory, 1);
        InitGuard.ensure();
        // Combines eleven of the objects built above. getState casts what this provider returns to
        // AdLoadState.
        this.stateProvider = Provider2.of(new AdStateFactory(
                measurementFactory,
                networkModule,
                cacheComponent,
                handlerMaps,
                adLoadFactory,
                readerSetProvider,
                emptyHolder,
                networkTokens,
                callBridge,
                signalAggregator,
                rulesProvider));

        InitGuard.ensure();
        // None of the fields assigned from here to the end are read again in the constructor. They
        // are exposed for outside use and reuse tokenProvider, states, verificationService,
        // pageCacheProvider and the other shared pieces.
        this.tokenPipeline = new PipelineFactory(tokenProvider, 1);
        this.bootstrapper = new Bootstrapper(1);
        this.sessionHolder = new SessionHolderFactory(verificationService, 0);
        InitGuard.ensure();
        this.eventBridge = new EventBridgeFactory(2, tokenProvider);
        this.handlerRegistry = new RegistryFactory(0, states);
        Provider2 channelDefaults = Provider2.of(ChannelDefaults.INSTANCE);
        // channelDefaults wraps ChannelDefaults.INSTANCE and is used only by this ChannelFactory,
        // which is separate from the one behind viewProvider.
        this.channel = new ChannelFactory(channelDefaults, 0);
        this.valueSupplier = new ValueSupplier(rules);
        this.sessionConfig = new SessionConfigFactory(1, verificationService);
        InitGuard.ensure();
        this.pageStateProvider = Provider2.of(new PageStateFactory(pageCacheProvider, 1));
        InitGuard.ensure();
        this.tokenRoute = new RouteFactory(2, tokenProvider);
        this.stateBridge = new EventBridgeFactory(1, states);
        this.reporter = new ReporterFactory(0, states);
        this.sizeConfig = new SizeConfigFactory(1, verificationService);
        InitGuard.ensure();
        this.pageRendererProvider = Provider2.of(new AdRendererFactory(pageCacheProvider, 2));
        InitGuard.ensure();
        this.routeHolder = new RouteHolderFactory(tokenProvider, 2);
        this.sourceProvider = new SourceFactory(1, states);
        this.emptySetProvider = new EmptySetFactory(0);
        this.errorMapper = new ErrorMapper(0);
        this.clickHandler = new ClickHandler(states);
        this.verificationStateProvider = Provider2.of(new VerificationStateFactory(1, verificationService));
        this.adHolderStateProvider = Provider2.of(new AdHolderStateFactory(1, adHolder));
        InitGuard.ensure();
        this.pageRegistryProvider = Provider2.of(new RegistryBinder(pageCacheProvider, 0));
        InitGuard.ensure();
        this.cacheSettingsProvider = Provider2.of(new EventSettingsFactory(cacheProvider, 0));
        InitGuard.ensure();
        // Combines the appSource argument, which nothing else in the constructor uses, with the
        // shared tokenProvider.
        this.appTokenFactory = new AppTokenFactory(appSource, tokenProvider);
        this.stateReader = new StateReader(0, states);
        this.stateScope = new StateScope(states);
        InitGuard.ensure();
        // Wraps requestBuilder a second time, so this field and indicatorService are built on the
        // same HandlerFactory chain.
        this.requestSettingProvider = Provider2.of(new SettingFactory(requestBuilder, 1));
        InitGuard.ensure();
        TokenSetFactory tokenSetFactory = new TokenSetFactory(tokenProvider, 2);
        StateFactory stateSetSource = new StateFactory(2, states);
        // 0 single providers and 2 collections (tokenSetFactory, stateSetSource), matching
        // builder(0, 2).
        SetUnionBuilder tokenSetBuilder = SetUnion.builder(0, 2);
        tokenSetBuilder.addCollectionProvider(tokenSetFactory);
        tokenSetBuilder.addCollectionProvider(stateSetSource);
        SetUnion tokenSet = tokenSetBuilder.build();
        this.tokenSetProvider = Provider2.of(new CacheSignalFactory(tokenSet, 0));
        this.stateSnapshot = new StateSnapshotFactory(2, states);
        this.timerHelper = new TimerHelper();
        this.renderHolder = new RenderHolderFactory(1, states);
        SignalWrapperFactory stateWrapper = new SignalWrapperFactory(1, states);
        // 0 single providers and 1 collection (stateWrapper), matching builder(0, 1). The set is
        // wrapped by StateSetFactory for stateSetProvider.
        SetUnionBuilder stateSetBuilder = SetUnion.builder(0, 1);
        stateSetBuilder.addCollectionProvider(stateWrapper);
        SetUnion stateSet = stateSetBuilder.build();
        this.stateSetProvider = Provider2.of(new StateSetFactory(1, stateSet));
        this.idHelper = new IdHelper();
        this.analyticsHelper = new AnalyticsHelper(0);
    }

    /**
     * Each call returns a new AdScope that holds the shared appComponent and this component
     * together with the caller's lifecycle and callback, so scopes share the graph but not their
     * lifecycle.
     */
    @Override
    public final AdScope createScope(ScopeLifecycle lifecycle, ScopeCallback callback) {
        return new AdScope(appComponent, this, lifecycle, callback);
    }

    /**
     * Delegates to stateProvider.get() and casts the result. If the provider returns something
     * that is not an AdLoadState, the cast throws ClassCastException.
     */
    public final AdLoadState getState() {
        return (AdLoadState) stateProvider.get();
    }
}
