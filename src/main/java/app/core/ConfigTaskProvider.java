/*
 * Supplies the configuration task. When the feature flag is on, it submits a ConfigTaskCallable to
 * the executor; otherwise it returns an already-complete result holding -1 and -1.
 */
package app.core;

import android.content.Context;

public final class ConfigTaskProvider implements ScanTask {
    public final Context context;
    public final ListenableExecutorService executor;

    public ConfigTaskProvider(Context context, ListenableExecutorService listenableExecutorService) {
        this.context = context;
        this.executor = listenableExecutorService;
    }

    @Override
    public final FutureResult getConfigTask() {
        if ((Boolean) FeatureFlags.configTaskEnabled.get()) {
            ConfigTaskCallable callable = new ConfigTaskCallable(this);
            return this.executor.submit(callable);
        }
        return TaskCompat.immediate(new ConfigResult(-1, -1));
    }

    @Override
    public final int getVersion() {
        // Fixed version number reported for this task.
        return 59;
    }
}
