/*
 * Builds a new AppComponents on each union call from six injected sources. Each call fetches fresh
 * context, info, version, settings, CxData and CuiMonitor values.
 */
package app.core;

public final class MainComponentProvider implements InstanceSource {
    public final Provider3 utilSource;
    public final Provider3 contextSource;
    public final Provider3 infoSource;
    public final Provider3 versionSource;
    public final Provider3 cxSource;
    public final Provider3 txSource;

    public MainComponentProvider(ContextHolder contextHolder, InfoSource infoSource, VersionSource versionSource, SettingsSupplier settingsSupplier, Provider2 provider2, Provider2 provider22) {
        this.contextSource = contextHolder;
        this.infoSource = infoSource;
        this.versionSource = versionSource;
        this.utilSource = settingsSupplier;
        this.cxSource = provider2;
        this.txSource = provider22;
    }

    @Override
    public final Object union() {
        // The casts hold because these final fields are set only in the constructor, with exactly
        // these subtypes.
        return new AppComponents(((ContextHolder) this.contextSource).getContext(), ((InfoSource) this.infoSource).getInfo(), ((VersionSource) this.versionSource).getVersion(), ((SettingsSupplier) this.utilSource).union(), (CxData) this.cxSource.union(), (CuiMonitor) this.txSource.union());
    }
}
