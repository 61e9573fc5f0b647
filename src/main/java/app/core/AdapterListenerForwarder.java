/*
 * Relays ad lifecycle callbacks to a MediationListener, handing the listener a new
 * ObjectWrapperUtils around the same Adapter on each forwarded call. Each forwarding method reads
 * the listener into a local and does nothing when it is null, so a forwarder built without a
 * listener drops every event. Closing, opening, leaving the application, load failure by code,
 * reward and three other callbacks (zze, zzp, zzu) are passed on. The remaining overrides,
 * including the error-object and show-failure variants, have empty bodies.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.internal.ads.zzbwi;

public final class AdapterListenerForwarder extends AdapterListenerBase {

    /**
     * The adapter that is wrapped and reported to the listener with every forwarded event; it is
     * fixed at construction.
     */
    public final Adapter adapter;

    /**
     * May be null; each forwarding method checks it before use.
     */
    public final MediationListener listener;

    public AdapterListenerForwarder(Adapter adapter, MediationListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public final void zze() throws RemoteException {
        MediationListener listenerLocal = this.listener;
        if (listenerLocal != null) {
            // A fresh wrapper is built per event rather than cached, so the listener never
            // receives the same wrapper instance twice.
            listenerLocal.zze(new ObjectWrapperUtils<>(this.adapter));
        }
    }

    @Override
    public final void zzf() throws RemoteException {
        MediationListener listenerLocal = this.listener;
        if (listenerLocal != null) {
            listenerLocal.onAdClosed(new ObjectWrapperUtils<>(this.adapter));
        }
    }

    /**
     * This and the other empty overrides accept the call and forward nothing, so the listener
     * never hears of these events.
     */
    @Override
    public final void zzm() throws RemoteException {
    }

    @Override
    public final void zzn() throws RemoteException {
    }

    @Override
    public final void zzo() throws RemoteException {
        MediationListener listenerLocal = this.listener;
        if (listenerLocal != null) {
            listenerLocal.onAdOpened(new ObjectWrapperUtils<>(this.adapter));
        }
    }

    @Override
    public final void zzp() throws RemoteException {
        MediationListener listenerLocal = this.listener;
        if (listenerLocal != null) {
            listenerLocal.zzj(new ObjectWrapperUtils<>(this.adapter));
        }
    }

    @Override
    public final void zzu() throws RemoteException {
        MediationListener listenerLocal = this.listener;
        if (listenerLocal != null) {
            listenerLocal.zzn(new ObjectWrapperUtils<>(this.adapter));
        }
    }

    @Override
    public final void zzv() throws RemoteException {
    }

    @Override
    public final void zzx() throws RemoteException {
    }

    @Override
    public final void onAdLeftApplication() throws RemoteException {
        MediationListener listenerLocal = this.listener;
        if (listenerLocal != null) {
            listenerLocal.onAdLeftApplication(new ObjectWrapperUtils<>(this.adapter));
        }
    }

    @Override
    public final void onAdFailedToLoad(final int errorCode) throws RemoteException {
        MediationListener listenerLocal = this.listener;
        if (listenerLocal != null) {
            // The integer error code goes through unchanged alongside the wrapped adapter.
            listenerLocal.onAdFailedToLoad(new ObjectWrapperUtils<>(this.adapter), errorCode);
        }
    }

    @Override
    public final void onAdImpression() throws RemoteException {
    }

    @Override
    public final void onTemplateEvent(final AdTemplate template, final String s) throws RemoteException {
    }

    @Override
    public final void zzl(final String s) {}

    @Override
    public final void onAdFailedWithMessage(final int n, final String s) throws RemoteException {
    }

    @Override
    public final void onReward(final RewardInfo reward) throws RemoteException {
        final MediationListener listener = this.listener;
        if (listener != null) {
            // The reward is rebuilt as a zzbwi from reward.zzf() and reward.zze(); reward must be
            // non-null here because both methods are called once a listener exists.
            listener.onRewarded(new ObjectWrapperUtils<>(this.adapter), new zzbwi(reward.zzf(), reward.zze()));
        }
    }

    /**
     * Load failures reported as an error object are not forwarded; only the integer-code variant
     * above reaches the listener.
     */
    @Override
    public final void onAdFailedToLoadWithError(final zze error) {
    }

    /**
     * Show failures, by code or by error object, are dropped as well.
     */
    @Override
    public final void onAdFailedToShow(final int errorCode) throws RemoteException {
    }

    @Override
    public final void onAdFailedToShowWithError(final zze error) throws RemoteException {}

    @Override
    public final void onAppEvent(final String s, final String s2) throws RemoteException {
    }

    /**
     * A reward that already arrives as a zzbwi is dropped; only onReward leads to onRewarded.
     */
    @Override
    public final void onRewardParcel(final zzbwi reward) throws RemoteException {
    }
}
