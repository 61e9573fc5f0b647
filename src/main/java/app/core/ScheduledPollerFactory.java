/*
 * Supplier that builds a new ScheduledPoller on every get. The request from the session holder's
 * InfoSource feeds a new SignalProviderImpl. The executor comes from the injected Provider, and
 * the interval is the Integer flag value read through zzbe.zzc().
 */
package app.core;
import javax.inject.Provider;
import androidx.core.util.Supplier;

import com.google.android.gms.ads.internal.client.zzbe;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledPollerFactory implements Supplier {
    public final SessionHolder sessionHolder;
    public final Provider executorSupplier;

    public ScheduledPollerFactory(SessionHolder sessionHolder, ProviderBinding executorSupplier) {
        this.sessionHolder = sessionHolder;
        this.executorSupplier = executorSupplier;
    }

    @Override
    public final Object get() {
        AdRequestData request = ((InfoSource) sessionHolder.provider).getRequest();
        SignalProviderImpl signalProvider = new SignalProviderImpl(request);
        ScheduledExecutorService service = (ScheduledExecutorService) executorSupplier.get();
        // The flag is read on each get, so a changed value affects pollers created afterwards but
        // not existing ones.
        long interval = ((Integer) zzbe.zzc().getValue(AdConstants.SCHEDULE_INTERVAL_FLAG)).intValue();
        ScheduledPoller scheduledPoller = new ScheduledPoller(signalProvider, interval, service);
        return scheduledPoller;
    }
}
