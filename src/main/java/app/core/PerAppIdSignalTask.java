/*
 * Builds a PerAppIdSignal for one ad request, driven by remote flags read through zzbe.zzc(). The
 * app id is matched against a flag pattern, and that result decides which enable flags apply to
 * the paid v1 and paid v2 signals. Each signal is read from its own store only when enabled;
 * otherwise an empty PaidSignal is reported. An IOException from the stores is logged and turned
 * into a signal that carries only the match result.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzbe;
import com.google.android.gms.ads.internal.zzv;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class PerAppIdSignalTask implements Callable {
    public final PerAppIdSignalSource signalRequest;

    public PerAppIdSignalTask(PerAppIdSignalSource source) {
        this.signalRequest = source;
    }

    @Override
    public final Object call() {
        PerAppIdSignalSource source = this.signalRequest;
        try {
            Context context = source.context;
            AdRequest2 request = source.adRequest;
            boolean matches = request.appId.matches((String) zzbe.zzc().ˊ(AdFlags.appIdPattern));
            PaidSignal paidV1Signal = new PaidSignal();
            PaidSignal paidV2Signal = new PaidSignal();
            // A matching app with matching-app signals turned off gets only the match flag, and no
            // store is touched.
            if (matches && !((Boolean) zzbe.zzc().ˊ(AdFlags.matchingAppSignalsEnabled)).booleanValue()) {
                return new PerAppIdSignal(true);
            }
            if ((!matches && ((Boolean) zzbe.zzc().ˊ(AdFlags.paidV1EnabledForOtherApps)).booleanValue())
                    || (matches && ((Boolean) zzbe.zzc().ˊ(AdFlags.paidV1EnabledForMatchingApps)).booleanValue())) {
                PaidV1SignalStore paidV1Store = PaidV1SignalStore.getInstance(context);
                long maxAge = ((Long) zzbe.zzc().ˊ(AdFlags.paidV1MaxAge)).longValue();
                paidV1Signal = paidV1Store.getSignal(zzv.zzp().ˏ().zzN(), maxAge);
            }
            // With the clear flag on, a client jar version below the minimum wipes the v2 store,
            // even when v2 reading is off for this app.
            if (((Boolean) zzbe.zzc().ˊ(AdFlags.paidV2ClearEnabled)).booleanValue() && source.versionInfo.clientJarVersion < ((Integer) zzbe.zzc().ˊ(AdFlags.paidV2MinClientJarVersion)).intValue()) {
                PaidV2SignalStore.getInstance(context).clear();
            }
            // Both values stay true unless the v2 branch reads them. For example, a client jar
            // version of 5 with a minimum of 10 leaves the v2 signal empty and enabled true, but
            // the user option is still read.
            boolean enabled = true;
            boolean userOption = true;
            if ((!matches && ((Boolean) zzbe.zzc().ˊ(AdFlags.paidV2EnabledForOtherApps)).booleanValue())
                    || (matches && ((Boolean) zzbe.zzc().ˊ(AdFlags.paidV2EnabledForMatchingApps)).booleanValue())) {
                PaidV2SignalStore paidV2Store = PaidV2SignalStore.getInstance(context);
                PaidV2Settings settings = PaidV2Settings.getInstance(context);
                if (source.versionInfo.clientJarVersion >= ((Integer) zzbe.zzc().ˊ(AdFlags.paidV2MinClientJarVersion)).intValue()) {
                    long maxAge = ((Long) zzbe.zzc().ˊ(AdFlags.paidV2MaxAge)).longValue();
                    paidV2Signal = paidV2Store.getSignal(zzv.zzp().ˏ().zzN(), maxAge);
                    enabled = settings.isEnabled();
                }
                synchronized (PaidV2Settings.class) {
                    // A missing preference counts as true.
                    userOption = ((PaidV2Preferences) settings.storage).preferences.getBoolean("paidv2_user_option", true);
                }
            }
            return new PerAppIdSignal(paidV1Signal, paidV2Signal, enabled, userOption, matches);
        } catch (IOException e) {
            zzv.zzp().ͺ("PerAppIdSignal", e);
            return new PerAppIdSignal(source.adRequest.appId.matches((String) zzbe.zzc().ˊ(AdFlags.appIdPattern)));
        }
    }
}
