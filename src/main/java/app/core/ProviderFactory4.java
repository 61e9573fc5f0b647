/*
 * A factory whose get builds one of three objects chosen by type. Type 0 gives a set holding one
 * ServiceWrapper, or an empty set when the second provider yields null. Type 1 gives a
 * ServiceModuleBundle. Any other value builds a DependencyHolder through create. The two provider
 * fields are cast to different provider types in each case, so the objects passed in must suit the
 * chosen type.
 */
package app.core;
import okio.Source;
import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

import org.json.JSONObject;

public final class ProviderFactory4 implements InstanceFactory {
    public final GenericMarker firstProvider;
    public final GenericMarker secondProvider;
    public final int type;

    public ProviderFactory4(GenericMarker provider, GenericMarker secondProvider, int type) {
        this.type = type;
        this.firstProvider = provider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0: {
                ServiceDescriptor descriptor = (ServiceDescriptor) ((Provider2) this.firstProvider).get();

                Set<ServiceWrapper> serviceWrappers;
                SettingsConfig defaultConfig = Defaults.DEFAULT_CONFIG;
                Preconditions.checkNotNull(defaultConfig);
                // The JSON is only tested for null; its contents are not read here.
                if (((JSONObject) ((Provider2) this.secondProvider).get()) == null) {
                    serviceWrappers = Collections.emptySet();
                } else {
                    serviceWrappers = Collections.singleton(new ServiceWrapper(descriptor, defaultConfig));
                }

                Preconditions.checkNotNull(serviceWrappers);
                return serviceWrappers;
            }
            case 1: {
                SettingsConfig config = Defaults.DEFAULT_CONFIG;
                Preconditions.checkNotNull(config);
                ServiceModule firstModule = ((ServiceModuleProvider) this.firstProvider).get();
                // The second provider is unwrapped to its delegate before get is called.
                ServiceModule secondModule = ((ServiceModuleProvider) ((WrapperProvider) this.secondProvider).delegate).get();

                // The adapter pairs the default config with the second module, and the bundle
                // holds it beside the first module.
                ServiceModuleAdapter adapter = new ServiceModuleAdapter(config, secondModule);
                return new ServiceModuleBundle(config, firstModule, adapter);
            }
            default: {
                return this.create();
            }
        }
    }

    /**
     * Combines the fallback and default configs with a PreferenceStore over the first provider's
     * context and the second provider. The second provider is used as an okio Source, wrapped in a
     * SourceProvider and then a CachedProvider.
     */
    public DependencyHolder create() {
        SettingsConfig settings1 = Defaults.FALLBACK_CONFIG;
        Preconditions.checkNotNull(settings1);

        SettingsConfig settings0 = Defaults.DEFAULT_CONFIG;
        Preconditions.checkNotNull(settings0);

        Context context = (Context) ((Provider2) ((LazyProvider) this.firstProvider).delegate).get();
        Preconditions.checkNotNull(settings0);

        PreferenceStore store = new PreferenceStore(context, settings0);

        // This cast requires that, when type selects create, the second constructor argument is
        // also an okio Source.
        Source source = (Source) this.secondProvider;

        SourceProvider sourceCache = new SourceProvider(source);

        // encapsulating provider into wrapper
        CachedProvider cachedSource = Provider2.of(sourceCache);

        return new DependencyHolder(settings1, settings0, store, cachedSource);
    }
}
