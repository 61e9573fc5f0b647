/*
 * Serves several listener interfaces from one object holding a kind and an untyped owner. Only
 * onError and onResult read kind: kind 1 posts to a signal result sink, and any other kind removes
 * the owner from RequestTracker.pendingFutures. The other methods cast owner to whatever their
 * interface needs, so a caller must pair each instance with the owner type of the method it will
 * use; a mismatch throws ClassCastException.
 */
package app.core;

import android.view.MotionEvent;

import com.google.android.gms.ads.internal.client.zzbe;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.nonagon.signalgeneration.zzbk;
import com.google.android.gms.internal.ads.zzbvk;

import org.json.JSONObject;

public final class CallbackAdapter implements ReferenceListener, FutureListener, NativeAdSignals, ContentRequester, TrackOptionFactory {
    public final int kind;
    public final Object owner;

    public CallbackAdapter(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final JSONObject getJsonInfo() {
        return null;
    }

    @Override
    public final PendingFuture requestContent(zzbvk request) {
        // Gets a ContentFetcher from the owner's fetcher provider and returns the pending future
        // of fetching from the request's field.
        return ((ContentFetcher)((RequestComponent)this.owner).fetcherProvider.zzb()).fetch(request.ⁱ);
    }

    @Override
    public final JSONObject zzb() {
        return null;
    }

    @Override
    public final void zzc() {
        // A null registry means nothing is removed; otherwise the removal runs while holding the
        // registry's lock.
        AdAssetRegistry registry = ((NativeAdViewHolder)this.owner).assetRegistry;
        if (registry != null) {
            synchronized(registry) {
                registry.views.removeAsset("_videoMediaView");
                return;
            }
        }
    }

    @Override
    public final void zza() {
        // After logging, the flag value read through zzbe.zzc() chooses the outcome. When it is
        // true, the reference fails with a labelled IllegalStateException; when it is false, the
        // reference is just rejected.
        EngineReferenceHolder reference = (EngineReferenceHolder)this.owner;
        zze.zza("Rejecting reference for JS Engine.");
        BooleanFlag flag = AdConstants.JS_REFERENCE_FAILURE_FLAG;
        Object enabled = zzbe.zzc().ˊ(flag);
        if ((Boolean)enabled) {
            reference.fail("SdkJavascriptFactory.createNewReference.FailureCallback", new IllegalStateException("Unable to create JS engine reference."));
        } else {
            reference.reject();
        }
    }

    @Override
    public final void onError(Throwable error) {
        switch(this.kind) {
            case 1:
                // For kind 1, only the error message, which may be null, is posted, and the post
                // happens while holding the sink's lock.
                ResultSink sink = (SignalResultSink)this.owner;
                String message = error.getMessage();
                synchronized(sink) {
                    sink.post(new ErrorResult(message));
                    return;
                }
            default:
                // Every kind except 1 treats an error the same as a result: the owner future is
                // taken out of the shared pending set.
                RequestTracker.pendingFutures.remove((PendingFuture)this.owner);
        }
    }

    @Override
    public final void onResult(Object result) {
        switch(this.kind) {
            case 1:
                ResultSink sink = (SignalResultSink)this.owner;
                zzbk signal = (zzbk)result;
                synchronized(sink) {
                    // For kind 1, the result is cast to zzbk and posted, wrapped, under the sink's
                    // lock.
                    sink.post(new TrafficStatsListener(signal));
                    return;
                }
            default:
                RequestTracker.pendingFutures.remove((PendingFuture)this.owner);
        }
    }

    @Override
    public final TrackOptionList createTrackOptions(int groupIndex, TrackGroupInfo group, int[] supportFlags) {
        OptionList empty = OptionLists.EMPTY;
        VarargsCall builder = new VarargsCall();

        // One TrackOption per track index, each with that index's support flag, so supportFlags
        // needs at least group.length entries or the loop throws ArrayIndexOutOfBoundsException.
        for(int index = 0; index < group.length; ++index) {
            builder.append(new TrackOption(groupIndex, group, index, (SelectionParameters)this.owner, supportFlags[index]));
        }

        return builder.execute();
    }

    @Override
    public final void onTouchEvent(MotionEvent motionEvent) {
    }
}
