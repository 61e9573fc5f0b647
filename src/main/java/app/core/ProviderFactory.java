/*
 * Builds a new object on each get call, chosen by the kind fixed at construction. Kind 0 takes the
 * config from the holder inside first, passes it to Checks.ensure, and pairs it with a Clock from
 * second in a ConfigEntry2. Every other kind pairs a Handle from first with ad request info from
 * second in a Bundle2.
 */
package app.core;
import com.google.android.exoplayer2.util.Clock;

public final class ProviderFactory implements InstanceProvider {
    public final int kind;
    public final GenericMarker first;
    public final Provider3 second;

    public ProviderFactory(GenericMarker first, GenericMarker second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                Container container = (Container) this.first;

                Holder holder = (Holder) container.holder;
                Config2 config = (Config2) holder.config;
                Checks.ensure(config);

                Clock clock = (Clock) second.get();

                return new ConfigEntry2(config, clock);
            }

            default: {
                // On this path first and second must be a Provider2 and an AdObjectProvider, or
                // these casts throw ClassCastException.
                Handle handle = (Handle) ((Provider2) first).get();
                AdRequestInfo requestInfo = ((AdObjectProvider) second).getAdObject();

                return new Bundle2(handle, requestInfo);
            }
        }
    }
}
