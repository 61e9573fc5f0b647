/*
 * Each get call checks Defaults.defaults with Checks.requireValid, then wraps it in a new
 * ConfigHolder.
 */
package app.core;
import androidx.core.util.Supplier;

public final class ConfigProvider implements Supplier {
    @Override
    public final Object get() {
        SettingsConfig config = Defaults.defaults;
        Checks.requireValid(config);
        return new ConfigHolder(config);
    }
}
