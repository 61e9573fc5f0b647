/*
 * Builds a new AdComponent on each get() call from five injected sources: a context, a config
 * bundle, an ad object, version info and a component config. Nothing is cached, so every call
 * reads each source again.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

public final class ComponentFactory implements Supplier {
    public final Provider3 contextProvider;
    public final ConfigProvider2 configProvider;
    public final AdObjectProvider sessionProvider;
    public final Provider3 versionProvider;
    public final Provider2 adConfigSupplier;

    public ComponentFactory(ContextHolder contextProvider, ConfigProvider2 configProvider, AdObjectProvider sessionProvider, VersionSource versionProvider, Provider2 adConfigSupplier) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.sessionProvider = sessionProvider;
        this.versionProvider = versionProvider;
        this.adConfigSupplier = adConfigSupplier;
    }

    @Override
    public final Object get() {
        // These casts hold because the constructor only accepts ContextHolder and VersionSource
        // for these two fields.
        Context context = ((ContextHolder) this.contextProvider).getContext();
        VersionInfoParcel versionInfo = ((VersionSource) this.versionProvider).getVersionInfo();
        // The config comes from the bundle field of configProvider, and the component config comes
        // from adConfigSupplier.get() cast to ComponentConfig, which throws ClassCastException for
        // any other type.
        return new AdComponent(context, ((ConfigBundle) this.configProvider.bundle).config, this.sessionProvider.getAdObject(), versionInfo, (ComponentConfig) this.adConfigSupplier.get());
    }
}
