/*
 * Flag value source that returns zzc() from the supplier held by FlagRegistry's instance.
 */
package app.core;

import java.util.List;

public final class WeatherConfigSupplier implements FlagValueSource {

    @Override
    public final Object zza() {
        List defaults = FlagDefaults.values;
        return ((ConfigValueSupplier) FlagRegistry.instance.holder.supplier).zzc();
    }
}
