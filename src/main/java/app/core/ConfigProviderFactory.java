/*
 * Supplies a new SettingsProvider on each get(). It is assembled from the held config, the result
 * of the provider kept in transportProvider, an executor from executorProvider, and the shared
 * default settings.
 */
package app.core;
import androidx.core.util.Supplier;
import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executor;

public final class ConfigProviderFactory implements Supplier {
  public final ConfigHolder6 storage;
  public final ReferenceHolder transportProvider;
  public final Provider3 executorProvider;

  public ConfigProviderFactory(ConfigHolder6 objectHolder,
      ReferenceHolder storer, Provider2 executorProvider) {
    this.storage = objectHolder;
    this.transportProvider = storer;
    this.executorProvider = executorProvider;
  }

  @Override
  public final Object get() {
    ConfigData config = storage.getConfig();
    // The reference is cast to Provider2 and queried again on every call. checkNotNull throws
    // NullPointerException if the result is null, and this happens before the executor is
    // requested.
    ConfigResult store = (ConfigResult) ((Provider2) transportProvider.reference).get();
    Preconditions.checkNotNull(store);
    Executor executor = (Executor) executorProvider.get();

    SettingsConfig defaultSettings = Defaults.defaultSettings;
    Preconditions.checkNotNull(defaultSettings);

    return new SettingsProvider(config, store, executor, defaultSettings);
  }
}
