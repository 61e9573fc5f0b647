package app.core;

public final class InstanceProvider implements Supplier {
    @Override
    public final Object zzb() {
        GlobalSettings defaultSettings = Defaults.INSTANCE;
        Checks.checkNotNull(defaultSettings);
        return defaultSettings;
    }
}
