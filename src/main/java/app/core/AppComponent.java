/*
 * Wires a dependency graph for loading and hands out its parts. The constructor reads providers
 * from ModuleConfig and ServiceRegistry and wraps request and runtime objects into factory nodes.
 * It also groups listener-like providers into SetUnion sets, and each set feeds one holder or
 * factory node. Later nodes capture earlier ones, so the steps run in dependency order. The
 * accessors cast what a stored provider's zzb returns. createLoadState runs after construction and
 * assembles one LoadState per call from requestConfig values and many provider outputs.
 */
package app.core;
import java.util.Objects;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The overridden accessors and createLoadState are the only way out of the graph; telemetryHolder
 * is the one public accessor not marked as an override.
 */
public final class AppComponent extends ComponentBase {
    public final ModuleConfig moduleConfig;
    /**
     * Kept so createLoadState can query registry providers (user info, identifier, holder, load
     * data, result holder, context bridge) at call time rather than at construction.
     */
    public final ServiceRegistry dependencies;
    /**
     * Read again in createLoadState for the playback event, request info, request id and settings
     * info; the constructor also passes it to AdObjectProvider, RequestSupplier, ServiceSupplier
     * and RequestInfoSupplier.
     */
    public final LocationSource3 requestConfig;
    /**
     * createLoadState reads it as a LoaderHolder for the ad config, the async loader and the
     * listeners tied to the current result holder; the constructor also gives it to
     * RuntimeBinding, QueryWrapper, ProviderHolder, AdLoadHolder and RuntimeListener.
     */
    public final RuntimeContext runtimeContext;
    /**
     * Each provider field holds one node of the graph built in the constructor; nodes needed only
     * during wiring stay as constructor locals, captured by the factories that use them.
     */
    public final Provider2 telemetryHolderProvider;
    public final Provider2 configTargetProvider;
    public final Provider2 requestBuilderProvider;
    public final Provider2 configReaderProvider;
    public final Provider2 resultHolder3Provider;
    public final Provider2 loaderProvider;
    public final Provider2 eventListProvider;
    public final Provider2 reportHolderProvider;
    public final Provider2 holder2Provider;
    public final Provider2 configListenerProvider;
    public final Provider2 notifierProvider;
    public final Provider2 serviceImplProvider;
    public final Provider2 stateHolderProvider;
    public final Provider2 lifecycleProvider;
    public final Provider2 lifecycleObserverProvider;
    public final Provider2 configHolderProvider;
    public final Provider2 contextHolderProvider;
    public final Provider2 eventHolderProvider;
    public final Provider2 settingsReaderProvider;
    public final Provider2 providerBaseProvider;
    public final Provider2 assemblerProvider;

    /**
     * Each Provider2.of call builds a node from nodes created above it, so a new node must come
     * after everything it captures. The same config or registry field is often read into several
     * differently named locals; config.coreProvider, for example, feeds coreSource, coreProvider,
     * coreComponent and finalCore.
     */
    public AppComponent(ModuleConfig config, ServiceRegistry registry, LocationSource3 requestConfig, RuntimeContext runtimeContext) {
        this.moduleConfig = config;
        this.dependencies = registry;
        new ThreadSafeCache();
        new ClockHelper();
        this.requestConfig = requestConfig;
        this.runtimeContext = runtimeContext;
        new RequestScopeModule();
        new SessionScopeModule();
        // objProv wraps requestConfig and goes into many factories below, among them
        // ContextWrapper, MemoryWrapper, StateBuilder, PolicyProvider, LoaderProvider,
        // RequestBuilder, ServiceBinder and ErrorHandlerFactory, so request-scoped values reach
        // them through this one object.
        AdObjectProvider objProv = new AdObjectProvider(requestConfig);
        Provider2 bridgeProv = registry.bridgeProvider;
        SourceModule ctxSource = config.contextSource;
        Provider2 ctxWrapper = Provider2.of(new ContextWrapper(bridgeProv, objProv));
        // The trailing int is passed through as given, and the same class gets different ints in
        // different places. DualSourceCombiner, for example, takes 0 for dualCombiner and 1 for
        // loadSource, so keep each value with its call when moving or copying a line.
        Provider2 ctxHolder = Provider2.of(new KeyedSource(ctxWrapper, 0));
        Provider2 setSource = config.setSource;
        Provider2 settingsWrapper = Provider2.of(new SourceWrapper(setSource, 0));
        Provider2 memWrapper = Provider2.of(new MemoryWrapper(objProv, 0));
        SettingsSource settingsSource = config.settingsSource;
        MemoryCache memoryCache = registry.memoryCache;
        // memCombiner merges the settings source, memWrapper and the registry's memory cache, and
        // it is the shared input of holderWrapper and dualCombiner.
        Provider2 memCombiner = Provider2.of(new SourceCombiner(settingsSource, memWrapper, memoryCache));
        ContextModule contextModule = config.contextModule;
        Provider2 holderWrapper = Provider2.of(new HolderWrapper(contextModule, memCombiner));
        int scopeId = ScopeIds.DEFAULT;
        Provider2 dualCombiner = Provider2.of(new DualSourceCombiner(memCombiner, settingsWrapper, 0));
        Provider2 coreSource = config.coreProvider;
        Provider2 baseSettings = config.baseSettings;
        // aggregator is reused well beyond this block: by aggregatedMemory, requestBinder,
        // aggregatorListener, memoryListener and ProviderBaseFactory.
        Provider2 aggregator = Provider2.of(new SourceAggregator(settingsWrapper, holderWrapper, coreSource, dualCombiner, baseSettings));
        ScopeEntry scopeEntry = ScopeEntries.DEFAULT;
        Provider2 aggregatedMemory = Provider2.of(new MemorySourceCombiner(aggregator, memWrapper, 0));
        // runtimeBinding is shared by the telemetry adapter entry, PolicyProvider, RequestBuilder
        // and RequestSource, so all of them see the same runtime context binding.
        RuntimeBinding runtimeBinding = new RuntimeBinding(2, runtimeContext);
        BindingAdapter bindingAdapter = new BindingAdapter(runtimeBinding, 1);
        AdapterEntry adapterEntry = new AdapterEntry(4, bindingAdapter);
        int sizeHint = SetUnion.SIZE_HINT;
        // Each set takes the single providers first and the collection providers second.
        List telemetrySingles = new ArrayList<>(2);
        // The telemetry set ends up with two singles (ctxHolder, adapterEntry) and three
        // collections (the two registry listener collections, then aggregatedMemory), matching the
        // capacities 2 and 3.
        List telemetryCollections = new ArrayList<>(3);
        telemetryCollections.add(registry.telemetryListeners);
        telemetryCollections.add(registry.sharedTelemetryListeners);
        telemetrySingles.add(ctxHolder);
        telemetryCollections.add(aggregatedMemory);
        telemetrySingles.add(adapterEntry);
        SetUnion telemetrySet = new SetUnion(telemetrySingles, telemetryCollections);
        this.telemetryHolderProvider = Provider2.of(new TelemetryHolderFactory(telemetrySet, 0));
        // One configTargetProvider backs every ConfigTarget node built below (binding, wrapper,
        // source, listener, observer, monitor, tracker) and is read directly in createLoadState.
        this.configTargetProvider = Provider2.of(SupplierFactory.INSTANCE);
        Provider2 coreProvider = config.coreProvider;
        Provider2 configTargetBinding = Provider2.of(new ConfigTargetBinding(this.configTargetProvider, coreProvider));
        // Both suppliers here wrap requestConfig with 0; the same classes are built again later
        // around other providers (RequestSupplier with configHolderProvider, ServiceSupplier with
        // resultHolder and with contextSet).
        RequestSupplier requestSupplier = new RequestSupplier(0, requestConfig);
        ServiceSupplier serviceSupplier = new ServiceSupplier(0, requestConfig);
        ContextModule contextModule1 = config.contextModule;
        Provider2 factoryAdapter = Provider2.of(new FactoryCreator(2, contextModule1));
        Provider2 constProv = Provider2.of(ConstantProvider.INSTANCE);
        SettingsSupplier settingsSup = config.settingsSupplier;
        Provider2 subSvc = config.subscriptionProvider;
        Provider2 ctxSvc = config.contextServiceProvider;
        // svcFactory is captured by stateBuilder and again by ProviderBaseFactory at the end of
        // the constructor.
        Provider2 svcFactory = Provider2.of(new ServiceFactory2(contextModule1, settingsSup, factoryAdapter, constProv, subSvc, ctxSvc));
        Provider2 listenerReg = config.listenerRegistry;
        Provider2 permMgr = config.permissionManager;
        Provider2 signals = registry.signalsProvider;
        Provider2 telemetryHolder = this.telemetryHolderProvider;
        Provider2 stateBuilder = Provider2.of(new StateBuilder(listenerReg, permMgr, objProv, serviceSupplier, svcFactory, signals));
        QueryWrapper qWrapper = new QueryWrapper(1, runtimeContext);
        Provider2 coreComponent = config.coreProvider;
        Provider2 polRegistry = registry.rendererCache;
        Provider2 polFactory = config.policyFactory;
        Provider2 schemaSource = registry.sessionProvider;
        Provider2 schemaConfig = registry.signalsProvider;
        FileConfig fileConfig = registry.fileConfig;
        Provider2 configTarget = this.configTargetProvider;
        // policyProvider takes thirteen dependencies. It is then wrapped six times (AdWrapper,
        // PolicyAdapter, PolicyWrapper, PolicyListener, PolicyObserver, PolicyTracker), one
        // wrapper each for the event, signal, report, holder, notifier and context sets.
        Provider2 policyProvider = Provider2.of(new PolicyProvider(contextModule1, coreComponent, ctxSvc, requestSupplier, objProv, polRegistry, stateBuilder, qWrapper, runtimeBinding, polFactory, schemaSource, schemaConfig, fileConfig));
        AdWrapper adWrapper = new AdWrapper(policyProvider, 0);
        AdConfigSource adConfig = config.adConfigSource;
        Provider2 adConfigProv = Provider2.of(new AdConfigProvider(objProv, adConfig, 0));
        EventWrapper eventWrapper = new EventWrapper(adConfigProv, 1);
        Provider2 logWrapper = config.logProvider;
        Provider2 stateSource = config.stateProvider;
        Provider2 eventFactory = config.eventFactory;
        MemoryCache interfaceCache = registry.memoryCache;
        // preLoader reaches four places: loaderWrapper in the signal set, loaderSet in the report
        // set, loaderListener in the lifecycle observer set and loaderTracker in the tracker set.
        Provider2 preLoader = Provider2.of(new LoaderProvider(contextModule1, logWrapper, stateSource, requestSupplier, objProv, eventFactory, interfaceCache));
        Provider2 loaderWrapper = Provider2.of(new LoaderWrapper(preLoader, 0));
        Provider2 configWrapper = Provider2.of(new ConfigWrapper(configTarget, coreComponent));
        Provider2 configSource = Provider2.of(new ConfigSource(configTarget, coreComponent, 0));
        List loadSingles = new ArrayList<>(1);
        // The load set holds configSource as its single and the registry load listeners as its
        // collection; DualSourceCombiner joins it with objProv, and loadHandler carries the result
        // into the signal set.
        List loadCollections = new ArrayList<>(1);
        loadCollections.add(registry.loadListeners);
        loadSingles.add(configSource);
        SetUnion loadSet = new SetUnion(loadSingles, loadCollections);
        Provider2 loadSource = Provider2.of(new DualSourceCombiner(loadSet, objProv, 1));
        AdLoadHolder loadHandler = new AdLoadHolder(0, loadSource);
        PolicyAdapter policyAdapter = new PolicyAdapter(policyProvider, 0);
        Provider2 requestBinder = Provider2.of(new ExecutorSource(0, memWrapper, aggregator));
        ContextModule contextModule2 = config.contextModule;
        SettingsSource settingsSource1 = config.settingsSource;
        Provider2 requestState = config.stateProvider;
        // requestBuilderProvider must be assigned before requestSource is built, since
        // RequestSource takes the field as its last argument.
        this.requestBuilderProvider = Provider2.of(new RequestBuilder(contextModule2, settingsSource1, objProv, runtimeBinding, requestState));
        ContextModule contextModule3 = config.contextModule;
        PageState pageState = registry.pageState;
        Provider2 requestSource = Provider2.of(new RequestSource(contextModule3, runtimeBinding, objProv, settingsSource1, pageState, this.requestBuilderProvider));
        ReleaseHolder releaseHandler = new ReleaseHolder(0, requestSource);
        // The signal set has seven singles (viewability, token, loaderWrapper, configWrapper,
        // loadHandler, policyAdapter, releaseHandler) and three collections (two registry listener
        // collections and requestBinder), matching the capacities.
        List signalSingles = new ArrayList<>(7);
        List signalCollections = new ArrayList<>(3);
        signalSingles.add(registry.viewabilityProvider);
        signalSingles.add(registry.tokenProvider);
        signalCollections.add(registry.signalListeners);
        signalCollections.add(registry.sharedSignalListeners);
        signalSingles.add(loaderWrapper);
        signalSingles.add(configWrapper);
        signalSingles.add(loadHandler);
        signalSingles.add(policyAdapter);
        signalCollections.add(requestBinder);
        signalSingles.add(releaseHandler);
        SetUnion signalSet = new SetUnion(signalSingles, signalCollections);
        // The signal set feeds configReaderProvider, which feeds resultHolder3Provider, which
        // feeds holder; holder then joins the event collections, so the event set depends on the
        // signal set.
        this.configReaderProvider = Provider2.of(new SourceSet(signalSet, 0));
        RequestInfoSupplier requestInfoSupplier = new RequestInfoSupplier(requestConfig);
        Provider2 contextService = config.contextServiceProvider;
        this.resultHolder3Provider = Provider2.of(new ServiceBinder(this.configReaderProvider, objProv, contextService, requestInfoSupplier));
        ProviderHolder holder = new ProviderHolder(0, runtimeContext, this.resultHolder3Provider);
        ContextModule contextModule4 = config.contextModule;
        Provider2 configReader = this.configReaderProvider;
        PersistenceBridge persistenceBridge = registry.persistenceBridge;
        Provider2 resultHolder = this.resultHolder3Provider;
        PersistenceWrapper persWrapper = new PersistenceWrapper(contextModule4, persistenceBridge, 0);
        AdLoadHolder launcher = new AdLoadHolder(1, runtimeContext);
        Provider2 adSettings = config.adSettingsProvider;
        PageState pageState1 = registry.pageState;
        // loaderProvider reaches the event set through stateWrapper, and createLoadState reads it
        // as the Holder3 for the second callback set.
        this.loaderProvider = Provider2.of(new LoaderBinder(persWrapper, contextModule4, adSettings, launcher, pageState1));
        StateWrapper stateWrapper = new StateWrapper(this.loaderProvider, 0);
        // The event set has six singles (two registry listeners, configTargetBinding, adWrapper,
        // eventWrapper, stateWrapper) and three collections (two registry listener collections and
        // holder).
        List eventSingles = new ArrayList<>(6);
        List eventCollections = new ArrayList<>(3);
        eventSingles.add(registry.eventListener);
        eventCollections.add(registry.eventListeners);
        eventCollections.add(registry.sharedEventListeners);
        eventSingles.add(registry.sharedEventListener);
        eventSingles.add(configTargetBinding);
        eventSingles.add(adWrapper);
        eventSingles.add(eventWrapper);
        eventCollections.add(holder);
        eventSingles.add(stateWrapper);
        SetUnion eventSet = new SetUnion(eventSingles, eventCollections);
        // eventListProvider feeds serviceImplProvider, listBinding for the settings reader,
        // ProviderBaseFactory and the assembler.
        this.eventListProvider = Provider2.of(new ListProvider(0, eventSet));
        Provider2 loaderSet = Provider2.of(new LoaderSetFactory(1, preLoader));
        Provider2 targetListener = Provider2.of(new ConfigTargetListener(configTarget, coreProvider, 1));
        Provider2 settingsKey = config.settingsKeyProvider;
        PersistenceBridge persistenceBridge1 = registry.persistenceBridge;
        Provider2 persistenceSource = Provider2.of(new PersistenceSource(settingsKey, persistenceBridge1, 0));
        Provider2 persistenceListener = Provider2.of(new PersistenceListener(persistenceSource, 1));
        PolicyWrapper policyWrapper = new PolicyWrapper(1, policyProvider);
        // The report set has five singles (two registry listeners, loaderSet, targetListener,
        // policyWrapper) and three collections (two registry listener collections and
        // persistenceListener).
        List reportSingles = new ArrayList<>(5);
        List reportCollections = new ArrayList<>(3);
        reportSingles.add(registry.reportListener);
        reportSingles.add(registry.sharedReportListener);
        reportCollections.add(registry.reportListeners);
        reportCollections.add(registry.sharedReportListeners);
        reportSingles.add(loaderSet);
        reportSingles.add(targetListener);
        reportCollections.add(persistenceListener);
        reportSingles.add(policyWrapper);
        SetUnion reportSet = new SetUnion(reportSingles, reportCollections);
        this.reportHolderProvider = Provider2.of(new ReportHolderFactory(reportSet, 0));
        PolicyListener policyListener = new PolicyListener(0, policyProvider);
        // The holder set pairs policyListener as its only single with the registry holder
        // listeners as its only collection.
        List holderSingles = new ArrayList<>(1);
        List holderCollections = new ArrayList<>(1);
        holderCollections.add(registry.holderListeners);
        holderSingles.add(policyListener);
        SetUnion holderSet = new SetUnion(holderSingles, holderCollections);
        // holder2Provider is not used by any other node here; createLoadState reads it as the last
        // item of the ServiceBundle.
        this.holder2Provider = Provider2.of(new Holder2Factory(2, holderSet));
        Provider2 listenerRegistry = config.listenerRegistry;
        Provider2 registryBinding = Provider2.of(new ListenerRegistryBinding(0, listenerRegistry, objProv));
        SourceWrapper registryWrapper = new SourceWrapper(registryBinding, 2);
        List auxiliarySingles = new ArrayList<>(1);
        new ArrayList<>(1).add(registry.auxiliaryListeners);
        auxiliarySingles.add(registryWrapper);
        int auxiliarySizeHint = SetUnion.SIZE_HINT;
        Provider2 targetObserver = Provider2.of(new ConfigTargetObserver(configTarget, coreProvider));
        List configSingles = new ArrayList<>(1);
        // The config set joins the registry config listeners with targetObserver; its factory
        // output, configListenerProvider, goes to ProviderBaseFactory and the assembler.
        List configCollections = new ArrayList<>(1);
        configCollections.add(registry.configListeners);
        configSingles.add(targetObserver);
        SetUnion configSet = new SetUnion(configSingles, configCollections);
        this.configListenerProvider = Provider2.of(new ConfigListenerFactory(configSet, 2));
        Provider2 contextListener = Provider2.of(new ContextListener(0, ctxWrapper));
        PolicyObserver policyObserver = new PolicyObserver(policyProvider, 0);
        ListProvider requestList = new ListProvider(1, requestSource);
        Provider2 bridge = registry.bridgeProvider;
        PersistenceBridge persistenceBridge2 = registry.persistenceBridge;
        Provider2 reportHolder = this.reportHolderProvider;
        Provider2 configListener = this.configListenerProvider;
        PersistenceObserver persistenceObserver = new PersistenceObserver(bridge, settingsSource, objProv, persistenceBridge2);
        // The notifier set has eight singles (four registry listeners, contextListener,
        // policyObserver, requestList, persistenceObserver) and four registry listener
        // collections, matching the capacities 8 and 4.
        List notifierSingles = new ArrayList<>(8);
        List notifierCollections = new ArrayList<>(4);
        notifierSingles.add(registry.notifierListener);
        notifierCollections.add(registry.notifierListeners);
        notifierSingles.add(registry.sharedNotifierListener);
        notifierSingles.add(registry.defaultNotifierListener);
        notifierCollections.add(registry.sharedNotifierListeners);
        notifierCollections.add(registry.defaultNotifierListeners);
        notifierCollections.add(registry.extraNotifierListeners);
        notifierSingles.add(registry.extraNotifierListener);
        notifierSingles.add(contextListener);
        notifierSingles.add(policyObserver);
        notifierSingles.add(requestList);
        notifierSingles.add(persistenceObserver);
        SetUnion notifierSet = new SetUnion(notifierSingles, notifierCollections);
        this.notifierProvider = Provider2.of(new NotifierFactory(notifierSet, 0));
        // serviceImplProvider is built on eventListProvider; it reaches the state set through
        // serviceImplListener and is read directly in createLoadState.
        this.serviceImplProvider = Provider2.of(new ServiceImplFactory(this.eventListProvider, 0));
        ServiceImplListener serviceImplListener = new ServiceImplListener(this.serviceImplProvider, 0);
        Provider2 targetMonitor = Provider2.of(new ConfigTargetMonitor(configTarget, coreProvider));
        Provider2 aggregatorListener = Provider2.of(new AggregatorListener(aggregator, memWrapper));
        Provider2 notifier = this.notifierProvider;
        // This NotifierFactory wraps requestSource with 1 and is only a state-set single, separate
        // from the factory behind notifierProvider.
        NotifierFactory requestNotifier = new NotifierFactory(requestSource, 1);
        // The state set has three singles (serviceImplListener, targetMonitor, requestNotifier)
        // and two collections (registry state listeners, aggregatorListener); stateHolderProvider
        // goes to eventHolderProvider, ProviderBaseFactory and the assembler.
        List stateSingles = new ArrayList<>(3);
        List stateCollections = new ArrayList<>(2);
        stateCollections.add(registry.stateListeners);
        stateSingles.add(serviceImplListener);
        stateSingles.add(targetMonitor);
        stateCollections.add(aggregatorListener);
        stateSingles.add(requestNotifier);
        SetUnion stateSet = new SetUnion(stateSingles, stateCollections);
        this.stateHolderProvider = Provider2.of(new StateFactory(stateSet, 1));
        // Collections.EMPTY_LIST is a shared immutable list, so nothing may be added to it; the
        // lifecycle set takes the registry lifecycle listeners only.
        List lifecycleSingles = Collections.EMPTY_LIST;
        List lifecycleCollections = new ArrayList<>(1);
        lifecycleCollections.add(registry.lifecycleListeners);
        SetUnion lifecycleSet = new SetUnion(lifecycleSingles, lifecycleCollections);
        this.lifecycleProvider = Provider2.of(new LifecycleFactory(lifecycleSet));
        Provider2 loaderListener = Provider2.of(new LoaderListener(preLoader, 1));
        ResultHolderListener resultListener = new ResultHolderListener(resultHolder);
        Provider2 lifecycle = this.lifecycleProvider;
        // The observer set joins loaderListener with resultListener, which wraps
        // resultHolder3Provider through the local resultHolder.
        List observerSingles = new ArrayList<>(1);
        List observerCollections = new ArrayList<>(1);
        observerSingles.add(loaderListener);
        observerCollections.add(resultListener);
        SetUnion observerSet = new SetUnion(observerSingles, observerCollections);
        this.lifecycleObserverProvider = Provider2.of(new LifecycleObserverFactory(observerSet));
        Provider2 targetTracker = Provider2.of(new ConfigTargetTracker(configTarget, coreProvider));
        PolicyTracker policyTracker = new PolicyTracker(policyProvider, 1);
        ServiceSupplier resultSupplier = new ServiceSupplier(2, resultHolder);
        Provider2 signalsSource = registry.signalsProvider;
        // configHolderProvider uses the contextModule read at the start and the registry signals
        // provider. It feeds configSupplier in the context set and configHolderEntry in the
        // composite set, and createLoadState reads it as ConfigHolder3.
        this.configHolderProvider = Provider2.of(new ConfigHolderFactory(contextModule, signalsSource));
        RequestSupplier configSupplier = new RequestSupplier(1, this.configHolderProvider);
        Provider2 lifecycleObserver = this.lifecycleObserverProvider;
        // The context set has three singles (targetTracker, policyTracker, configSupplier) and two
        // collections (registry context listeners, resultSupplier); ServiceSupplier then wraps the
        // whole set with 1.
        List contextSingles = new ArrayList<>(3);
        List contextCollections = new ArrayList<>(2);
        contextCollections.add(registry.contextListeners);
        contextSingles.add(targetTracker);
        contextSingles.add(policyTracker);
        contextCollections.add(resultSupplier);
        contextSingles.add(configSupplier);
        SetUnion contextSet = new SetUnion(contextSingles, contextCollections);
        ServiceSupplier contextSupplier = new ServiceSupplier(1, contextSet);
        Provider2 loaderTracker = Provider2.of(new LoaderTracker(preLoader, 0));
        List trackerSingles = new ArrayList<>(1);
        // The tracker set has loaderTracker alone, and ContextHolderFactory combines it with the
        // context supplier and the context service provider.
        List trackerCollections = Collections.EMPTY_LIST;
        trackerSingles.add(loaderTracker);
        SetUnion trackerSet = new SetUnion(trackerSingles, trackerCollections);
        this.contextHolderProvider = Provider2.of(new ContextHolderFactory(contextSupplier, trackerSet, contextService));
        // The field copy telemetryHolder is wrapped here in AdWrapper with 1, unlike the AdWrapper
        // around policyProvider built with 0.
        Provider2 telemetryWrapper = Provider2.of(new AdWrapper(telemetryHolder, 1));
        TelemetryListener telemetryListener = new TelemetryListener(telemetryWrapper, 2);
        ServiceImplFactory configHolderEntry = new ServiceImplFactory(this.configHolderProvider, 1);
        // The composite set pairs configHolderEntry as its single with telemetryListener as its
        // collection.
        List compositeSingles = new ArrayList<>(1);
        List compositeCollections = new ArrayList<>(1);
        compositeCollections.add(telemetryListener);
        compositeSingles.add(configHolderEntry);
        SetUnion compositeSet = new SetUnion(compositeSingles, compositeCollections);
        Provider2 composite = Provider2.of(new CompositeFactory(3, compositeSet));
        // eventHolderProvider joins the composite node with the state holder; ExecutorSource was
        // used earlier with 0 over memWrapper and aggregator for requestBinder.
        this.eventHolderProvider = Provider2.of(new ExecutorSource(1, composite, this.stateHolderProvider));
        // The settings reader depends on the event list through listBinding, which also captures
        // objProv, and the set holds that adapter alone.
        Provider2 listBinding = Provider2.of(new ListBinding(this.eventListProvider, objProv, 1));
        BindingAdapter listAdapter = new BindingAdapter(listBinding, 0);
        List settingsSingles = new ArrayList<>(1);
        List settingsCollections = Collections.EMPTY_LIST;
        settingsSingles.add(listAdapter);
        SetUnion settingsSet = new SetUnion(settingsSingles, settingsCollections);
        this.settingsReaderProvider = Provider2.of(new SettingsReaderFactory(settingsSet, 0));
        Provider2 memoryListener = Provider2.of(new MemoryListener(0, memWrapper, aggregator));
        BinderListener binderListener = new BinderListener(resultHolder, 1);
        // The error set has no singles and three collections: the registry error listeners,
        // memoryListener and binderListener.
        List errorSingles = Collections.EMPTY_LIST;
        List errorCollections = new ArrayList<>(3);
        errorCollections.add(registry.errorListeners);
        errorCollections.add(memoryListener);
        errorCollections.add(binderListener);
        SetUnion errorSet = new SetUnion(errorSingles, errorCollections);
        Provider2 errorHandler = Provider2.of(new ErrorHandlerFactory(bridge, errorSet, objProv, 0));
        // persistenceTracker is passed both into persistenceMonitor and straight into
        // ProviderBaseFactory.
        Provider2 persistenceTracker = Provider2.of(new PersistenceTracker(bridge, settingsSource, objProv, 0));
        Provider2 persistenceMonitor = Provider2.of(new PersistenceMonitor(bridge, persistenceTracker));
        // The runtime set pairs runtimeListener with the registry runtime listeners, and
        // RuntimeFactory wraps it with 1.
        RuntimeListener runtimeListener = new RuntimeListener(0, runtimeContext, coreProvider);
        List runtimeSingles = new ArrayList<>(1);
        List runtimeCollections = new ArrayList<>(1);
        runtimeCollections.add(registry.runtimeListeners);
        runtimeSingles.add(runtimeListener);
        SetUnion runtimeSet = new SetUnion(runtimeSingles, runtimeCollections);
        Provider2 runtimeFactory = Provider2.of(new RuntimeFactory(1, runtimeSet));
        Provider2 loadData = registry.loadDataProvider;
        Provider2 sessionState = registry.sessionStateProvider;
        Provider2 finalCore = config.coreProvider;
        Provider2 finalPolicy = config.policyFactory;
        Provider2 finalEvents = config.eventFactory;
        Provider2 finalListeners = config.listenerRegistry;
        Provider2 finalState = config.stateProvider;
        Provider2 eventList = this.eventListProvider;
        Provider2 stateHolder = this.stateHolderProvider;
        // ProviderBaseFactory takes eighteen providers, mixing graph nodes (report holder, event
        // list, state holder, error handler, aggregator, persistence, runtime, config listener,
        // svcFactory, constProv) with config and registry providers.
        this.providerBaseProvider = Provider2.of(new ProviderBaseFactory(reportHolder, eventList, loadData, stateHolder, sessionState, finalCore, errorHandler, aggregator, persistenceMonitor, persistenceTracker, finalPolicy, runtimeFactory, finalEvents, finalListeners, finalState, configListener, svcFactory, constProv));
        // The assembler takes eleven nodes, among them both holder fields created just above
        // (contextHolderProvider and settingsReaderProvider), so it must stay last.
        this.assemblerProvider = Provider2.of(new ComponentAssembler(reportHolder, configListener, configReader, eventList, notifier, this.contextHolderProvider, sessionState, lifecycle, stateHolder, this.settingsReaderProvider, lifecycleObserver));
    }

    @Override
    public final ProviderBase providerBase() {
        // Each accessor calls zzb on its stored provider and casts the result to the declared
        // return type.
        return (ProviderBase) this.providerBaseProvider.zzb();
    }

    @Override
    public final EventHolder eventHolder() {
        return (EventHolder) this.eventHolderProvider.zzb();
    }

    @Override
    public final ReportHolder reportHolder() {
        return (ReportHolder) this.reportHolderProvider.zzb();
    }

    @Override
    public final ConfigReader configReader() {
        return (ConfigReader) this.configReaderProvider.zzb();
    }

    public final TelemetryHolder telemetryHolder() {
        return (TelemetryHolder) this.telemetryHolderProvider.zzb();
    }

    @Override
    public final SettingsReader settingsReader() {
        return (SettingsReader) this.settingsReaderProvider.zzb();
    }

    /**
     * Returns a new LoadState on each call. A null playback event or request info stops it with
     * NullPointerException before any provider is queried.
     */
    @Override
    public final LoadState createLoadState() {
        LocationSource3 source = this.requestConfig;
        AdPlaybackEvent playbackEvent = (AdPlaybackEvent) source.playbackEvent;
        Objects.requireNonNull(playbackEvent);
        AdRequestInfo requestInfo = (AdRequestInfo) source.requestInfo;
        Objects.requireNonNull(requestInfo);

        TelemetryHolder telemetryHolder = (TelemetryHolder) this.telemetryHolderProvider.zzb();
        ListenerSetNotifier notifier = (ListenerSetNotifier) this.notifierProvider.zzb();
        ServiceRegistry registry = this.dependencies;
        OptionsHolder optionsHolder = registry.module.optionsHolder;
        Objects.requireNonNull(requestInfo);
        String requestId = source.requestId;
        UserInfo userInfo = (UserInfo) registry.userInfoProvider.zzb();
        SettingsInfo settingsInfo = source.getSettingsInfo();
        String identifier = (String) registry.identifierProvider.zzb();
        // The profile snapshot gathers the request info and request id from requestConfig, user
        // info and the identifier from registry providers, and the settings info from
        // requestConfig.
        ProfileSnapshot profile = new ProfileSnapshot(requestInfo, requestId, userInfo, settingsInfo, identifier);

        ConfigTarget configTarget = (ConfigTarget) this.configTargetProvider.zzb();
        // The first callback set is the registry module's base listeners plus one ServiceCallback
        // that pairs the registry holder with Defaults.DEFAULT.
        CompactSetBuilder builder = CompactSet.builderWithCapacity(2);
        builder.addAll(registry.module.baseListeners);
        Holder holder = (Holder) registry.holderProvider.zzb();
        SettingsProvider executor = Defaults.DEFAULT;
        Objects.requireNonNull(executor);
        builder.add(new ServiceCallback(holder, executor));
        CompactSet callbacks = builder.build();
        ConfigHolder configHolder = new ConfigHolder(callbacks);
        Holder2 holder2 = (Holder2) this.holder2Provider.zzb();
        // The ServiceBundle takes nine parts: the two request values, telemetry holder, notifier,
        // options, profile, config target, the first callback holder and holder2.
        ServiceBundle bundle = new ServiceBundle(playbackEvent, requestInfo, telemetryHolder, notifier, optionsHolder, profile, configTarget, configHolder, holder2);

        // The Context comes from the same registry bridge provider that ContextWrapper captured in
        // the constructor.
        Context context = (Context) registry.bridgeProvider.zzb();

        // runtimeContext is read here as a LoaderHolder, supplying the ad config, the async loader
        // and the listener set below.
        LoaderHolder loaderHolder = this.runtimeContext;
        AdConfig adConfig = loaderHolder.adConfig;
        AsyncLoader asyncLoader = loaderHolder.asyncLoader;
        // The second callback set is the listeners loaderHolder returns for the current
        // ResultHolder3, plus two ServiceCallbacks with Defaults.SECONDARY for the loader's
        // Holder3 and for ConfigHolder3; with one listener returned, that makes three entries, the
        // builder's capacity.
        CompactSetBuilder builder1 = CompactSet.builderWithCapacity(3);
        Set set = loaderHolder.listenersFor((ResultHolder3) this.resultHolder3Provider.zzb());
        // listenersFor must not return null, or the call fails here with NullPointerException
        // before any callback is built.
        Objects.requireNonNull(set);
        builder1.addAll(set);
        Holder3 holder3 = (Holder3) this.loaderProvider.zzb();
        SettingsProvider secondary = Defaults.SECONDARY;

        builder1.add(new ServiceCallback(holder3, secondary));
        ConfigHolder3 configHolder3 = (ConfigHolder3) this.configHolderProvider.zzb();
        builder1.add(new ServiceCallback(configHolder3, secondary));
        CompactSet callbacks1 = builder1.build();
        ServiceHolder serviceHolder = new ServiceHolder(callbacks1);

        ContextHolder contextHolder = (ContextHolder) this.contextHolderProvider.zzb();
        LoadDataHolder loadData = (LoadDataHolder) registry.loadDataProvider.zzb();
        ServiceImpl serviceImpl = (ServiceImpl) this.serviceImplProvider.zzb();
        Objects.requireNonNull(requestInfo);
        Holder4 holder4 = (Holder4) this.moduleConfig.holder4Provider.zzb();
        ResultHolder resultHolder = (ResultHolder) registry.resultHolderProvider.zzb();
        // LoadState receives the bundle first and the registry result holder last; the request
        // info is passed again on its own besides its copy inside the bundle.
        return new LoadState(bundle, context, adConfig, asyncLoader, serviceHolder, contextHolder, loadData, serviceImpl, requestInfo, holder4, resultHolder);
    }
}
