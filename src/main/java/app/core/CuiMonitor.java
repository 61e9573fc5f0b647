/*
 * Collects CUI events in a shared protobuf builder. When run, it serializes the batch, resets the
 * builder and posts the bytes as a ping to a URL taken from a flag. Sending happens only in
 * processes picked by a sampling decision made once and cached. postEvent hands events to an
 * executor, and pingLock guards the builder while it is checked, serialized and reset.
 */
package app.core;

import android.content.Context;
import android.os.Binder;

import com.google.android.gms.ads.internal.client.zzbe;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzv;

import java.util.HashMap;
import java.util.List;

public final class CuiMonitor implements Runnable {
    /**
     * Null until shouldSample first runs. Afterwards it holds the decision, guarded by
     * decisionLock.
     */
    public static Boolean sampleDecision;
    public final MessageBuilder protoHolder;
    public final Context context;
    public final List flags;
    public final EventSink eventSink;
    public final VersionInfoParcel versionInfo;
    public String cuiString;
    public int pendingCount;
    public boolean pingInFlight;
    public static final Object decisionLock = new Object();
    public static final Object pingLock = new Object();
    public static final Object listLock = new Object();

    public CuiMonitor(Context context, VersionInfoParcel versionInfoParcel, EventSink eventSink, ListenerSource listenerSource) {
        this.protoHolder = CuiMessage.create();
        this.cuiString = "";
        this.pingInFlight = false;
        this.context = context;
        this.versionInfo = versionInfoParcel;
        this.eventSink = eventSink;
        // When the CUI_SAMPLING flag is off, flags is an empty list.
        if (((Boolean) zzbe.zzc().getFlag(AdConstants.CUI_SAMPLING)).booleanValue()) {
            this.flags = zzs.zzd();
        } else {
            ListSentinel sentinel = ImmutableLists.SENTINEL;
            this.flags = EmptyLists.EMPTY;
        }
    }

    public static boolean shouldSample() {
        boolean decision;
        synchronized (decisionLock) {
            // Decided once: with RATE 0.1, a process has about a 10% chance of getting TRUE, and
            // it keeps that result for every later call.
            if (sampleDecision == null) {
                if (!((Boolean) SamplingConfig.ENABLED.get()).booleanValue()) {
                    sampleDecision = Boolean.FALSE;
                } else {
                    double doubleValue = ((Double) SamplingConfig.RATE.get()).doubleValue();
                    sampleDecision = Boolean.valueOf(Math.random() < doubleValue);
                }
            }
            decision = sampleDecision.booleanValue();
        }
        return decision;
    }

    @Override
    public final void run() {
        if (shouldSample()) {
            synchronized (pingLock) {
                // Nothing queued, so no empty ping is sent.
                if (((CuiMessage) this.protoHolder.message).getEventCount() == 0) {
                    return;
                }
            }
            try {
                byte[] byteArray;
                // Serializing and resetting happen in one lock hold, so other holders of pingLock
                // never see a batch that was already serialized but not yet reset.
                synchronized (pingLock) {
                    byteArray = ((CuiMessage) this.protoHolder.build()).toByteArray();
                    this.protoHolder.ensureMutable();
                    CuiMessage.finish((CuiMessage) this.protoHolder.message);
                }
                String url = (String) zzbe.zzc().getFlag(AdConstants.CUI_PING_URL);
                PingRequest request = new PingRequest(url, 60000, new HashMap(), byteArray, "application/x-protobuf");
                String afmaVersion = this.versionInfo.afmaVersion;
                Binder.getCallingUid();
                new PingSender(this.context, afmaVersion).send(request);
            } catch (Exception e) {
                // A BaseException2 with code 3 is dropped without logging, and every other failure
                // is logged. The batch was already reset before sending, so a failed send does not
                // requeue it.
                if (!(e instanceof BaseException2) || ((BaseException2) e).code != 3) {
                    zzv.zzp().logException("CuiMonitor.sendCuiPing", e);
                }
            }
        }
    }

    /**
     * Returns at once; the event is handled by PostEventTask on the default executor.
     */
    public final void postEvent(CuiEvent cuiEvent) {
        Defaults.EXECUTOR.execute(new PostEventTask(this, cuiEvent));
    }
}
