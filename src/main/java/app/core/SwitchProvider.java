/*
 * get builds one of four values chosen by providerId and casts factoryInput to whatever that case
 * expects. 0 returns a ConfigHolder's config. 1 wraps the holder's config source in a ConfigLoader
 * inside a new ConfigResult. 2 merges provided config values with the default config into a Set.
 * Any other id builds a ContextConfig from a context holder and the default config. An input of
 * the wrong type throws ClassCastException.
 */
package app.core;
import androidx.core.util.Supplier;
import java.util.Objects;

import android.content.Context;

import java.util.Set;

public final class SwitchProvider implements Supplier
{
    public final int providerId;
    public final Object factoryInput;
    
    public SwitchProvider(final int providerId, final Object factoryInput) {
        this.providerId = providerId;
        this.factoryInput = factoryInput;
    }
    
    @Override
    public final Object get() {
        switch (this.providerId) {
            // Listed first, but it runs only for ids other than 0, 1 and 2.
            default: {
                final SettingsConfig defaultConfig = Defaults.DEFAULT_CONFIG;
                Objects.requireNonNull(defaultConfig);
                final Context context = ((ContextHolder)this.factoryInput).getContext();
                return new ContextConfig(context, defaultConfig);
            }
            case 2: {
                final ConfigValues configValues = (ConfigValues)((Provider)this.factoryInput).zzb();
                final SettingsConfig defaultConfig = Defaults.DEFAULT_CONFIG;
                Objects.requireNonNull(defaultConfig);
                final Set merge = ConfigMerger.merge(configValues, defaultConfig);
                // A null merge result throws NullPointerException instead of being returned.
                Objects.requireNonNull(merge);
                return merge;
            }
            case 1: {
                final ConfigSource configSource = ((ConfigSourceProvider)((Factory)this.factoryInput).holder).getConfigSource();
                final ConfigLoader configLoader = new ConfigLoader(configSource);
                final ConfigResult constructed = new ConfigResult();
                constructed.loader = configLoader;
                return constructed;
            }
            case 0: {
                return ((ConfigHolder)this.factoryInput).config;
            }
        }
    }
}
