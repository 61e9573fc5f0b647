/*
 * Wires together the helpers and providers one ad request needs, taking them from a
 * RequestComponentInput and one RequestParams, and assembles them into a SignalsHolder. The
 * constructor builds the loaders, runner, builder, storage reader, merger and collector up front.
 * It also sets up two providers: signalsTask, backed by the component's service provider, and
 * configTask, backed by four stage providers keyed by SignalType. buildSignalsHolder then creates
 * nine signal tasks on executors from the shared scheduled-executor provider. It hands them, with
 * the default settings and the config from signalsTask, to a new SignalsHolder. getConfig and
 * getSignalsTask expose the values of the two providers.
 */
package app.core;
import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.android.gms.ads.internal.client.zzbe;
import com.google.android.gms.internal.ads.zzbvk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public final class AdRequestComponent extends RequestComponentBase {
    public final SignalsLoader signalsLoader;
    public final SignalsRunner signalsRunner;
    public final SignalsBuilderImpl signalsBuilder;
    public final StorageReader storageReader;
    public final TimeoutPolicy timeoutPolicy;
    public final Provider2 signalsTask;
    public final SignalsMerger signalsMerger;
    public final SignalsCollector signalsCollector;
    public final Provider2 configTask;
    public final RequestComponentInput component;
    public final RequestParams requestParams;

    /**
     * Every helper is built here from the input's shared providers (context holder, scheduled
     * executor, permission owner), so each helper is tied to this one requestParams.
     */
    public AdRequestComponent(RequestComponentInput requestComponent, RequestParams requestParams) {
        this.component = requestComponent;
        this.requestParams = requestParams;
        // getConfig and buildSignalsHolder both read their SignalsConfig through this provider.
        this.signalsTask = Provider2.of(new DelegatingProvider(requestComponent.serviceProvider, 2));
        Container container = new Container(2, requestParams);
        RequestFactory requestFactory = new RequestFactory(3, requestParams);
        ParamsFactory paramsFactory = new ParamsFactory(1, requestParams);
        int loaderId = SignalsLoaderFactory.ID;
        SignalPolicy defaultPolicy = DefaultSignals.INSTANCE;
        this.signalsLoader = new SignalsLoader(requestComponent.contextHolder, requestComponent.scheduledExecutorProvider, container, requestFactory, paramsFactory);
        int runnerId = SignalsRunnerFactory.ID;
        this.signalsRunner = new SignalsRunner(requestComponent.contextHolder, 1);
        ParamsProvider paramsProvider = new ParamsProvider(1, requestParams);
        int builderId = SignalsBuilderFactory.ID;
        this.signalsBuilder = new SignalsBuilderImpl(3, paramsProvider);
        int storageId = StorageReaderFactory.ID;
        this.storageReader = new StorageReader(requestComponent.contextHolder, requestComponent.scheduledExecutorProvider);
        this.timeoutPolicy = new TimeoutPolicy(1);
        ServiceFactory7 serviceFactory7 = new ServiceFactory7(3, requestParams);
        Provider2 provider2 = requestComponent.permissionOwnerProvider;
        int mergerId = SignalsMergerFactory.ID;
        this.signalsMerger = new SignalsMerger(provider2, serviceFactory7, paramsFactory, paramsProvider, requestComponent.scheduledExecutorProvider);
        int collectorId = SignalsCollectorFactory.ID;
        this.signalsCollector = new SignalsCollector(paramsProvider, provider2, requestComponent.scheduledExecutorProvider, 0);
        ServiceProvider serviceProvider = new ServiceProvider(3, requestParams);
        Provider2 of = Provider2.of(GmsSignalsStage.INSTANCE);
        Provider2 of2 = Provider2.of(BuildUrlStage.INSTANCE);
        Provider2 of3 = Provider2.of(HttpStage.INSTANCE);
        Provider2 of4 = Provider2.of(PreProcessStage.INSTANCE);
        int mapSize = SignalMapProvider.SIZE;
        // The map holds four entries, one per stage. LinkedHashMap keeps them in insertion order:
        // GMS_SIGNALS, BUILD_URL, HTTP, PRE_PROCESS.
        LinkedHashMap newLinkedHashMap = HashCombiner.newLinkedHashMap(4);
        newLinkedHashMap.put(SignalType.GMS_SIGNALS, of);
        newLinkedHashMap.put(SignalType.BUILD_URL, of2);
        newLinkedHashMap.put(SignalType.HTTP, of3);
        newLinkedHashMap.put(SignalType.PRE_PROCESS, of4);
        Provider2 provider22 = Provider2.of(new ClearcutSupplier(serviceProvider, requestComponent.contextHolder, new SignalMapProvider(newLinkedHashMap)));
        int emptySetSize = SetUnion.EMPTY_SIZE;
        List emptyList = Collections.EMPTY_LIST;
        // The SetUnion pairs an empty list with a one-element list holding the ClearcutSupplier
        // provider. configTask wraps that union in a ConfigHolder6 and a ConfigProvider driven by
        // the scheduled executor.
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(provider22);
        this.configTask = Provider2.of(new ConfigProvider(this.component.scheduledExecutorProvider, new ConfigHolder6(2, new SetUnion(emptyList, arrayList))));
    }

    @Override // app.core.RequestComponentBase
    public final SignalsHolder buildSignalsHolder() {
        RequestComponentInput input = this.component;
        Context context = input.appEnvironment.context;
        Preconditions.checkNotNull(context);
        SettingsConfig settingsConfig = Defaults.settings;
        Preconditions.checkNotNull(settingsConfig);
        new SignalsRecorder();
        RequestParams requestParams = this.requestParams;
        ParamsProvider.validate(requestParams);
        SignalSource signalService = new SignalSource();
        Provider2 provider2 = input.scheduledExecutorProvider;
        // The second TimedTask argument is 0 for the source, generator and cache tasks; only the
        // reporter's task gets the value read from a flag.
        TimedTask sourceTask = new TimedTask(signalService, 0L, (ScheduledExecutorService) provider2.get());
        new SignalHelper();
        ScheduledExecutorService reporterExecutor = (ScheduledExecutorService) provider2.get();
        AppEnvironment appEnvironment = input.appEnvironment;
        Preconditions.checkNotNull(appEnvironment.context);
        SignalsReporter signalsReporter = new SignalsReporter(reporterExecutor);
        ScheduledExecutorService timedExecutor = (ScheduledExecutorService) provider2.get();
        LongFlagKey longFlagKey = AdConstants.timeoutFlag;
        // The flag value is cast to Long and unboxed, so a null value would throw a
        // NullPointerException here.
        long reporterTimeout = (Long) zzbe.zzc().ˊ(longFlagKey);
        TimedTask timedTask = new TimedTask(signalsReporter, reporterTimeout, timedExecutor);
        SignalTracker signalTracker = new SignalTracker();
        Context generatorContext = appEnvironment.context;
        Preconditions.checkNotNull(generatorContext);
        ScheduledExecutorService generatorExecutor = (ScheduledExecutorService) provider2.get();
        zzbvk adRequest = requestParams.adRequest;
        // The generator takes the request type and two fields of the ad request straight from
        // requestParams, so it reflects this component's request only.
        TimedSignalGenerator signalGenerator = new TimedSignalGenerator(signalTracker, generatorContext, generatorExecutor, settingsConfig, requestParams.requestType, adRequest.ʳ, adRequest.ｰ);
        TimedTask generatorTask = new TimedTask(signalGenerator, 0L, (ScheduledExecutorService) provider2.get());
        SignalsConfigLoader cache = new SignalsConfigLoader(settingsConfig);
        TimedTask cacheTask = new TimedTask(cache, 0L, (ScheduledExecutorService) provider2.get());
        new SignalsLifecycle();
        Preconditions.checkNotNull(appEnvironment.context);
        SignalsInitializer initTask = new SignalsInitializer(settingsConfig);
        new SignalsCache();
        Preconditions.checkNotNull(settingsConfig);
        List adRequestEntries = adRequest.ᵎ;
        Preconditions.checkNotNull(adRequestEntries);
        SignalsValidator validationTask = new SignalsValidator(settingsConfig, adRequestEntries);
        SignalsMetadata metadataTask = createSignalsMetadata();
        ScanTask timeoutTask = (ScanTask) input.taskProvider.get();
        Preconditions.checkNotNull(adRequest.ᴵ);
        new SignalsDebug();
        PermissionOwner permissionOwner = (PermissionOwner) input.permissionOwnerProvider.get();
        ScanTask permissionTask = new PermissionSignalTask(permissionOwner, (ScheduledExecutorService) provider2.get(), settingsConfig);
        // The three scan tasks fill slots 6 to 8, after the six tasks placed above. The array
        // therefore holds exactly the nine entries that SignalCollection.of is told to expect.
        ScanTask[] scanTaskArr = {metadataTask, timeoutTask, permissionTask};
        int capacity = SignalCollection.CAPACITY;
        Object[] objArr = new Object[9];
        objArr[0] = sourceTask;
        objArr[1] = timedTask;
        objArr[2] = generatorTask;
        objArr[3] = cacheTask;
        objArr[4] = initTask;
        objArr[5] = validationTask;
        System.arraycopy(scanTaskArr, 0, objArr, 6, 3);
        SignalCollection collection = SignalCollection.of(9, objArr);
        SignalsConfig signalsConfig = (SignalsConfig) this.signalsTask.get();
        SignalStorage storage = (SignalStorage) input.tabSessionProvider.get();
        // Storage comes from the tab-session provider and the config from signalsTask, so repeated
        // calls share whatever those providers return.
        SignalsHolder holder = new SignalsHolder(context, settingsConfig, collection, signalsConfig, storage);
        return holder;
    }

    @Override // app.core.RequestComponentBase
    public final ConfigHolder getSignalsTask() {
        return (ConfigHolder) this.configTask.get();
    }

    @Override // app.core.RequestComponentBase
    public final SignalsConfig getConfig() {
        return (SignalsConfig) this.signalsTask.get();
    }

    /**
     * Builds metadata from the default settings and the request's "ms" entry.
     */
    public final SignalsMetadata createSignalsMetadata() {
        new SignalTracker();
        SettingsConfig config = Defaults.settings;
        Preconditions.checkNotNull(config);
        RequestParams params = this.requestParams;
        String commandName = params.adRequest.ՙ.getString("ms");
        // A missing "ms" entry becomes an empty string, so SignalsMetadata receives a non-null
        // value on this path.
        String commandValue = commandName == null ? "" : commandName;
        PackageInfo packageInfo = params.adRequest.ᵔ;
        SignalsMetadata signalsMetadata = new SignalsMetadata(config, commandValue);
        return signalsMetadata;
    }
}
