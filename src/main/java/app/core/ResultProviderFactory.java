/*
 * Supplier that builds a new ResultProvider on every get(), using the context provider's current
 * value, the settings holder's current value and the version info from versionSource. The stored
 * ValueProvider is cast back to VersionSource, so it must be the VersionSource given to the
 * constructor.
 */
package app.core;
import androidx.core.util.Supplier;

import android.content.Context;

public final class ResultProviderFactory implements Supplier {

  public final Provider2 contextProvider;
  public final InstanceHolder settingsHolder;
  public final ValueProvider versionSource;

  public ResultProviderFactory(VersionSource versionSource,
      Provider2 contextProvider, InstanceHolder settingsHolder) {
    this.contextProvider = contextProvider;
    this.settingsHolder = settingsHolder;
    this.versionSource = versionSource;
  }

  @Override
  public final Object get() {
    return new ResultProvider((Context) contextProvider.get(),
        (ResultSettings) settingsHolder.value,
        ((VersionSource) versionSource).getVersionInfo());
  }
}
